/*
 * Turns one wide row of the customer view into a ViewCrmCustomer, one setter per column, when
 * Spring's JdbcTemplate calls mapRow for that row. Numbers are read with getLong or getInt, text
 * with getString and dates with getTimestamp. getObject with Long.class is used only for the
 * state, follower and support ids, which keeps SQL NULL as null there. The query must select every
 * label read here, because a missing one makes the driver throw SQLException and fails the query.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.ViewCrmCustomer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one row of view_crm_customer: the customer with its default follower and support. Ids and
 * numbers read 0 for NULL, except the state, follower and support ids, which stay null for a
 * customer without one; strings and dates stay null.
 */
public class ViewCrmCustomerMapper implements RowMapper<ViewCrmCustomer> {
    /**
     * JDBC looks each value up by its label, so the order of the setters here does not have to
     * match the order of the view's columns.
     */
    public ViewCrmCustomer mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        ViewCrmCustomer viewCrmCustomer = new ViewCrmCustomer();
        // customer_id reads 0 for NULL, so a row without a customer still maps but carries id 0.
        viewCrmCustomer.setCustomerId(resultSet.getLong("customer_id"));
        viewCrmCustomer.setCustomerCode(resultSet.getString("customer_code"));
        viewCrmCustomer.setCustomerType(resultSet.getString("customer_type"));
        viewCrmCustomer.setChannelType(resultSet.getString("channel_type"));
        viewCrmCustomer.setCustomerFullName(resultSet.getString("customer_full_name"));
        viewCrmCustomer.setCompanyName(resultSet.getString("company_name"));
        viewCrmCustomer.setCompanyTitle(resultSet.getString("company_title"));
        viewCrmCustomer.setCompanyTime(resultSet.getString("company_time"));
        viewCrmCustomer.setCompanySize(resultSet.getString("company_size"));
        // partner_id and industry_id use getLong, so a NULL partner or industry id reads 0, while
        // a NULL industry_name stays null.
        viewCrmCustomer.setPartnerId(resultSet.getLong("partner_id"));
        viewCrmCustomer.setIndustryId(resultSet.getLong("industry_id"));
        viewCrmCustomer.setIndustryName(resultSet.getString("industry_name"));
        // customer_state_id is a separate field from state_id below; it reads 0 for NULL, whereas
        // state_id keeps null.
        viewCrmCustomer.setCustomerStateId(resultSet.getLong("customer_state_id"));
        viewCrmCustomer.setCustomerCategoryId(resultSet.getLong("customer_category_id"));
        viewCrmCustomer.setContactPhone(resultSet.getString("contact_phone"));
        viewCrmCustomer.setPhone(resultSet.getString("phone"));
        viewCrmCustomer.setPhoneExt1(resultSet.getString("phone_ext1"));
        viewCrmCustomer.setPhoneExt2(resultSet.getString("phone_ext2"));
        viewCrmCustomer.setMobile(resultSet.getString("mobile"));
        viewCrmCustomer.setEmail(resultSet.getString("email"));
        viewCrmCustomer.setEmailExt1(resultSet.getString("email_ext1"));
        viewCrmCustomer.setEmailExt2(resultSet.getString("email_ext2"));
        viewCrmCustomer.setWebsite(resultSet.getString("website"));
        viewCrmCustomer.setIsLead(resultSet.getString("is_lead"));
        viewCrmCustomer.setCountryId(resultSet.getLong("country_id"));
        // getObject with Long.class needs a JDBC 4.1 driver and returns null for SQL NULL, so a
        // customer with no state gets null here, not the 0 that getLong would give.
        viewCrmCustomer.setStateId(resultSet.getObject("state_id", Long.class));
        viewCrmCustomer.setStateName(resultSet.getString("state_name"));
        // district_id and country_id still read 0 for NULL, so stateId is the only one of the
        // three place ids that can be null.
        viewCrmCustomer.setDistrictId(resultSet.getLong("district_id"));
        viewCrmCustomer.setAddress(resultSet.getString("address"));
        viewCrmCustomer.setDescription(resultSet.getString("description"));
        viewCrmCustomer.setDispStatus(resultSet.getString("disp_status"));
        viewCrmCustomer.setSubscriberId(resultSet.getLong("subscriber_id"));
        viewCrmCustomer.setSubscriberName(resultSet.getString("subscriber_name"));
        viewCrmCustomer.setLocationType(resultSet.getLong("location_type"));
        // The dates from register_date to lock_date come through getTimestamp and keep their time
        // of day; each stays null when its column is NULL.
        viewCrmCustomer.setRegisterDate(resultSet.getTimestamp("register_date"));
        viewCrmCustomer.setActivateDate(resultSet.getTimestamp("activate_date"));
        viewCrmCustomer.setContractDate(resultSet.getTimestamp("contract_date"));
        viewCrmCustomer.setBookOfficialId(resultSet.getLong("book_official_id"));
        viewCrmCustomer.setOfficialDate(resultSet.getTimestamp("official_date"));
        viewCrmCustomer.setExtendDate(resultSet.getTimestamp("extend_date"));
        viewCrmCustomer.setSuspendDate(resultSet.getTimestamp("suspend_date"));
        viewCrmCustomer.setNotifyDate(resultSet.getTimestamp("notify_date"));
        viewCrmCustomer.setExpireDate(resultSet.getTimestamp("expire_date"));
        viewCrmCustomer.setExpireStatus(resultSet.getString("expire_status"));
        viewCrmCustomer.setQuitReason(resultSet.getString("quit_reason"));
        viewCrmCustomer.setLockDate(resultSet.getTimestamp("lock_date"));
        viewCrmCustomer.setSetupId(resultSet.getLong("setup_id"));
        viewCrmCustomer.setSetupStatus(resultSet.getString("setup_status"));
        viewCrmCustomer.setSetupDate(resultSet.getTimestamp("setup_date"));
        viewCrmCustomer.setUseStatus(resultSet.getString("use_status"));
        viewCrmCustomer.setNeedStatus(resultSet.getString("need_status"));
        viewCrmCustomer.setSuccessStatus(resultSet.getString("success_status"));
        viewCrmCustomer.setSuccessDate(resultSet.getTimestamp("success_date"));
        viewCrmCustomer.setCustomerSuccessStatus(resultSet.getString("customer_success_status"));
        viewCrmCustomer.setCustomerSuccessDate(resultSet.getTimestamp("customer_success_date"));
        viewCrmCustomer.setCustomerStateDate(resultSet.getTimestamp("customer_state_date"));
        viewCrmCustomer.setHoldStatus(resultSet.getString("hold_status"));
        // total_location and active_location are read as ints, so a NULL count reads 0.
        viewCrmCustomer.setTotalLocation(resultSet.getInt("total_location"));
        viewCrmCustomer.setActiveLocation(resultSet.getInt("active_location"));
        viewCrmCustomer.setMigrateStatus(resultSet.getString("migrate_status"));
        viewCrmCustomer.setIsInvite(resultSet.getString("is_invite"));
        viewCrmCustomer.setInviteStatus(resultSet.getString("invite_status"));
        viewCrmCustomer.setPaymentPeriod(resultSet.getString("payment_period"));
        viewCrmCustomer.setLeadStatus(resultSet.getString("lead_status"));
        // lead_score reads 0 for NULL, so a NULL score looks the same as a score of 0.
        viewCrmCustomer.setLeadScore(resultSet.getLong("lead_score"));
        viewCrmCustomer.setQualifiedDate(resultSet.getTimestamp("qualified_date"));
        viewCrmCustomer.setLastUpdateScoreDate(resultSet.getTimestamp("last_update_score_date"));
        viewCrmCustomer.setLastUpgradeDate(resultSet.getTimestamp("last_upgrade_date"));
        viewCrmCustomer.setLastDowngradeDate(resultSet.getTimestamp("last_downgrade_date"));
        viewCrmCustomer.setLastInviteDate(resultSet.getTimestamp("last_invite_date"));
        viewCrmCustomer.setLastLoginDttm(resultSet.getTimestamp("last_login_dttm"));
        viewCrmCustomer.setIsPromoter(resultSet.getString("is_promoter"));
        // sdr_id and sql_id read 0 for NULL while sql_status and sql_date stay null, so a row with
        // no sql link maps to sqlId 0 and sqlStatus null.
        viewCrmCustomer.setSdrId(resultSet.getLong("sdr_id"));
        viewCrmCustomer.setSqlId(resultSet.getLong("sql_id"));
        viewCrmCustomer.setSqlStatus(resultSet.getString("sql_status"));
        viewCrmCustomer.setSqlDate(resultSet.getTimestamp("sql_date"));
        // The four utm columns stay null when the column is NULL; no default value is put in their
        // place.
        viewCrmCustomer.setUtmSource(resultSet.getString("utm_source"));
        viewCrmCustomer.setUtmMedium(resultSet.getString("utm_medium"));
        viewCrmCustomer.setUtmContent(resultSet.getString("utm_content"));
        viewCrmCustomer.setUtmCampaign(resultSet.getString("utm_campaign"));
        // account_id and location_id read 0 for NULL, while account_no stays null.
        viewCrmCustomer.setAccountId(resultSet.getLong("account_id"));
        viewCrmCustomer.setAccountNo(resultSet.getString("account_no"));
        viewCrmCustomer.setLocationId(resultSet.getLong("location_id"));
        viewCrmCustomer.setRegUser(resultSet.getString("reg_user"));
        viewCrmCustomer.setRegDttm(resultSet.getTimestamp("reg_dttm"));
        viewCrmCustomer.setUpdUser(resultSet.getString("upd_user"));
        viewCrmCustomer.setUpdDttm(resultSet.getTimestamp("upd_dttm"));
        // follower_id keeps NULL as null, but follower_group_id just below reads 0, so a customer
        // with no default follower maps to followerId null and followerGroupId 0.
        viewCrmCustomer.setFollowerId(resultSet.getObject("follower_id", Long.class));
        viewCrmCustomer.setFollowerUser(resultSet.getString("follower_user"));
        viewCrmCustomer.setFollowerName(resultSet.getString("follower_name"));
        viewCrmCustomer.setFollowerGroupId(resultSet.getLong("follower_group_id"));
        viewCrmCustomer.setFollowerIsDefault(resultSet.getString("follower_is_default"));
        viewCrmCustomer.setFollowDate(resultSet.getTimestamp("follow_date"));
        // support_id follows the same rule as follower_id and support_group_id reads 0; for
        // example, a customer with a follower but no support gets a followerId and a null
        // supportId.
        viewCrmCustomer.setSupportId(resultSet.getObject("support_id", Long.class));
        viewCrmCustomer.setSupportUser(resultSet.getString("support_user"));
        viewCrmCustomer.setSupportName(resultSet.getString("support_name"));
        viewCrmCustomer.setSupportGroupId(resultSet.getLong("support_group_id"));
        viewCrmCustomer.setSupportIsDefault(resultSet.getString("support_is_default"));
        viewCrmCustomer.setSupportDate(resultSet.getTimestamp("support_date"));
        // A new ViewCrmCustomer is built for each row, so rows share no state; JdbcTemplate adds
        // each result to its list in row order.
        return viewCrmCustomer;
    }
}
