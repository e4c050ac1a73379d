/*
 * Maps one row of a customer-post query into a CustomerPostContract, copying title, description,
 * customer, project, follower and display-status columns; it is stateless and called once per row.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerPostContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerPostMapper implements RowMapper<CustomerPostContract> {

	@Override
	public CustomerPostContract mapRow(final ResultSet rs, final int rowNum)
			throws SQLException {

		CustomerPostContract cusPost = new CustomerPostContract();
		// Only the text form of customer_id is set here, with a NULL id becoming "0"; no numeric
		// customer id is filled in.
		cusPost.setCustomerStringId(String.valueOf(rs.getLong("customer_id")));
		cusPost.setTitle(rs.getString("title"));
		cusPost.setDescription(rs.getString("description"));
		cusPost.setCustomerFullName(rs.getString("customer_full_name"));
		cusPost.setCustomerPhone(rs.getString("customer_phone"));
		cusPost.setCustomerEmail(rs.getString("customer_email"));
		cusPost.setCustomerProjectId(rs.getLong("customer_project_id"));
		cusPost.setProjectName(rs.getString("project_name"));
		cusPost.setFollowerId(rs.getLong("follower_id"));
		cusPost.setFollowerUser(rs.getString("follower_user"));
		cusPost.setFollowerName(rs.getString("follower_name"));
		cusPost.setDispStatus(rs.getString("disp_status"));

		return cusPost;
	}
}
