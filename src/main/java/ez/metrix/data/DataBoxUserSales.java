/*
 * Holds one per-user row of sales figures for a date string, each metric a private Double with
 * plain get$ and set$ accessors and no logic. Unset fields are null, and the class is
 * Java-serializable with a fixed serialVersionUID.
 */
package ez.metrix.data;

import java.io.Serializable;

public class DataBoxUserSales implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String date;
	private String user;
	/**
	 * $calls here and $deals_created below are Double, while the same names are Long in
	 * DataBoxUserCS. Copying between the two classes therefore needs an explicit conversion and
	 * may meet fractional values.
	 */
	private Double $calls;
	private Double $demos_completed;
	private Double $deals_created;
	private Double $direct_leads;
	private Double $sales_daily_scorecard;
	
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public Double get$calls() {
		return $calls;
	}
	public void set$calls(Double $calls) {
		this.$calls = $calls;
	}
	public Double get$demos_completed() {
		return $demos_completed;
	}
	public void set$demos_completed(Double $demos_completed) {
		this.$demos_completed = $demos_completed;
	}
	public Double get$deals_created() {
		return $deals_created;
	}
	public void set$deals_created(Double $deals_created) {
		this.$deals_created = $deals_created;
	}
	public Double get$direct_leads() {
		return $direct_leads;
	}
	public void set$direct_leads(Double $direct_leads) {
		this.$direct_leads = $direct_leads;
	}
	public Double get$sales_daily_scorecard() {
		return $sales_daily_scorecard;
	}
	public void set$sales_daily_scorecard(Double $sales_daily_scorecard) {
		this.$sales_daily_scorecard = $sales_daily_scorecard;
	}
	

}
