/*
 * Turns one result-set row into a ViewCrmCustomerContactFollowerContract by reading each named
 * column into its setter. Numbers come through getLong, text through getString and dates through
 * getTimestamp. Spring's JdbcTemplate calls mapRow once for each row, with the cursor already on
 * that row.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.ViewCrmCustomerContactFollowerContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one row of view_crm_customer_contacts: a contact with its customer's follower and support.
 * A NULL customer_id gives a customerStringId of "0".
 */
public class CustomerContactMapper implements RowMapper<ViewCrmCustomerContactFollowerContract> {
    /**
     * Every column named here must be in the query's select list; a missing label makes the JDBC
     * driver throw SQLException and fails the whole query.
     */
    public ViewCrmCustomerContactFollowerContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        ViewCrmCustomerContactFollowerContract contact = new ViewCrmCustomerContactFollowerContract();
        contact.setCustomerContactId(resultSet.getLong("customer_contact_id"));
        contact.setCustomerId(resultSet.getLong("customer_id"));
        // Reads customer_id a second time and turns the long into text, so 42 gives "42".
        contact.setCustomerStringId(String.valueOf(resultSet.getLong("customer_id")));
        contact.setCustomerFullName(resultSet.getString("customer_full_name"));
        contact.setContactName(resultSet.getString("contact_name"));
        contact.setContactTitle(resultSet.getString("contact_title"));
        contact.setContactPhone(resultSet.getString("contact_phone"));
        contact.setContactEmail(resultSet.getString("contact_email"));
        contact.setBirthday(resultSet.getTimestamp("birthday"));
        contact.setContactStateId(resultSet.getLong("contact_state_id"));
        // Follower and support ids also read through getLong, so a contact whose customer has none
        // carries 0, not null.
        contact.setFollowerId(resultSet.getLong("follower_id"));
        contact.setFollowerGroupId(resultSet.getLong("follower_group_id"));
        contact.setSupportId(resultSet.getLong("support_id"));
        contact.setSupportGroupId(resultSet.getLong("support_group_id"));
        contact.setDispStatus(resultSet.getString("disp_status"));
        contact.setAccountNo(resultSet.getString("account_no"));
        contact.setLocationId(resultSet.getLong("location_id"));
        contact.setRegUser(resultSet.getString("reg_user"));
        contact.setRegDttm(resultSet.getTimestamp("reg_dttm"));
        contact.setUpdUser(resultSet.getString("upd_user"));
        return contact;
    }
}
