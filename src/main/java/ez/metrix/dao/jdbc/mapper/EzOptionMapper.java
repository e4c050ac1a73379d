/*
 * Copies the option_id, option_key and option_value columns of each result row into a fresh
 * EzOption.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.EzOption;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class EzOptionMapper implements RowMapper<EzOption> {
    public EzOption mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        EzOption ezOption = new EzOption();
        ezOption.setOptionId(resultSet.getLong("option_id"));
        // getString keeps SQL NULL as null, and an absent column label throws SQLException.
        ezOption.setOptionKey(resultSet.getString("option_key"));
        ezOption.setOptionValue(resultSet.getString("option_value"));
        return ezOption;
    }
}
