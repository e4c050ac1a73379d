/*
 * Flattens one row of a wide customer-location query into a ViewCrmCustomerLocation: location,
 * subscriber and customer identity, contact channels, company and industry, follower and support
 * staff, lifecycle statuses with their dates, and counters. JdbcTemplate calls mapRow once per
 * row, and each call builds a fresh object, so no state is shared between rows. Every column label
 * read below must be present in the select list, or the lookup throws SQLException.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.ViewCrmCustomerLocation;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ViewCrmCustomerLocationMapper implements RowMapper<ViewCrmCustomerLocation> {
    public ViewCrmCustomerLocation mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        ViewCrmCustomerLocation cus = new ViewCrmCustomerLocation();
        // Id columns, plus location_type and lead_score, use getLong, so SQL NULL becomes 0 and a
        // customer with no follower or support user shows id 0.
        cus.setLocationId(resultSet.getLong("location_id"));
        cus.setLocationName(resultSet.getString("location_name"));
        // Date-valued columns use getTimestamp to keep the time of day, and a NULL date such as an
        // unset lock or suspend date stays null.
        cus.setLocationDate(resultSet.getTimestamp("location_date"));
        cus.setLocationStatus(resultSet.getString("location_status"));
        cus.setLocationType(resultSet.getLong("location_type"));
        cus.setLocationAccountId(resultSet.getLong("location_account_id"));
        cus.setLocationAccountNo(resultSet.getString("location_account_no"));
        cus.setSubscriberId(resultSet.getLong("subscriber_id"));
        cus.setCustomerId(resultSet.getLong("customer_id"));
        cus.setCustomerCode(resultSet.getString("customer_code"));
        cus.setCustomerFullName(resultSet.getString("customer_full_name"));
        cus.setCustomerType(resultSet.getString("customer_type"));
        cus.setContactPhone(resultSet.getString("contact_phone"));
        // Phone and email each have a main column plus two extension columns, and all of them are
        // copied as separate strings without merging.
        cus.setPhone(resultSet.getString("phone"));
        cus.setPhoneExt1(resultSet.getString("phone_ext1"));
        cus.setPhoneExt2(resultSet.getString("phone_ext2"));
        cus.setEmail(resultSet.getString("email"));
        cus.setEmailExt1(resultSet.getString("email_ext1"));
        cus.setEmailExt2(resultSet.getString("email_ext2"));
        cus.setCompanyName(resultSet.getString("company_name"));
        cus.setCompanyTitle(resultSet.getString("company_title"));
        cus.setIndustryId(resultSet.getLong("industry_id"));
        cus.setIndustryName(resultSet.getString("industry_name"));
        cus.setDescription(resultSet.getString("description"));
        cus.setWebsite(resultSet.getString("website"));
        cus.setAddress(resultSet.getString("address"));
        // Follower and support staff are each described by an id, a user name, a display name and
        // a group id, read in the same order.
        cus.setFollowerId(resultSet.getLong("follower_id"));
        cus.setFollowerUser(resultSet.getString("follower_user"));
        cus.setFollowerName(resultSet.getString("follower_name"));
        cus.setFollowerGroupId(resultSet.getLong("follower_group_id"));
        cus.setSupportId(resultSet.getLong("support_id"));
        cus.setSupportUser(resultSet.getString("support_user"));
        cus.setSupportName(resultSet.getString("support_name"));
        cus.setSupportGroupId(resultSet.getLong("support_group_id"));
        cus.setCustomerStateId(resultSet.getLong("customer_state_id"));
        cus.setCustomerCategoryId(resultSet.getLong("customer_category_id"));
        cus.setChannelType(resultSet.getString("channel_type"));
        cus.setStateId(resultSet.getLong("state_id"));
        cus.setIsDefault(resultSet.getString("is_default"));
        cus.setDispStatus(resultSet.getString("disp_status"));
        // account_id and account_no are read separately from location_account_id and
        // location_account_no, so the entity holds both pairs.
        cus.setAccountId(resultSet.getLong("account_id"));
        cus.setAccountNo(resultSet.getString("account_no"));
        cus.setRegUser(resultSet.getString("reg_user"));
        cus.setUpdUser(resultSet.getString("upd_user"));
        cus.setRegisterDate(resultSet.getTimestamp("register_date"));
        // Status values such as lead_status, use_status and expire_status are copied as raw
        // strings, and the mapper does not interpret them.
        cus.setLeadStatus(resultSet.getString("lead_status"));
        cus.setQualifiedDate(resultSet.getTimestamp("qualified_date"));
        cus.setUseStatus(resultSet.getString("use_status"));
        cus.setOfficialDate(resultSet.getTimestamp("official_date"));
        cus.setSuccessStatus(resultSet.getString("success_status"));
        cus.setLastExtendDate(resultSet.getTimestamp("last_extend_date"));
        cus.setSuspendDate(resultSet.getTimestamp("suspend_date"));
        cus.setCustomerSuccessStatus(resultSet.getString("customer_success_status"));
        cus.setCustomerSuccessDate(resultSet.getTimestamp("customer_success_date"));
        // Flags such as is_lead, is_default and is_invite stay strings, so their encoding is
        // whatever the database returns.
        cus.setIsLead(resultSet.getString("is_lead"));
        // active_location, total_location and total_notify use getInt, which also returns 0 for
        // NULL, so an empty count and a missing one look the same.
        cus.setActiveLocation(resultSet.getInt("active_location"));
        cus.setCurrentExpireDate(resultSet.getTimestamp("current_expire_date"));
        cus.setExpireStatus(resultSet.getString("expire_status"));
        cus.setLockDate(resultSet.getTimestamp("lock_date"));
        cus.setRegDttm(resultSet.getTimestamp("reg_dttm"));
        cus.setContractDate(resultSet.getTimestamp("contract_date"));
        cus.setLocationLastLoginDttm(resultSet.getTimestamp("location_last_login_dttm"));
        cus.setQuitReason(resultSet.getString("quit_reason"));
        cus.setSetupStatus(resultSet.getString("setup_status"));
        cus.setSetupDate(resultSet.getTimestamp("setup_date"));
        cus.setIsInvite(resultSet.getString("is_invite"));
        cus.setInviteStatus(resultSet.getString("invite_status"));
        cus.setTotalLocation(resultSet.getInt("total_location"));
        cus.setCountryId(resultSet.getLong("country_id"));
        cus.setPaymentPeriod(resultSet.getString("payment_period"));
        cus.setLeadScore(resultSet.getLong("lead_score"));
        cus.setCustomerStateDate(resultSet.getTimestamp("customer_state_date"));
        cus.setTotalNotify(resultSet.getInt("total_notify"));
        return cus;
    }
}
