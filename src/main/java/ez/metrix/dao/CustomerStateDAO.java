/*
 * Stores and reads customer states, rows in tbl_customer_states scoped by account, through Spring
 * JDBC. setDataSource must run first, because it builds the template and the transaction manager.
 * Each write (insert, update, delete) runs a single statement in its own serializable transaction,
 * held in shared instance fields, which is why those methods are synchronized. Reads build their
 * SQL from optional filters and map rows with CustomerStateMapper. When nothing matches, they
 * return an empty contract or an empty list, never null. A paged list and a count share the same
 * filters, so callers can page through the results.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerStateMapper;
import ez.metrix.entity.CustomerState;
import ez.metrix.entity.contract.CustomerStateContract;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class CustomerStateDAO implements ICustomerStateDAO {

	/**
	 * Assigned only in setDataSource. No method checks it for null.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	/**
	 * Assigned only by the three synchronized write methods, which also read it back in their
	 * catch blocks.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		// The template and the manager share one DataSource, so each write joins the transaction
		// opened just before it.
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}
	
	/**
	 * Inserts one state for the account and returns its generated key. is_default is always stored
	 * as "1", while the display status comes from the state object.
	 */
	@Override
	public synchronized Long insertCustomerState(Long accountId, CustomerState customerState) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			
			status = transactionManager.getTransaction(td);
			
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_states (state_name, description, disp_status,");
			sqlBuider.append(" is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
			sqlBuider.append(" values(:stateName, :description, :dispStatus,");
			sqlBuider.append(" :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
			SqlParameterSource parameters = new MapSqlParameterSource().addValue("stateName", customerState.getStateName())
						.addValue("description", customerState.getDescription())
						.addValue("dispStatus", customerState.getDispStatus())
						.addValue("isDefault", "1")
						.addValue("accountId", accountId)
						.addValue("accountNo", customerState.getAccountNo())
						.addValue("locationId", customerState.getLocationId())
						.addValue("regUser", customerState.getRegUser())
						.addValue("regDttm", new Date());
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);
			
			transactionManager.commit(status);
			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Rewrites the name, description and display status of one state. upd_user comes from the
	 * object and upd_dttm is set to now. The where clause pairs account and id, so a state
	 * belonging to another account is never changed. The return value is the number of affected
	 * rows, 0 when nothing matches.
	 */
	@Override
	public synchronized int updateCustomerState(Long accountId, CustomerState customerState) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			
			status = transactionManager.getTransaction(td);
			
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("update tbl_customer_states set state_name = :stateName,");
			sqlBuider.append(" description = :description, disp_status = :dispStatus,");
			sqlBuider.append(" upd_user = :updUser, upd_dttm = :updDttm ");
			sqlBuider.append(" where account_id = :accountId and customer_state_id = :customerStateId");
			SqlParameterSource parameters = new MapSqlParameterSource().addValue("stateName", customerState.getStateName())
																	   .addValue("description", customerState.getDescription())
																	   .addValue("dispStatus", customerState.getDispStatus())
																	   .addValue("updUser", customerState.getUpdUser())
																	   .addValue("updDttm", new Date())
																	   .addValue("accountId", accountId)
																	   .addValue("customerStateId", customerState.getCustomerStateId());
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Looks up one state by account and id. A miss returns a new, empty CustomerStateContract
	 * instead of null, so callers must inspect its fields to tell a miss from a hit.
	 */
	@Override
	public CustomerStateContract getCustomerState(Long accountId, Long customerStateId) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select customer_state_id, state_name,");
		sqlBuider.append(" description, disp_status");
		sqlBuider.append(" from tbl_customer_states");
		sqlBuider.append(" where account_id = :accountId and customer_state_id = :customerStateId");
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
																   .addValue("customerStateId", customerStateId);
		// Uses query followed by get(0) rather than queryForObject, so zero rows yield the empty
		// contract instead of an exception.
		List<CustomerStateContract> customerStateList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new CustomerStateMapper());
		if (customerStateList.size() > 0) {
			return customerStateList.get(0);
		} else {
			return new CustomerStateContract();
		}
	}

	/**
	 * Returns one page of an account's states, optionally filtered by exact state name and display
	 * status, and sorted by a column the caller supplies.
	 */
	@Override
	public List<CustomerStateContract> getListCustomerState(Long accountId, String stateName, String dispStatus,
															String orderBy, String order, int views, int pageNumber) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select customer_state_id, state_name,");
		sqlBuider.append(" description, disp_status");
		sqlBuider.append(" from tbl_customer_states");
		sqlBuider.append(" where account_id =:accountId");
		// A filter is added only when StringUtils.isNull does not flag its value. The same checks
		// decide which parameters go into the map below, and the two must match, or the template
		// fails on an unbound name.
		if (!StringUtils.isNull(stateName)) {
			sqlBuider.append(" and state_name =:stateName");
		}
		if (!StringUtils.isNull(dispStatus)) {
			sqlBuider.append(" and disp_status =:dispStatus");
		}
		// Sort column and direction go into the SQL text, so only plain column names and asc/desc are accepted
		if (!StringUtils.isNull(orderBy) && orderBy.matches("[A-Za-z0-9_.]+")) {
			sqlBuider.append(" order by ");
			sqlBuider.append(orderBy);
			// A direction other than asc or desc is dropped, which leaves the column sorted
			// ascending, the SQL default.
			if (!StringUtils.isNull(order) && (order.equalsIgnoreCase("asc") || order.equalsIgnoreCase("desc"))) {
				sqlBuider.append(" ");
				sqlBuider.append(order);
			}
		}

		// Paging applies only when both values are positive; otherwise every matching row is
		// returned. pageNumber is reused as the row offset. For example, views 20 and pageNumber 3
		// give offset 40 and append "limit 40 , 20", which returns rows 41 to 60.
		if (views > 0 && pageNumber > 0) {
			pageNumber = (pageNumber - 1) * views;

			sqlBuider.append(" limit ");
			sqlBuider.append(pageNumber);
			sqlBuider.append(" , ");
			sqlBuider.append(views);
		}
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("accountId", accountId);
		if (!StringUtils.isNull(stateName)) {
			values.put("stateName", stateName);
		}
		if (!StringUtils.isNull(dispStatus)) {
			values.put("dispStatus", dispStatus);
		}
		
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		List<CustomerStateContract> customerStateList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new CustomerStateMapper());
		// The template returns a list even when no rows match, so both branches give the caller a
		// non-null list.
		if (customerStateList.size() > 0) {
			return customerStateList;
		} else {
			return new ArrayList<CustomerStateContract>();
		}
	}

	/**
	 * Deletes one state within the account and returns the number of affected rows, 0 when that id
	 * does not exist for the account. Failures roll back and are wrapped in DatabaseException.
	 */
	@Override
	public synchronized int deleteCustomerState(Long accountId, Long customerStateId) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			
			status = transactionManager.getTransaction(td);
			
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("delete from tbl_customer_states where account_id = :accountId and customer_state_id = :customerStateId");
			SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
																	   .addValue("customerStateId", customerStateId);
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Counts the states that match the same account and optional filters as getListCustomerState,
	 * without sorting or paging, so it gives the total needed to work out the number of pages.
	 */
	@Override
	public int getTotalRecordListCustomerState(Long accountId, String stateName, String dispStatus) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select count(customer_state_id)");
		sqlBuider.append(" from tbl_customer_states");
		sqlBuider.append(" where account_id =:accountId");
		if (!StringUtils.isNull(stateName)) {
			sqlBuider.append(" and state_name =:stateName");
		}
		if (!StringUtils.isNull(dispStatus)) {
			sqlBuider.append(" and disp_status =:dispStatus");
		}
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("accountId", accountId);
		if (!StringUtils.isNull(stateName)) {
			values.put("stateName", stateName);
		}
		if (!StringUtils.isNull(dispStatus)) {
			values.put("dispStatus", dispStatus);
		}
		
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}
	
	/**
	 * Returns the displayed states of one fixed account number. The filter values are literals in
	 * the SQL and no parameters are bound, so the parameter source is empty.
	 */
	@Override
	public List<CustomerStateContract> getListCustomerState() {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select customer_state_id, state_name,");
		sqlBuider.append(" description, disp_status");
		sqlBuider.append(" from tbl_customer_states");
		sqlBuider.append(" where account_no = 10001 and disp_status = 1");
		SqlParameterSource parameters = new MapSqlParameterSource();
		List<CustomerStateContract> customerStateList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new CustomerStateMapper());
		if (customerStateList.size() > 0) {
			return customerStateList;
		} else {
			return new ArrayList<CustomerStateContract>();
		}
	}

}
