package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.Client;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one device row with its user's full name. The client id reads 0 for NULL, the user id null.
 */
public class ClientMapper implements RowMapper<Client> {
    public Client mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        Client client = new Client();
        client.setClientId(resultSet.getLong("client_id"));
        client.setDeviceId(resultSet.getString("device_id"));
        client.setDeviceToken(resultSet.getString("device_token"));
        client.setDeviceEndPoint(resultSet.getString("device_end_point"));
        client.setUserId(resultSet.getObject("user_id", Long.class));
        client.setUserFullName(resultSet.getString("user_full_name"));
        client.setDispStatus(resultSet.getString("disp_status"));
        return client;
    }
}
