/*
 * Maps each result row to a new EzParam holding its id, name and value columns.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.EzParam;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class EzParamMapper implements RowMapper<EzParam> {
    public EzParam mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        EzParam ezParam = new EzParam();
        // A NULL param_id becomes 0 because getLong returns a primitive.
        ezParam.setParamId(resultSet.getLong("param_id"));
        ezParam.setParamName(resultSet.getString("param_name"));
        ezParam.setParamValue(resultSet.getString("param_value"));
        return ezParam;
    }
}
