/*
 * Maps one aggregate row, a total count and an amount, into a CustomerProjectValueContract.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.CustomerProjectValueContract;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerProjectValueMapper implements RowMapper<CustomerProjectValueContract> {

	@Override
	public CustomerProjectValueContract mapRow(final ResultSet rs, final int rowNum)
			throws SQLException {

		CustomerProjectValueContract cusProject = new CustomerProjectValueContract();
		cusProject.setTotalRecord(rs.getInt("total"));
		// getBigDecimal keeps the amount's exact decimal value and returns null, not 0, for SQL
		// NULL, unlike getInt for total.
		cusProject.setAmount(rs.getBigDecimal("amount"));
		return cusProject;
	}

}
