/*
 * Keeps the link between a customer_id and a hubspot_id in tbl_customer_hubspots and looks it up
 * from either side. setDataSource builds a template and a transaction manager from one DataSource
 * and must be called first. Both synchronized write methods open a serializable transaction into
 * the shared td and status fields, run their statements, commit, and on an exception roll back and
 * rethrow a DatabaseException. Lookups run without an explicit transaction; the two single-row
 * ones return an empty CustomerHubspot rather than null when nothing matches.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerHubspotMapper;
import ez.metrix.entity.CustomerHubspot;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class CustomerHubspotDAO implements ICustomerHubspotDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	/**
	 * Assigned before each write's try block, so the catch always sees the transaction of the
	 * current call.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {

		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		// The template and manager share one DataSource so the writes' statements run inside the
		// transaction the manager opens.
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Upsert keyed on customer_id and hubspot_id. An existing row only has upd_user and upd_dttm
	 * refreshed, and a missing one is inserted. Errors are rolled back and rethrown wrapped in
	 * DatabaseException.
	 */
	@Override
	public synchronized void synchronizeCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException {
		
		/* Create a transaction object */
		this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
		// The transaction starts outside the try, so a failure here is thrown unwrapped and no
		// rollback is tried.
		this.status = transactionManager.getTransaction(td);
		
		try {
			StringBuilder sqlBuider = new StringBuilder();
			
			sqlBuider.append("update tbl_customer_hubspots set upd_user =:updUser, upd_dttm =:updDttm");
			sqlBuider.append(" where customer_id =:customerId and hubspot_id =:hubspotId");
			
			SqlParameterSource parameters = new MapSqlParameterSource()
							.addValue("updUser", customerHubspot.getUpdUser())
							.addValue("updDttm", customerHubspot.getUpdDttm())
							.addValue("customerId", customerHubspot.getCustomerId())
							.addValue("hubspotId", customerHubspot.getHubspotId())
							;
			// The update's row count picks the branch: 0 means the pair is new and gets a full
			// insert with account, reg and upd fields; 1 or more leaves the existing reg fields
			// untouched.
			int result = this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			if (result < 1) {
				StringBuilder sqlBuiderInsert = new StringBuilder();
				
				sqlBuiderInsert.append("insert into tbl_customer_hubspots (customer_id, hubspot_id,");
				sqlBuiderInsert.append(" account_id, account_no, reg_user, reg_dttm, upd_user, upd_dttm)");
				sqlBuiderInsert.append(" values(:customerId, :hubspotId,");
				sqlBuiderInsert.append(" :accountId, :accountNo, :regUser, :regDttm, :updUser, :updDttm)");
				
				// All values come from the entity as given; no key or timestamp is generated here.
				parameters = new MapSqlParameterSource()
								.addValue("customerId", customerHubspot.getCustomerId())
								.addValue("hubspotId", customerHubspot.getHubspotId())
								.addValue("accountId", customerHubspot.getAccountId())
								.addValue("accountNo", customerHubspot.getAccountNo())
								.addValue("regUser", customerHubspot.getRegUser())
								.addValue("regDttm", customerHubspot.getRegDttm())
								.addValue("updUser", customerHubspot.getUpdUser())
								.addValue("updDttm", customerHubspot.getUpdDttm())
								;

				GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
				this.namedParameterJdbcTemplate.update(sqlBuiderInsert.toString(), parameters, keyHolder);
			}

			// A single commit covers the update and, when it ran, the insert.
			this.transactionManager.commit(this.status);
		} catch (Exception e) {
			if (!this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Runs the same statement as the upsert's first step with no insert fallback; the affected-row
	 * count is discarded, so a pair with no row changes nothing and raises no error.
	 */
	@Override
	public synchronized void updateCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException {
		
		/* Create a transaction object */
		this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
		this.status = transactionManager.getTransaction(td);
		
		try {
			StringBuilder sqlBuider = new StringBuilder();
			
			sqlBuider.append("update tbl_customer_hubspots set upd_user =:updUser, upd_dttm =:updDttm");
			sqlBuider.append(" where customer_id =:customerId and hubspot_id =:hubspotId");
			
			SqlParameterSource parameters = new MapSqlParameterSource()
							.addValue("updUser", customerHubspot.getUpdUser())
							.addValue("updDttm", customerHubspot.getUpdDttm())
							.addValue("customerId", customerHubspot.getCustomerId())
							.addValue("hubspotId", customerHubspot.getHubspotId())
							;
			this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			this.transactionManager.commit(this.status);
		} catch (Exception e) {
			if (!this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Matches on hubspot_id alone and returns the first row in whatever order the database yields;
	 * with no match it returns a new CustomerHubspot from its no-argument constructor, so callers
	 * must test a field rather than null.
	 */
	@Override
	public CustomerHubspot getCustomerHubspotByHubspotId(Long hubspotId) {

		StringBuilder sqlBuider = new StringBuilder();

		sqlBuider.append("select customer_hubspot_id, customer_id, hubspot_id");
		sqlBuider.append(" from tbl_customer_hubspots");
		sqlBuider.append(" where hubspot_id = :hubspotId");

		SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("hubspotId", hubspotId);

		List<CustomerHubspot> customerHubspotList = this.namedParameterJdbcTemplate.query(sqlBuider.toString(),
						parameters, new CustomerHubspotMapper());

		if (customerHubspotList != null && customerHubspotList.size() > 0) {
			return customerHubspotList.get(0);
		}

		return new CustomerHubspot();
	}

	/**
	 * Same lookup keyed on customer_id instead; the first-row and empty-object rules are the same.
	 */
	@Override
	public CustomerHubspot getCustomerHubspotByCustomerId(Long customerId) {

		StringBuilder sqlBuider = new StringBuilder();

		sqlBuider.append("select customer_hubspot_id, customer_id, hubspot_id");
		sqlBuider.append(" from tbl_customer_hubspots");
		sqlBuider.append(" where customer_id = :customerId");

		SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("customerId", customerId);

		List<CustomerHubspot> customerHubspotList = this.namedParameterJdbcTemplate.query(sqlBuider.toString(),
						parameters, new CustomerHubspotMapper());

		if (customerHubspotList != null && customerHubspotList.size() > 0) {
			return customerHubspotList.get(0);
		}

		return new CustomerHubspot();
	}
	
	/**
	 * Reads every link row with an empty parameter source and, unlike the single lookups, returns
	 * the query's list as is, which is empty when the table has no rows.
	 */
	@Override
	public List<CustomerHubspot> getAllHubspotCustomer() {

		StringBuilder sqlBuider = new StringBuilder();

		sqlBuider.append("select customer_hubspot_id, customer_id, hubspot_id");
		sqlBuider.append(" from tbl_customer_hubspots");
		
		SqlParameterSource parameters = new MapSqlParameterSource();

		List<CustomerHubspot> customerHubspotList = this.namedParameterJdbcTemplate.query(sqlBuider.toString(),
						parameters, new CustomerHubspotMapper());

		return customerHubspotList;
	}

}
