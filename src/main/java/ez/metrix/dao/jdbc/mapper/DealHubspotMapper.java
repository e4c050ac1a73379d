/*
 * Builds one DealHubspot per result row from three id columns, and Spring's JdbcTemplate calls
 * mapRow once for each row.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.DealHubspot;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class DealHubspotMapper implements RowMapper<DealHubspot> {
    public DealHubspot mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        DealHubspot dealHubspot = new DealHubspot();
        // getLong gives 0 for SQL NULL, so an absent id reads as 0.
        dealHubspot.setDealHubspotId(resultSet.getLong("deal_hubspot_id"));
        dealHubspot.setDealId(resultSet.getLong("deal_id"));
        dealHubspot.setHubspotId(resultSet.getLong("hubspot_id"));
        return dealHubspot;
    }
}
