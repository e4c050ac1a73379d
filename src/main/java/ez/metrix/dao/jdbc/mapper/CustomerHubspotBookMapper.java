package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.CustomerHubspotBook;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one booking payload row. getTimestamp keeps the time of day of the date column.
 */
public class CustomerHubspotBookMapper implements RowMapper<CustomerHubspotBook> {
    public CustomerHubspotBook mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        CustomerHubspotBook customerHubspotBook = new CustomerHubspotBook();
        customerHubspotBook.setDate(resultSet.getTimestamp("date"));
        customerHubspotBook.setEmail(resultSet.getString("email"));
        customerHubspotBook.setData(resultSet.getString("data"));
        return customerHubspotBook;
    }
}
