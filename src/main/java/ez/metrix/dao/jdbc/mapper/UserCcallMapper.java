/*
 * Builds a UserCcall for each row, linking a user_id to the server, port and extension settings
 * that are stored as text columns.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.UserCcall;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class UserCcallMapper implements RowMapper<UserCcall> {
    public UserCcall mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        UserCcall userCcall = new UserCcall();
        userCcall.setUserCcallId(resultSet.getLong("user_ccall_id"));
        // A NULL user_id reads as 0 because getLong returns a primitive long.
        userCcall.setUserId(resultSet.getLong("user_id"));
        userCcall.setWsServers(resultSet.getString("ws_servers"));
        // port is read as a string, so no numeric conversion or range check happens here, and a
        // NULL port stays null.
        userCcall.setPort(resultSet.getString("port"));
        userCcall.setUserExtend(resultSet.getString("user_extend"));
        userCcall.setServer(resultSet.getString("server"));
        userCcall.setPasswordExtend(resultSet.getString("password_extend"));
        return userCcall;
    }
}
