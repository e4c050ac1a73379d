/*
 * Stores per-date data for an account and email in tbl_customer_hubspot_books and reads it back
 * over a date range. setDataSource builds a template and a transaction manager from one DataSource
 * and must run first. The synchronized upsert opens a serializable transaction into the shared td
 * and status fields, while the read method queries without an explicit transaction.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerHubspotBookMapper;
import ez.metrix.entity.CustomerHubspotBook;

import java.util.ArrayList;
import java.util.Date;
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

public class CustomerHubspotBookDAO implements ICustomerHubspotBookDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	/**
	 * Assigned before each upsert's try block, so its catch can use it without a null check.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {

		// The template and manager share one DataSource so the upsert's statements run inside the
		// transaction the manager opens.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Upsert keyed on account, email and date. It updates first and inserts only when no row
	 * matched. Exceptions inside the try are rolled back and rethrown wrapped in DatabaseException.
	 */
	@Override
	public synchronized void synchronizeCustomerHubspotBook(CustomerHubspotBook customerHubspotBook) throws DatabaseException {
		
		/* Create a transaction object */
		this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
		// Starting the transaction outside the try means a failure here reaches the caller as the
		// manager's own exception, with no rollback attempt and no DatabaseException wrapping.
		this.status = transactionManager.getTransaction(td);
		
		try {
			StringBuilder sqlBuider = new StringBuilder();
			
			sqlBuider.append("update tbl_customer_hubspot_books set data = :data, upd_user =:updUser, upd_dttm =:updDttm");
			sqlBuider.append(" where account_id =:accountId and email =:email and date =:date");
			
			SqlParameterSource parameters = new MapSqlParameterSource()
							.addValue("data", customerHubspotBook.getData())
							.addValue("updUser", customerHubspotBook.getUpdUser())
							.addValue("updDttm", customerHubspotBook.getUpdDttm())
							.addValue("accountId", customerHubspotBook.getAccountId())
							.addValue("email", customerHubspotBook.getEmail())
							.addValue("date", customerHubspotBook.getDate())
							;
			// result counts matched rows; any value of 1 or more skips the insert, so every row
			// already carrying this key is updated and none is added.
			int result = this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			if (result < 1) {
				StringBuilder sqlBuiderInsert = new StringBuilder();
				
				sqlBuiderInsert.append("insert into tbl_customer_hubspot_books (date, email, data,");
				sqlBuiderInsert.append(" account_id, account_no, reg_user, reg_dttm, upd_user, upd_dttm)");
				sqlBuiderInsert.append(" values(:date, :email, :data,");
				sqlBuiderInsert.append(" :accountId, :accountNo, :regUser, :regDttm, :updUser, :updDttm)");
				
				// Both reg and upd fields come straight from the entity; no timestamp is generated
				// here, so null values in it are stored as given.
				parameters = new MapSqlParameterSource()
								.addValue("date", customerHubspotBook.getDate())
								.addValue("email", customerHubspotBook.getEmail())
								.addValue("data", customerHubspotBook.getData())
								.addValue("accountId", customerHubspotBook.getAccountId())
								.addValue("accountNo", customerHubspotBook.getAccountNo())
								.addValue("regUser", customerHubspotBook.getRegUser())
								.addValue("regDttm", customerHubspotBook.getRegDttm())
								.addValue("updUser", customerHubspotBook.getUpdUser())
								.addValue("updDttm", customerHubspotBook.getUpdDttm())
								;

				GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
				this.namedParameterJdbcTemplate.update(sqlBuiderInsert.toString(), parameters, keyHolder);
			}

			// One commit covers the update and any insert that followed it.
			this.transactionManager.commit(this.status);
		} catch (Exception e) {
			if (!this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Both bounds are inclusive, e.g. fromDate and toDate equal to one value return only rows
	 * whose date equals it; a null bound makes the comparison unknown in SQL, so no rows match. An
	 * empty result is returned as a new list.
	 */
	@Override
	public List<CustomerHubspotBook> getListCustomerHubspotBook(Long accountId, Date fromDate, Date toDate) {
		
		StringBuilder sqlBuider = new StringBuilder();
		
		sqlBuider.append("select date, email, data");
		sqlBuider.append(" from tbl_customer_hubspot_books");
		sqlBuider.append(" where account_id = :accountId and date >= :fromDate and date <= :toDate");
		
		SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("accountId", accountId)
						.addValue("fromDate", fromDate)
						.addValue("toDate", toDate)
						;
		List<CustomerHubspotBook> customerHubspotBookList = this.namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new CustomerHubspotBookMapper());
		
		if (customerHubspotBookList != null && customerHubspotBookList.size() > 0) {
			return customerHubspotBookList;
		}
		
		return new ArrayList<>();
	}

}
