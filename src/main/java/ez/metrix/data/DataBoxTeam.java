/*
 * Holds one team's sales-activity and revenue figures for a single date as a mutable, serializable
 * bean. Values go in through setters and come out unchanged through getters. Nothing is computed,
 * checked or derived between fields, so any total or rate here is only as consistent as whatever
 * set it. A new instance has every reference field null and the three primitive rate fields at
 * 0.0.
 */
package ez.metrix.data;

/**
 * Declares no constructor and does not override equals or hashCode, so two instances with
 * identical values still compare unequal by equals.
 */
public class DataBoxTeam implements java.io.Serializable {

    /**
     * Fixed at 1L, so adding a field still lets older serialized streams load, with the new field
     * left at its default. Changing a field's type, for example Long to Double, makes those
     * streams fail to deserialize even though the UID matches.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a plain String with no parsing, so any date format, or null, is accepted as is.
     */
    private String date;

    private String team_name;

    /**
     * The count fields are boxed Long and start as null, so unset is different from 0. Code that
     * writes long n = bean.get$calls(); throws NullPointerException when the value was never set.
     */
    private java.lang.Long $calls;

    private java.lang.Long $books;

    private java.lang.Long $comments;

    private java.lang.Long $talktime;

    private java.lang.Long $demos_set;

    private java.lang.Long $demos_completed;

    private java.lang.Long $potential_customers;

    /**
     * Money fields use BigDecimal, so equals depends on scale: new BigDecimal("2.0").equals(new
     * BigDecimal("2.00")) is false, while compareTo returns 0. Compare with compareTo when only
     * the amount matters.
     */
    private java.math.BigDecimal $deals_created_value;

    private java.lang.Long $deals_created;

    private java.math.BigDecimal $deals_won_value;

    private java.lang.Long $deals_won;

    private java.math.BigDecimal $revenue;

    private java.math.BigDecimal $hardware_revenue;

    private java.math.BigDecimal $software_revenue;

    /**
     * Stored on its own and never recomputed from the hardware and software revenue fields, so
     * setting those leaves this value unchanged.
     */
    private java.math.BigDecimal $total_revenue;

    private java.lang.Long $contracts;

    /**
     * The rate fields are primitive double, unlike the boxed scores below, so they cannot hold
     * null. A fresh instance returns 0.0, and a rate that was never set looks the same as a real
     * zero.
     */
    private double $cr90;

    private double $cr_deal;

    private double $cr_deal_value;

    private java.lang.Long $direct_leads;

    /**
     * The two score fields are boxed Double and stay null until set, so they can signal an absent
     * value in a way the primitive rate fields cannot.
     */
    private java.lang.Double $activity_score;

    private java.lang.Double $objective_score;

    public java.lang.String getDate() {
        return date;
    }

    /**
     * Stores the reference without trimming or validation, and the getter returns exactly what was
     * last passed.
     */
    public void setDate(java.lang.String date) {
        this.date = date;
    }

    public java.lang.String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(java.lang.String team_name) {
        this.team_name = team_name;
    }

    /**
     * 呼出数
     */
    public java.lang.Long get$calls() {
        return $calls;
    }

    /**
     * Under JavaBeans naming, the property name is the text after get or set, so get$calls and
     * set$calls describe a property named $calls that matches the field. Renaming only the
     * accessor or only the field breaks that match for name-based mapping.
     */
    public void set$calls(java.lang.Long $calls) {
        this.$calls = $calls;
    }

    /**
     * 予約数
     */
    public java.lang.Long get$books() {
        return $books;
    }

    public void set$books(java.lang.Long $books) {
        this.$books = $books;
    }

    /**
     * コメントアクション数
     */
    public java.lang.Long get$comments() {
        return $comments;
    }

    public void set$comments(java.lang.Long $comments) {
        this.$comments = $comments;
    }

    /**
     * 総トーク時間
     */
    public java.lang.Long get$talktime() {
        return $talktime;
    }

    public void set$talktime(java.lang.Long $talktime) {
        this.$talktime = $talktime;
    }

    /**
     * 案件作成数
     */
    public java.lang.Long get$deals_created() {
        return $deals_created;
    }

    public void set$deals_created(java.lang.Long $deals_created) {
        this.$deals_created = $deals_created;
    }

    /**
     * デモセット
     */
    public java.lang.Long get$demos_set() {
        return $demos_set;
    }

    public void set$demos_set(java.lang.Long $demos_set) {
        this.$demos_set = $demos_set;
    }

    /**
     * デモ完了
     */
    public java.lang.Long get$demos_completed() {
        return $demos_completed;
    }

    public void set$demos_completed(java.lang.Long $demos_completed) {
        this.$demos_completed = $demos_completed;
    }

    /**
     * 有望客認定数
     */
    public java.lang.Long get$potential_customers() {
        return $potential_customers;
    }

    public void set$potential_customers(java.lang.Long $potential_customers) {
        this.$potential_customers = $potential_customers;
    }

    /**
     * 案件獲得数
     */
    public java.lang.Long get$deals_won() {
        return $deals_won;
    }

    public void set$deals_won(java.lang.Long $deals_won) {
        this.$deals_won = $deals_won;
    }

    /**
     * 獲得金額合計
     */
    public java.math.BigDecimal get$revenue() {
        return $revenue;
    }

    public void set$revenue(java.math.BigDecimal $revenue) {
        this.$revenue = $revenue;
    }

    /**
     * 売上合計
     */
    public java.math.BigDecimal get$total_revenue() {
        return $total_revenue;
    }

    public void set$total_revenue(java.math.BigDecimal $total_revenue) {
        this.$total_revenue = $total_revenue;
    }

    /**
     * 契約数
     */
    public java.lang.Long get$contracts() {
        return $contracts;
    }

    public void set$contracts(java.lang.Long $contracts) {
        this.$contracts = $contracts;
    }

    /**
     * CR 契約率（90日）
     */
    public double get$cr90() {
        return $cr90;
    }

    public void set$cr90(double $cr90) {
        this.$cr90 = $cr90;
    }

    /**
     * 直接商談
     */
    public java.lang.Long get$direct_leads() {
        return $direct_leads;
    }

    public void set$direct_leads(java.lang.Long $direct_leads) {
        this.$direct_leads = $direct_leads;
    }

    /**
     * 案件作成金額合計
     */
    public java.math.BigDecimal get$deals_created_value() {
        return $deals_created_value;
    }

    public void set$deals_created_value(java.math.BigDecimal $deals_created_value) {
        this.$deals_created_value = $deals_created_value;
    }

    /**
     * 成約金額合計
     */
    public java.math.BigDecimal get$deals_won_value() {
        return $deals_won_value;
    }

    public void set$deals_won_value(java.math.BigDecimal $deals_won_value) {
        this.$deals_won_value = $deals_won_value;
    }

    /**
     * ハードウェア
     */
    public java.math.BigDecimal get$hardware_revenue() {
        return $hardware_revenue;
    }

    public void set$hardware_revenue(java.math.BigDecimal $hardware_revenue) {
        this.$hardware_revenue = $hardware_revenue;
    }

    /**
     * ソフトウェア
     */
    public java.math.BigDecimal get$software_revenue() {
        return $software_revenue;
    }

    public void set$software_revenue(java.math.BigDecimal $software_revenue) {
        this.$software_revenue = $software_revenue;
    }

    /**
     * コンバージョン（案件率）
     */
    public double get$cr_deal() {
        return $cr_deal;
    }

    public void set$cr_deal(double $cr_deal) {
        this.$cr_deal = $cr_deal;
    }

    /**
     * コンバージョン（案件額）
     */
    public double get$cr_deal_value() {
        return $cr_deal_value;
    }

    public void set$cr_deal_value(double $cr_deal_value) {
        this.$cr_deal_value = $cr_deal_value;
    }

    /**
     * Activity Score
     */
    public java.lang.Double get$activity_score() {
        return $activity_score;
    }

    public void set$activity_score(java.lang.Double $activity_score) {
        this.$activity_score = $activity_score;
    }

    /**
     * Objective Score
     */
    public java.lang.Double get$objective_score() {
        return $objective_score;
    }

    public void set$objective_score(java.lang.Double $objective_score) {
        this.$objective_score = $objective_score;
    }

}
