/*
 * Holds one team's customer-account figures for a single date as a mutable, serializable bean.
 * These cover activity counts, paying accounts and stores, success, quit, warning and renewal
 * counts, 90-day rates, and deal and revenue amounts. Each setter stores its argument and each
 * getter returns it, with no calculation linking one field to another. A new instance has every
 * field null, because all fields here are reference types.
 */
package ez.metrix.data;

/**
 * Declares no constructor and does not override equals or hashCode, so equality is by identity
 * only.
 */
public class DataBoxTeamCS implements java.io.Serializable {

    /**
     * Fixed at 1L, so adding fields keeps older serialized streams loadable with the new fields
     * null. Changing a field's type, such as Long to Double, makes old streams fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a free-form String; no format is parsed or checked.
     */
    private String date;

    private String team_name;

    /**
     * The counts are boxed Long and start as null, so unboxing an unset value, as in long n =
     * get$calls(), throws NullPointerException.
     */
    private java.lang.Long $calls;

    private java.lang.Long $events;

    private java.lang.Long $comments;

    private java.lang.Long $Nb_active_paying_account;

    private java.lang.Long $Nb_active_paying_store;

    private java.lang.Long $Nb_success;

    private java.lang.Long $Nb_success_14d;

    private java.lang.Long $Nb_success_store;

    private java.lang.Long $Nb_quit;

    private java.lang.Long $Nb_quit_store;

    private java.lang.Long $Nb_warning;

    private java.lang.Long $Nb_renewal;

    private java.lang.Long $Nb_working;

    private java.lang.Long $Nb_churn_potential;

    /**
     * Unlike the primitive rates in DataBoxTeam, the rates here are boxed Double, so null can mark
     * a rate that was never supplied. Auto-unboxing such a null to double throws.
     */
    private java.lang.Double $Quit_rate_90;

    private java.lang.Double $Quit_store_rate_90;

    private java.lang.Double $Success_rate_90;

    private java.lang.Double $Success_store_rate_90;

    private java.lang.Double $Success14_rate_90;

    /**
     * Uses a capital N and E in its name; the accessors keep that exact casing, so name-based
     * lookups must match it.
     */
    private java.lang.Long $Nb_Viral_Effect;

    /**
     * Money is held as BigDecimal, which is immutable, so storing the caller's reference cannot be
     * changed afterwards through that object. Its equals compares scale too: 5.0 and 5.00 are not
     * equal, though compareTo returns 0.
     */
    private java.math.BigDecimal $deals_created_value;

    private java.lang.Long $deals_created;

    /**
     * The revenue, upsell and renewal amounts are separate fields with no sum kept between them.
     * Updating one never changes the others.
     */
    private java.math.BigDecimal $revenue;

    private java.math.BigDecimal $upsell_revenue;

    private java.math.BigDecimal $renewal_revenue;

    public java.lang.String getDate() {
        return date;
    }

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

    public void set$calls(java.lang.Long $calls) {
        this.$calls = $calls;
    }

    /**
     * イベント数
     */
    public java.lang.Long get$events() {
        return $events;
    }

    public void set$events(java.lang.Long $events) {
        this.$events = $events;
    }

    /**
     * コメント数
     */
    public java.lang.Long get$comments() {
        return $comments;
    }

    public void set$comments(java.lang.Long $comments) {
        this.$comments = $comments;
    }

    /**
     * 有料アカウント数
     */
    public java.lang.Long get$Nb_active_paying_account() {
        return $Nb_active_paying_account;
    }

    public void set$Nb_active_paying_account(java.lang.Long $Nb_active_paying_account) {
        this.$Nb_active_paying_account = $Nb_active_paying_account;
    }

    /**
     * 有料店舗数
     */
    public java.lang.Long get$Nb_active_paying_store() {
        return $Nb_active_paying_store;
    }

    public void set$Nb_active_paying_store(java.lang.Long $Nb_active_paying_store) {
        this.$Nb_active_paying_store = $Nb_active_paying_store;
    }

    /**
     * 成功数
     */
    public java.lang.Long get$Nb_success() {
        return $Nb_success;
    }

    /**
     * JavaBeans introspection takes the property name from the text after set or get without
     * changing a leading $, so this accessor pair maps to a property named $Nb_success, matching
     * the field exactly.
     */
    public void set$Nb_success(java.lang.Long $Nb_success) {
        this.$Nb_success = $Nb_success;
    }

    /**
     * 14日成功数
     */
    public java.lang.Long get$Nb_success_14d() {
        return $Nb_success_14d;
    }

    public void set$Nb_success_14d(java.lang.Long $Nb_success_14d) {
        this.$Nb_success_14d = $Nb_success_14d;
    }

    /**
     * 成功店舗数
     */
    public java.lang.Long get$Nb_success_store() {
        return $Nb_success_store;
    }

    public void set$Nb_success_store(java.lang.Long $Nb_success_store) {
        this.$Nb_success_store = $Nb_success_store;
    }

    /**
     * 解約数
     */
    public java.lang.Long get$Nb_quit() {
        return $Nb_quit;
    }

    public void set$Nb_quit(java.lang.Long $Nb_quit) {
        this.$Nb_quit = $Nb_quit;
    }

    /**
     * 解約店舗数
     */
    public java.lang.Long get$Nb_quit_store() {
        return $Nb_quit_store;
    }

    public void set$Nb_quit_store(java.lang.Long $Nb_quit_store) {
        this.$Nb_quit_store = $Nb_quit_store;
    }

    /**
     * 警告数
     */
    public java.lang.Long get$Nb_warning() {
        return $Nb_warning;
    }

    public void set$Nb_warning(java.lang.Long $Nb_warning) {
        this.$Nb_warning = $Nb_warning;
    }

    /**
     * 更新数
     */
    public java.lang.Long get$Nb_renewal() {
        return $Nb_renewal;
    }

    public void set$Nb_renewal(java.lang.Long $Nb_renewal) {
        this.$Nb_renewal = $Nb_renewal;
    }

    /**
     * 対応数
     */
    public java.lang.Long get$Nb_working() {
        return $Nb_working;
    }

    public void set$Nb_working(java.lang.Long $Nb_working) {
        this.$Nb_working = $Nb_working;
    }

    /**
     * 潜在的な解約数
     */
    public java.lang.Long get$Nb_churn_potential() {
        return $Nb_churn_potential;
    }

    public void set$Nb_churn_potential(java.lang.Long $Nb_churn_potential) {
        this.$Nb_churn_potential = $Nb_churn_potential;
    }

    /**
     * 解約率（アカウント）
     */
    public java.lang.Double get$Quit_rate_90() {
        return $Quit_rate_90;
    }

    /**
     * Accepts any Double, including null, NaN or values above 1, since no range is enforced. For
     * example, set$Quit_rate_90(1.5) is stored and returned as 1.5.
     */
    public void set$Quit_rate_90(java.lang.Double $Quit_rate_90) {
        this.$Quit_rate_90 = $Quit_rate_90;
    }

    /**
     * 解約率（店舗）
     */
    public java.lang.Double get$Quit_store_rate_90() {
        return $Quit_store_rate_90;
    }

    public void set$Quit_store_rate_90(java.lang.Double $Quit_store_rate_90) {
        this.$Quit_store_rate_90 = $Quit_store_rate_90;
    }

    /**
     * 成功率 (アカウント)
     */
    public java.lang.Double get$Success_rate_90() {
        return $Success_rate_90;
    }

    public void set$Success_rate_90(java.lang.Double $Success_rate_90) {
        this.$Success_rate_90 = $Success_rate_90;
    }

    /**
     * 成功率 (店舗)
     */
    public java.lang.Double get$Success_store_rate_90() {
        return $Success_store_rate_90;
    }

    public void set$Success_store_rate_90(java.lang.Double $Success_store_rate_90) {
        this.$Success_store_rate_90 = $Success_store_rate_90;
    }

    /**
     * 14日成功率
     */
    public java.lang.Double get$Success14_rate_90() {
        return $Success14_rate_90;
    }

    public void set$Success14_rate_90(java.lang.Double $Success14_rate_90) {
        this.$Success14_rate_90 = $Success14_rate_90;
    }

    /**
     * バイラル効果数
     */
    public java.lang.Long get$Nb_Viral_Effect() {
        return $Nb_Viral_Effect;
    }

    public void set$Nb_Viral_Effect(java.lang.Long $Nb_Viral_Effect) {
        this.$Nb_Viral_Effect = $Nb_Viral_Effect;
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
     * 案件作成数
     */
    public java.lang.Long get$deals_created() {
        return $deals_created;
    }

    public void set$deals_created(java.lang.Long $deals_created) {
        this.$deals_created = $deals_created;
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
     * アップセル金額合計
     */
    public java.math.BigDecimal get$upsell_revenue() {
        return $upsell_revenue;
    }

    public void set$upsell_revenue(java.math.BigDecimal $upsell_revenue) {
        this.$upsell_revenue = $upsell_revenue;
    }

    /**
     * 更新成約金額合計
     */
    public java.math.BigDecimal get$renewal_revenue() {
        return $renewal_revenue;
    }

    public void set$renewal_revenue(java.math.BigDecimal $renewal_revenue) {
        this.$renewal_revenue = $renewal_revenue;
    }

}
