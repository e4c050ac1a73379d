/*
 * Reads one customer-state row (id, name, description and display status) into a
 * CustomerStateContract; the mapper keeps no state between rows.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerStateContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerStateMapper implements RowMapper<CustomerStateContract> {

	@Override
	public CustomerStateContract mapRow(final ResultSet rs, final int rowNum)
			throws SQLException {

		CustomerStateContract customerState = new CustomerStateContract();
		// A NULL customer_state_id reads as 0, while the text columns stay null.
		customerState.setCustomerStateId(rs.getLong("customer_state_id"));
		customerState.setStateName(rs.getString("state_name"));
		customerState.setDescription(rs.getString("description"));
		customerState.setDispStatus(rs.getString("disp_status"));

		return customerState;
	}
}
