/*
 * Carries three text values (a loyalty label, a usage count and a usage total) as Strings, so any
 * numeric parsing or formatting happens in the code that fills or reads it.
 */
package ez.metrix.entity;

public class LoyaltyData {
	private String labelLoyalty;
	private String numOfUsingLoyalty;
	private String totalUsingLoyalty;

	public String getLabelLoyalty() {
		return labelLoyalty;
	}
	public void setLabelLoyalty(String labelLoyalty) {
		this.labelLoyalty = labelLoyalty;
	}
	
	public String getNumOfUsingLoyalty() {
		return numOfUsingLoyalty;
	}
	public void setNumOfUsingLoyalty(String numOfUsingLoyalty) {
		this.numOfUsingLoyalty = numOfUsingLoyalty;
	}
	
	public String getTotalUsingLoyalty() {
		return totalUsingLoyalty;
	}
	public void setTotalUsingLoyalty(String totalUsingLoyalty) {
		this.totalUsingLoyalty = totalUsingLoyalty;
	}
}
