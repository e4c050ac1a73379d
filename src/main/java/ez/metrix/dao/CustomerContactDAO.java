/*
 * Stores, changes, deletes and searches customer contacts, each call limited to one account.
 * Writes go to tbl_customer_contacts inside a serializable transaction that each synchronized
 * method opens and commits. On failure the method rolls the transaction back before rethrowing the
 * error as DatabaseException. The transaction definition and status live in fields shared by the
 * instance. Reads select from the view through a single select text and SqlFilter, and the paged
 * list and its count share filterContact so that their results agree. setDataSource must be called
 * first.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerContactMapper;
import ez.metrix.entity.ViewCrmCustomerContactFollower;
import ez.metrix.entity.contract.ViewCrmCustomerContactFollowerContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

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

/**
 * Data access for the customers' contacts: writes tbl_customer_contacts and reads
 * view_crm_customer_contacts, a contact with its customer's follower and support. In the list a
 * neutral value (-1, "" or null) leaves its filter open.
 */
public class CustomerContactDAO implements ICustomerContactDAO {

	/**
	 * Every read starts from this text, so each read is limited to the caller's account. The count
	 * rewrites the leading 'select *', which must keep that exact spelling.
	 */
	private static final String SELECT_CONTACT = "select * from view_crm_customer_contacts where account_id = :accountId";

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Shared by the synchronized writes. Each write replaces both this and the status before using
	 * them.
	 */
	private DefaultTransactionDefinition td = null;
	/**
	 * Remains null until the first write. After a write it keeps that write's completed status,
	 * which the isCompleted check in each catch relies on.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		// Both objects wrap one DataSource, so the template's statements run on the connection
		// bound by the manager's transaction.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Returns the new contact's id.
	 */
	@Override
	public synchronized Long insertCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact) throws DatabaseException {
		try {
			// Joins an open transaction on this thread, or starts a new serializable one.
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_contacts (customer_id, contact_name, contact_title, contact_phone, contact_email, birthday,");
			sqlBuider.append(" contact_state_id, disp_status, account_id, account_no, location_id, reg_user,");
			sqlBuider.append(" reg_dttm)");
			sqlBuider.append(" values(:customerId, :contactName, :contactTitle, :contactPhone, :contactEmail, :birthday,");
			sqlBuider.append(" :contactStateId, :dispStatus, :accountId, :accountNo, :locationId, :regUser,");
			sqlBuider.append(" :regDttm)");
			// The account comes from the argument. regDttm is always the current time, so any reg
			// date on the entity is ignored, and the insert writes no update columns.
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("customerId", customerContact.getCustomerId())
					.addValue("contactName", customerContact.getContactName())
					.addValue("contactTitle", customerContact.getContactTitle())
					.addValue("contactPhone", customerContact.getContactPhone())
					.addValue("contactEmail", customerContact.getContactEmail())
					.addValue("birthday", customerContact.getBirthday())
					.addValue("contactStateId", customerContact.getContactStateId())
					.addValue("dispStatus", customerContact.getDispStatus())
					.addValue("accountId", accountId)
					.addValue("accountNo", customerContact.getAccountNo())
					.addValue("locationId", customerContact.getLocationId())
					.addValue("regUser", customerContact.getRegUser())
					.addValue("regDttm", new Date());
			// The update stores the generated contact id here.
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			transactionManager.commit(status);
			// Read after the commit; keyHolder is local, so the key is still present.
			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			// Skips the rollback when status is null or already completed, for example when
			// getTransaction itself failed.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Wraps every failure with its cause.
			throw new DatabaseException(e);
		}
	}

	/**
	 * Rewrites one contact's editable columns, including its customer, so an update can attach the
	 * contact to a different customer. Returns the number of rows changed, which is 0 when no
	 * contact of this account has the id.
	 */
	@Override
	public synchronized int updateCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("update tbl_customer_contacts set customer_id = :customerId, contact_name = :contactName, contact_title = :contactTitle, contact_phone = :contactPhone, contact_email = :contactEmail,");
			// upd_dttm is always the current time. The reg columns, account number and location
			// keep their inserted values.
			sqlBuider.append(" birthday = :birthday, contact_state_id = :contactStateId, disp_status = :dispStatus, upd_user = :updUser, upd_dttm = :updDttm");
			// Requiring the account as well as the id keeps one account from editing another's
			// contact.
			sqlBuider.append(" where account_id = :accountId and customer_contact_id = :customerContactId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("customerId", customerContact.getCustomerId())
					.addValue("contactName", customerContact.getContactName())
					.addValue("contactTitle", customerContact.getContactTitle())
					.addValue("contactPhone", customerContact.getContactPhone())
					.addValue("contactEmail", customerContact.getContactEmail())
					.addValue("birthday", customerContact.getBirthday())
					.addValue("contactStateId", customerContact.getContactStateId())
					.addValue("dispStatus", customerContact.getDispStatus())
					.addValue("updUser", customerContact.getUpdUser())
					.addValue("updDttm", new Date())
					.addValue("accountId", accountId)
					.addValue("customerContactId", customerContact.getCustomerContactId());
			// The row count is captured before the commit and returned after it.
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
	 * Null when the account has no such contact.
	 */
	@Override
	public ViewCrmCustomerContactFollowerContract getCustomerContact(Long accountId, Long customerContactId) {
		// The contact id condition is added to the account-limited select.
		SqlFilter filter = new SqlFilter(SELECT_CONTACT).value("accountId", accountId)
				.value("customerContactId", customerContactId).where("customer_contact_id = :customerContactId");
		List<ViewCrmCustomerContactFollowerContract> list = namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerContactMapper());
		// The first row found, or null.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The contacts of the account; the birthday and created-date ranges bound those dates.
	 */
	@Override
	public Collection<ViewCrmCustomerContactFollowerContract> getListCustomerContact(Long accountId, String contactName, Long customerId,
			Date birthdayStart, Date birthdayEnd, Long contactStateId, Long followerId, Long followerGroupId, Long supportId, Long supportGroupId,
			Date createdDateStart, Date createdDateEnd, String dispStatus, String orderBy, String order, int views, int pageNumber) {
		// orderBy is passed to orderClause unchanged: the single view needs no table prefix.
		// Paging follows the order clause.
		SqlFilter filter = filterContact(SELECT_CONTACT, accountId, contactName, customerId, birthdayStart, birthdayEnd, contactStateId, followerId,
				followerGroupId, supportId, supportGroupId, createdDateStart, createdDateEnd, dispStatus)
				.append(SqlFilter.orderClause(orderBy, order), false)
				.page(views, pageNumber);
		// Rows come from the view, so each carries the customer's follower and support along with
		// the contact.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerContactMapper());
	}

	/**
	 * Deletes one contact of the account and returns the row count, which is 0 when the id is not
	 * in the account.
	 */
	@Override
	public synchronized int deleteCustomerContact(Long accountId, Long customerContactId) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId).addValue("customerContactId", customerContactId);
			// Runs inside the transaction opened above and is committed before the count is
			// returned.
			int result = namedParameterJdbcTemplate.update("delete from tbl_customer_contacts where account_id = :accountId and customer_contact_id = :customerContactId", parameters);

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
	 * The number of contacts that the list gives with the same filters.
	 */
	@Override
	public int getTotalRecordListCustomerContact(Long accountId, String contactName, Long customerId, Date birthdayStart, Date birthdayEnd,
			Long contactStateId, Long followerId, Long followerGroupId, Long supportId, Long supportGroupId, Date createdDateStart,
			Date createdDateEnd, String dispStatus) {
		// Swaps the select list for a count of contact ids over the same filters, without order or
		// paging, so the result is the total across all pages.
		SqlFilter filter = filterContact(SELECT_CONTACT.replace("select *", "select count(customer_contact_id)"), accountId, contactName, customerId,
				birthdayStart, birthdayEnd, contactStateId, followerId, followerGroupId, supportId, supportGroupId, createdDateStart,
				createdDateEnd, dispStatus);
		// The single count row becomes the int result.
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}

	/**
	 * Shared by the list and the count. contactName is a keyword on contact_name only. The
	 * birthday and reg_dttm ranges and the follower, support and group ids test columns the view
	 * carries beside the contact's own.
	 */
	private SqlFilter filterContact(String select, Long accountId, String contactName, Long customerId, Date birthdayStart, Date birthdayEnd,
			Long contactStateId, Long followerId, Long followerGroupId, Long supportId, Long supportGroupId, Date createdDateStart,
			Date createdDateEnd, String dispStatus) {
		return new SqlFilter(select).value("accountId", accountId).keyword(contactName, "contact_name").equal("customer_id", customerId)
				.range("birthday", birthdayStart, birthdayEnd).equal("contact_state_id", contactStateId).equal("follower_id", followerId)
				.equal("follower_group_id", followerGroupId).equal("support_id", supportId).equal("support_group_id", supportGroupId)
				.range("reg_dttm", createdDateStart, createdDateEnd).equal("disp_status", dispStatus);
	}

	/**
	 * The shown contacts of the account with this phone; none for a blank phone.
	 */
	@Override
	public List<ViewCrmCustomerContactFollowerContract> getListCustomerContactByPhone(Long accountId, String contactPhone) {
		// A blank phone returns a new empty list without running a query.
		if (!SqlFilter.isSet(contactPhone)) {
			return new ArrayList<ViewCrmCustomerContactFollowerContract>();
		}
		// Only rows with disp_status '1' qualify, and the phone must equal contact_phone exactly.
		// Results are ordered by ascending contact id.
		SqlFilter filter = new SqlFilter(SELECT_CONTACT + " and disp_status = '1' and contact_phone = :contactPhone").value("accountId", accountId)
				.value("contactPhone", contactPhone).append("order by customer_contact_id", false);
		// Mapped like every other read in this class.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerContactMapper());
	}
}
