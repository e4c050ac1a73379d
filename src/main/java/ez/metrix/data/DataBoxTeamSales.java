/*
 * Holds one team's daily sales figures for a date as a mutable, serializable bean, pairing four
 * activity metrics with a scorecard value. Every metric is a boxed Double that starts as null.
 * Setters store their argument and getters return it, with nothing derived between fields.
 */
package ez.metrix.data;

public class DataBoxTeamSales implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private java.lang.String date;

    private java.lang.String team_name;

    /**
     * Unlike the Long counts in DataBoxTeam, the metrics here are Double, so fractional values
     * such as 2.5 are accepted. Moving a value between the two classes needs an explicit
     * conversion.
     */
    private java.lang.Double $calls;

    private java.lang.Double $demos_completed;

    private java.lang.Double $deals_created;

    private java.lang.Double $direct_leads;

    /**
     * Stored independently of the four metrics above; nothing here computes it from them.
     */
    private java.lang.Double $sales_daily_scorecard;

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
    public java.lang.Double get$calls() {
        return $calls;
    }

    public void set$calls(java.lang.Double $calls) {
        this.$calls = $calls;
    }

    /**
     * デモ完了
     */
    public java.lang.Double get$demos_completed() {
        return $demos_completed;
    }

    public void set$demos_completed(java.lang.Double $demos_completed) {
        this.$demos_completed = $demos_completed;
    }

    /**
     * 案件作成数
     */
    public java.lang.Double get$deals_created() {
        return $deals_created;
    }

    public void set$deals_created(java.lang.Double $deals_created) {
        this.$deals_created = $deals_created;
    }

    /**
     * 直接商談
     */
    public java.lang.Double get$direct_leads() {
        return $direct_leads;
    }

    public void set$direct_leads(java.lang.Double $direct_leads) {
        this.$direct_leads = $direct_leads;
    }

    /**
     * Sales Daily Scorecard
     */
    public java.lang.Double get$sales_daily_scorecard() {
        return $sales_daily_scorecard;
    }

    public void set$sales_daily_scorecard(java.lang.Double $sales_daily_scorecard) {
        this.$sales_daily_scorecard = $sales_daily_scorecard;
    }

}
