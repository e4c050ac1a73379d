/*
 * Builds a State from state_id and state_name for each row the JdbcTemplate passes; a NULL id
 * reads 0 and a NULL name stays null.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.State;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one state (province) row.
 */
public class StateMapper implements RowMapper<State> {
    public State mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        State state = new State();
        state.setStateId(resultSet.getLong("state_id"));
        state.setStateName(resultSet.getString("state_name"));
        return state;
    }
}
