/*
 * Serializable record of a service: code, type and name, limits on locations, POS and users,
 * payment type, fee amounts, period settings, expiry day counts, description, display status and
 * audit fields. Fields are only stored and returned. The class computes no fee and checks no
 * range, so callers must keep any relation between the price, the reductions and feeAmount.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Service implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long serviceId;
	private String serviceCode;
	private String serviceType;
	private String serviceName;
	/**
	 * The int limits default to 0 when never set, so an unset limit cannot be told apart from a
	 * real zero.
	 */
	private int numOfLocation;
	private int numOfPos;
	private int numOfUser;
	private String paymentType;
	/**
	 * Money is BigDecimal, so decimal amounts stay exact; compare them with compareTo, because
	 * equals also compares scale and treats 10.0 and 10.00 as different.
	 */
	private BigDecimal feeSetup;
	private BigDecimal feePrice;
	private BigDecimal reductionAmount;
	private BigDecimal reductionPercent;
	/**
	 * Not computed here from feePrice, reductionAmount or reductionPercent; for example, after
	 * setFeePrice alone, feeAmount keeps its old value or null.
	 */
	private BigDecimal feeAmount;
	/**
	 * minPeriod, freePeriod and notifyPeriod are plain ints with no unit fixed in this class and
	 * no check that they are non-negative.
	 */
	private int minPeriod;
	private int freePeriod;
	/**
	 * Unlike the int fields, these day counts are boxed and read null until set; unboxing them
	 * then throws NullPointerException.
	 */
	private Long numOfDayBeforeExpire;
	private Long numOfDayAfterExpire;
	private int notifyPeriod;	
	private String description;
	private String dispStatus;
	private Date regDttm;
	private String regUser;
	private Date updDttm;
	private String updUser;

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getNumOfLocation() {
		return numOfLocation;
	}

	public void setNumOfLocation(int numOfLocation) {
		this.numOfLocation = numOfLocation;
	}

	public int getNumOfPos() {
		return numOfPos;
	}

	public void setNumOfPos(int numOfPos) {
		this.numOfPos = numOfPos;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public BigDecimal getFeeSetup() {
		return feeSetup;
	}

	public void setFeeSetup(BigDecimal feeSetup) {
		this.feeSetup = feeSetup;
	}

	public BigDecimal getFeePrice() {
		return feePrice;
	}

	public void setFeePrice(BigDecimal feePrice) {
		this.feePrice = feePrice;
	}

	public BigDecimal getReductionAmount() {
		return reductionAmount;
	}

	public void setReductionAmount(BigDecimal reductionAmount) {
		this.reductionAmount = reductionAmount;
	}
	
	
	public BigDecimal getReductionPercent() {
		return reductionPercent;
	}

	public void setReductionPercent(BigDecimal reductionPercent) {
		this.reductionPercent = reductionPercent;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public int getMinPeriod() {
		return minPeriod;
	}

	public void setMinPeriod(int minPeriod) {
		this.minPeriod = minPeriod;
	}

	public int getFreePeriod() {
		return freePeriod;
	}

	public void setFreePeriod(int freePeriod) {
		this.freePeriod = freePeriod;
	}

	public Long getNumOfDayBeforeExpire() {
		return numOfDayBeforeExpire;
	}

	public void setNumOfDayBeforeExpire(Long numOfDayBeforeExpire) {
		this.numOfDayBeforeExpire = numOfDayBeforeExpire;
	}

	public Long getNumOfDayAfterExpire() {
		return numOfDayAfterExpire;
	}

	public void setNumOfDayAfterExpire(Long numOfDayAfterExpire) {
		this.numOfDayAfterExpire = numOfDayAfterExpire;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
	}

	public Date getRegDttm() {
		return regDttm;
	}

	/**
	 * Stores the given Date reference, not a copy, so later changes to that object show through
	 * getRegDttm.
	 */
	public void setRegDttm(Date regDttm) {
		this.regDttm = regDttm;
	}

	public String getRegUser() {
		return regUser;
	}

	public void setRegUser(String regUser) {
		this.regUser = regUser;
	}

	public Date getUpdDttm() {
		return updDttm;
	}

	public void setUpdDttm(Date updDttm) {
		this.updDttm = updDttm;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

	public int getNumOfUser() {
		return numOfUser;
	}

	public void setNumOfUser(int numOfUser) {
		this.numOfUser = numOfUser;
	}

	public int getNotifyPeriod() {
		return notifyPeriod;
	}

	public void setNotifyPeriod(int notifyPeriod) {
		this.notifyPeriod = notifyPeriod;
	}
	
}
