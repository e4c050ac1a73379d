/*
 * Maps each row to a new UserGroupContract carrying the group id, name, description, disp_status
 * and audit columns.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.UserGroupContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class UserGroupMapper implements RowMapper<UserGroupContract> {
    public UserGroupContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        UserGroupContract userGroup = new UserGroupContract();
        // A NULL user_group_id reads as 0 because getLong returns a primitive long.
        userGroup.setUserGroupId(resultSet.getLong("user_group_id"));
        userGroup.setGroupName(resultSet.getString("group_name"));
        userGroup.setDescription(resultSet.getString("description"));
        userGroup.setDispStatus(resultSet.getString("disp_status"));
        userGroup.setRegUser(resultSet.getString("reg_user"));
        // Audit dates come from getDate as java.sql.Date and stay null when the column is NULL.
        userGroup.setRegDttm(resultSet.getDate("reg_dttm"));
        userGroup.setUpdUser(resultSet.getString("upd_user"));
        userGroup.setUpdDttm(resultSet.getDate("upd_dttm"));
        return userGroup;
    }
}
