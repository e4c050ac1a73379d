package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * The Class LoyaltyProgramDAO is a class has methods that used to access
 * database data.
 */
public class LoyaltyProgramDAO implements ILoyaltyProgramDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/** Set the data source. */
	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}
	
	/**
	 * Count number of using loyalty.
	 *
	 * @return int
	 * @throws DatabaseException the database exception
	 */
	@Override
	public int countNumOfUsingLoyatly() throws DatabaseException {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select count(l.loyalty_program_id) from tbl_loyalty_programs as l");
		sqlBuider.append(" inner join tbl_accounts as a on l.account_id = a.account_id");
		sqlBuider.append(" where l.disp_status = :dispStatus and a.use_status = :useStatus");
		
		// set values for query.
		Map<String, Object> values = new HashMap<String, Object>();
		// Both flags are bound as the string "1", not as a number.
		values.put("dispStatus", "1");
		values.put("useStatus", "1");
		SqlParameterSource parameters = new MapSqlParameterSource(values);			

		// count() always yields exactly one row, so queryForObject never sees an empty result; the
		// Integer is unboxed to int.
		return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}
	
	/**
	 * Gets the total loyatly.
	 *
	 * @return the total loyatly
	 * @throws DatabaseException the database exception
	 */
	@Override
	public int getTotalLoyatly() throws DatabaseException {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select count(l.loyalty_program_id) from tbl_loyalty_programs as l");
		sqlBuider.append(" inner join tbl_accounts as a on l.account_id = a.account_id");
		// Same join as countNumOfUsingLoyatly without the disp_status filter, so this total is
		// never smaller than that count.
		sqlBuider.append(" where a.use_status = :useStatus");
		
		// set values for query.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("useStatus", "1");
		SqlParameterSource parameters = new MapSqlParameterSource(values);			

		return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}
}
