/*
 * Carries eight BigDecimal revenue amounts, each starting at zero, with getters and setters and
 * two constructors that both leave those defaults in place.
 */
package ez.metrix.data;

import java.math.BigDecimal;

public class RevenueData implements Comparable{

	/**
	 * Leaves every amount at zero.
	 */
	public RevenueData(){
		
	}

	// The array contents are ignored; all amounts keep their zero defaults.
	public RevenueData(Object[] objs) {
		
	}

	/**
	 * Fields are package-private, so classes in ez.metrix.data can assign them directly and bypass
	 * the setters. Starting at zero lets callers add to a getter's result without a null check,
	 * but a setter given null undoes that. amount is never recomputed from the component fields.
	 */
	BigDecimal amount = new BigDecimal(0);
	BigDecimal setupAmount = new BigDecimal(0);
	BigDecimal softwareAmount = new BigDecimal(0);
	BigDecimal renewAmount = new BigDecimal(0);
	BigDecimal hardwareAmount = new BigDecimal(0);
	BigDecimal upsellOpenAmount = new BigDecimal(0);
	BigDecimal upsellSoftwareAmount = new BigDecimal(0);
	BigDecimal upsellHardwareAmount = new BigDecimal(0);
	
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public BigDecimal getSetupAmount() {
		return setupAmount;
	}
	public void setSetupAmount(BigDecimal setupAmount) {
		this.setupAmount = setupAmount;
	}
	public BigDecimal getSoftwareAmount() {
		return softwareAmount;
	}
	public void setSoftwareAmount(BigDecimal softwareAmount) {
		this.softwareAmount = softwareAmount;
	}
	public BigDecimal getRenewAmount() {
		return renewAmount;
	}
	public void setRenewAmount(BigDecimal renewAmount) {
		this.renewAmount = renewAmount;
	}
	public BigDecimal getHardwareAmount() {
		return hardwareAmount;
	}
	public void setHardwareAmount(BigDecimal hardwareAmount) {
		this.hardwareAmount = hardwareAmount;
	}
	public BigDecimal getUpsellOpenAmount() {
		return upsellOpenAmount;
	}
	public void setUpsellOpenAmount(BigDecimal upsellOpenAmount) {
		this.upsellOpenAmount = upsellOpenAmount;
	}
	public BigDecimal getUpsellSoftwareAmount() {
		return upsellSoftwareAmount;
	}
	public void setUpsellSoftwareAmount(BigDecimal upsellSoftwareAmount) {
		this.upsellSoftwareAmount = upsellSoftwareAmount;
	}
	public BigDecimal getUpsellHardwareAmount() {
		return upsellHardwareAmount;
	}
	public void setUpsellHardwareAmount(BigDecimal upsellHardwareAmount) {
		this.upsellHardwareAmount = upsellHardwareAmount;
	}

	// All instances compare as equal.
	@Override
	public int compareTo(Object arg0) {
		// With every pair returning 0, a stable sort such as List.sort keeps items in their
		// original order, and a TreeSet holding these keeps only one.
		return 0;
	}
	
}
