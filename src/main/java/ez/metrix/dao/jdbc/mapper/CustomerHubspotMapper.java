/*
 * Builds a CustomerHubspot from the three id columns of one row when Spring's JdbcTemplate hands
 * it that row.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.CustomerHubspot;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one customer-HubSpot link; ids read 0 for NULL.
 */
public class CustomerHubspotMapper implements RowMapper<CustomerHubspot> {
    public CustomerHubspot mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        CustomerHubspot customerHubspot = new CustomerHubspot();
        customerHubspot.setCustomerHubspotId(resultSet.getLong("customer_hubspot_id"));
        customerHubspot.setCustomerId(resultSet.getLong("customer_id"));
        // A row with no hubspot_id yields 0, which a caller cannot tell apart from a stored 0.
        customerHubspot.setHubspotId(resultSet.getLong("hubspot_id"));
        return customerHubspot;
    }
}
