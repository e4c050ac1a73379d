/*
 * Holds one row of per-user figures for a date: a user and date string, counts as Long, ratios as
 * Double and amounts as BigDecimal, each in a private field with a plain getter and setter.
 * Nothing here computes, checks or links values, so each figure is whatever the caller last set,
 * and every field stays null until set. Because it implements Serializable with a fixed
 * serialVersionUID, instances can go through Java serialization.
 */
package ez.metrix.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Accessor names are get$ or set$ followed by the field name, so any name-based mapping that reads
 * these accessors sees property names starting with $ and keeping the field's exact casing and
 * underscores. Renaming a field or accessor changes that key.
 */
public class DataBoxUserCS implements Serializable{
	
	/**
	 * Kept at 1L so the stream identifier does not change when fields are added or removed.
	 * Streams written with a different field set still deserialize, and fields they lack are left
	 * null, whereas changing this value makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given, with no format checked or parsed, so sorting or matching by date depends
	 * entirely on the string the caller supplies.
	 */
	private String date;
	private String user;
	/**
	 * Boxed Long rather than long, so a figure that was never set reads back as null instead of 0,
	 * and arithmetic on it needs a null check before unboxing.
	 */
	private Long $calls;
	private Long $events;
	private Long $comments;
	private Long $Nb_active_paying_account;
	private Long $Nb_active_paying_store;
	private Long $Nb_success;
	private Long $Nb_success_14d;
	private Long $Nb_success_store;
	private Long $Nb_quit;
	private Long $Nb_quit_store;
	private Long $Nb_warning;
	private Long $Nb_renewal;
	private Long $Nb_working;
	private Long $Nb_churn_potential;
	/**
	 * These Double ratios are only stored: nothing here derives them from the counts above, so a
	 * rate can disagree with its counts if a caller sets one and not the other.
	 */
	private Double $Quit_rate_90;
	private Double $Quit_store_rate_90;
	private Double $Success_rate_90;
	private Double $Success_store_rate_90;
	private Double $Success14_rate_90;
	private Long $Nb_Viral_Effect;
	/**
	 * BigDecimal holds exact decimal values; the related count $deals_created is a Long, so the
	 * two are set and read separately.
	 */
	private BigDecimal $deals_created_value;
	private Long $deals_created;
	private BigDecimal $revenue;
	private BigDecimal $upsell_revenue;
	private BigDecimal $renewal_revenue;
	
	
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
	public Long get$calls() {
		return $calls;
	}
	public void set$calls(Long $calls) {
		this.$calls = $calls;
	}
	public Long get$events() {
		return $events;
	}
	public void set$events(Long $events) {
		this.$events = $events;
	}
	public Long get$comments() {
		return $comments;
	}
	public void set$comments(Long $comments) {
		this.$comments = $comments;
	}
	public Long get$Nb_active_paying_account() {
		return $Nb_active_paying_account;
	}
	public void set$Nb_active_paying_account(Long $Nb_active_paying_account) {
		this.$Nb_active_paying_account = $Nb_active_paying_account;
	}
	public Long get$Nb_active_paying_store() {
		return $Nb_active_paying_store;
	}
	public void set$Nb_active_paying_store(Long $Nb_active_paying_store) {
		this.$Nb_active_paying_store = $Nb_active_paying_store;
	}
	public Long get$Nb_success() {
		return $Nb_success;
	}
	public void set$Nb_success(Long $Nb_success) {
		this.$Nb_success = $Nb_success;
	}
	public Long get$Nb_success_14d() {
		return $Nb_success_14d;
	}
	public void set$Nb_success_14d(Long $Nb_success_14d) {
		this.$Nb_success_14d = $Nb_success_14d;
	}
	public Long get$Nb_success_store() {
		return $Nb_success_store;
	}
	public void set$Nb_success_store(Long $Nb_success_store) {
		this.$Nb_success_store = $Nb_success_store;
	}
	public Long get$Nb_quit() {
		return $Nb_quit;
	}
	public void set$Nb_quit(Long $Nb_quit) {
		this.$Nb_quit = $Nb_quit;
	}
	public Long get$Nb_quit_store() {
		return $Nb_quit_store;
	}
	public void set$Nb_quit_store(Long $Nb_quit_store) {
		this.$Nb_quit_store = $Nb_quit_store;
	}
	public Long get$Nb_warning() {
		return $Nb_warning;
	}
	public void set$Nb_warning(Long $Nb_warning) {
		this.$Nb_warning = $Nb_warning;
	}
	public Long get$Nb_renewal() {
		return $Nb_renewal;
	}
	public void set$Nb_renewal(Long $Nb_renewal) {
		this.$Nb_renewal = $Nb_renewal;
	}
	public Long get$Nb_working() {
		return $Nb_working;
	}
	public void set$Nb_working(Long $Nb_working) {
		this.$Nb_working = $Nb_working;
	}
	public Long get$Nb_churn_potential() {
		return $Nb_churn_potential;
	}
	public void set$Nb_churn_potential(Long $Nb_churn_potential) {
		this.$Nb_churn_potential = $Nb_churn_potential;
	}
	public Double get$Quit_rate_90() {
		return $Quit_rate_90;
	}
	public void set$Quit_rate_90(Double $Quit_rate_90) {
		this.$Quit_rate_90 = $Quit_rate_90;
	}
	public Double get$Quit_store_rate_90() {
		return $Quit_store_rate_90;
	}
	public void set$Quit_store_rate_90(Double $Quit_store_rate_90) {
		this.$Quit_store_rate_90 = $Quit_store_rate_90;
	}
	public Double get$Success_rate_90() {
		return $Success_rate_90;
	}
	public void set$Success_rate_90(Double $Success_rate_90) {
		this.$Success_rate_90 = $Success_rate_90;
	}
	public Double get$Success_store_rate_90() {
		return $Success_store_rate_90;
	}
	public void set$Success_store_rate_90(Double $Success_store_rate_90) {
		this.$Success_store_rate_90 = $Success_store_rate_90;
	}
	public Double get$Success14_rate_90() {
		return $Success14_rate_90;
	}
	public void set$Success14_rate_90(Double $Success14_rate_90) {
		this.$Success14_rate_90 = $Success14_rate_90;
	}
	public Long get$Nb_Viral_Effect() {
		return $Nb_Viral_Effect;
	}
	public void set$Nb_Viral_Effect(Long $Nb_Viral_Effect) {
		this.$Nb_Viral_Effect = $Nb_Viral_Effect;
	}
	public BigDecimal get$deals_created_value() {
		return $deals_created_value;
	}
	public void set$deals_created_value(BigDecimal $deals_created_value) {
		this.$deals_created_value = $deals_created_value;
	}
	public Long get$deals_created() {
		return $deals_created;
	}
	public void set$deals_created(Long $deals_created) {
		this.$deals_created = $deals_created;
	}
	public BigDecimal get$revenue() {
		return $revenue;
	}
	public void set$revenue(BigDecimal $revenue) {
		this.$revenue = $revenue;
	}
	public BigDecimal get$upsell_revenue() {
		return $upsell_revenue;
	}
	public void set$upsell_revenue(BigDecimal $upsell_revenue) {
		this.$upsell_revenue = $upsell_revenue;
	}
	public BigDecimal get$renewal_revenue() {
		return $renewal_revenue;
	}
	public void set$renewal_revenue(BigDecimal $renewal_revenue) {
		this.$renewal_revenue = $renewal_revenue;
	}
	
	
	
	
	

}
