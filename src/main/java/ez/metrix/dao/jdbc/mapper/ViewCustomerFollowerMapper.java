/*
 * Maps each row to a CustomerFollowerContract, which links a follower user to a customer and,
 * through separate ids, to a project and a contact.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerFollowerContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ViewCustomerFollowerMapper implements RowMapper<CustomerFollowerContract> {
    public CustomerFollowerContract mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        CustomerFollowerContract customerFollower = new CustomerFollowerContract();
        customerFollower.setCustomerFollowerId(resultSet.getLong("customer_follower_id"));
        customerFollower.setCustomerId(resultSet.getLong("customer_id"));
        // customer_project_id and customer_contact_id use getLong, so a NULL project or contact id
        // becomes 0 instead of null.
        customerFollower.setCustomerProjectId(resultSet.getLong("customer_project_id"));
        customerFollower.setCustomerContactId(resultSet.getLong("customer_contact_id"));
        // follower_user, follower_name and follower_group_id are taken from the same row as
        // follower_id and are stored beside it.
        customerFollower.setFollowerId(resultSet.getLong("follower_id"));
        customerFollower.setFollowerUser(resultSet.getString("follower_user"));
        customerFollower.setFollowerName(resultSet.getString("follower_name"));
        customerFollower.setFollowerGroupId(resultSet.getLong("follower_group_id"));
        customerFollower.setDescription(resultSet.getString("description"));
        // disp_status and is_default are copied as raw strings, and the mapper leaves their
        // meaning to callers.
        customerFollower.setDispStatus(resultSet.getString("disp_status"));
        customerFollower.setIsDefault(resultSet.getString("is_default"));

        return customerFollower;
    }
}
