/*
 * Reads each row into a LastTimeSynchHubspot that pairs an action name with the moment stored in
 * last_time.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.LastTimeSynchHubspot;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class LastTimeSynchHubspotMapper implements RowMapper<LastTimeSynchHubspot> {
    public LastTimeSynchHubspot mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        LastTimeSynchHubspot lastTimeSynchHubspot = new LastTimeSynchHubspot();
        lastTimeSynchHubspot.setLastTimeSynchId(resultSet.getLong("last_time_synch_id"));
        lastTimeSynchHubspot.setActionName(resultSet.getString("action_name"));
        // getTimestamp keeps both date and time down to fractions of a second, and a NULL
        // last_time becomes null.
        lastTimeSynchHubspot.setLastTime(resultSet.getTimestamp("last_time"));
        return lastTimeSynchHubspot;
    }
}
