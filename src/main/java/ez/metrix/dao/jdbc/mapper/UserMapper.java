/*
 * Turns each user row into a new UserContract, copying identity, contact, group, calendar, chat,
 * location and account columns one to one.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.UserContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class UserMapper implements RowMapper<UserContract> {
    public UserContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        UserContract user = new UserContract();
        // user_id, user_group_id, location_id and account_id use getLong, so a user with no group
        // or location gets 0 rather than null.
        user.setUserId(resultSet.getLong("user_id"));
        user.setUserType(resultSet.getString("user_type"));
        user.setUserName(resultSet.getString("user_name"));
        user.setUserFullName(resultSet.getString("user_full_name"));
        user.setContactPhone(resultSet.getString("contact_phone"));
        user.setEmail(resultSet.getString("email"));
        user.setUserGroupId(resultSet.getLong("user_group_id"));
        user.setDispStatus(resultSet.getString("disp_status"));
        user.setCalendarColor(resultSet.getString("calendar_color"));
        // The calendar and chat columns are plain strings and may be null, and the mapper passes
        // them through without checks.
        user.setCalendarGoogleId(resultSet.getString("calendar_google_id"));
        user.setCalendarGoogleColor(resultSet.getString("calendar_google_color"));
        user.setCalendarGoogleEmail(resultSet.getString("calendar_google_email"));
        user.setChatUsername(resultSet.getString("chat_username"));
        user.setLocationId(resultSet.getLong("location_id"));
        user.setAccountId(resultSet.getLong("account_id"));
        user.setAccountNo(resultSet.getString("account_no"));

        return user;
    }
}
