/*
 * Maps each row to a SqlValue that holds a channel name and type together with the decimal
 * sql_value.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.SqlValue;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class SqlValueMapper implements RowMapper<SqlValue> {
    public SqlValue mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        SqlValue sqlValue = new SqlValue();
        sqlValue.setSqlValueId(resultSet.getLong("sql_value_id"));
        sqlValue.setChannelName(resultSet.getString("channel_name"));
        sqlValue.setChannelType(resultSet.getString("channel_type"));
        // getBigDecimal keeps the exact numeric value and returns null, not zero, when sql_value
        // is NULL.
        sqlValue.setSqlValue(resultSet.getBigDecimal("sql_value"));
        return sqlValue;
    }
}
