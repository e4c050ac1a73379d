/*
 * Builds a CustomerFollowerContract from the five id columns of one row, as a Spring RowMapper;
 * each of these columns must be in the query.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerFollowerContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps the id columns of a follower row; ids read 0 for NULL.
 */
public class CustomerFollowerMapper implements RowMapper<CustomerFollowerContract> {
    public CustomerFollowerContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        CustomerFollowerContract customerFollowerContract = new CustomerFollowerContract();
        // Any of the customer, contact and project ids reads 0 when the row leaves it NULL, so a
        // caller cannot tell NULL from a stored 0.
        customerFollowerContract.setCustomerFollowerId(resultSet.getLong("customer_follower_id"));
        customerFollowerContract.setCustomerId(resultSet.getLong("customer_id"));
        customerFollowerContract.setCustomerContactId(resultSet.getLong("customer_contact_id"));
        customerFollowerContract.setCustomerProjectId(resultSet.getLong("customer_project_id"));
        customerFollowerContract.setFollowerId(resultSet.getLong("follower_id"));
        return customerFollowerContract;
    }
}
