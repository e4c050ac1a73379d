/*
 * Stores, changes, deletes and searches customer attachments, each call limited to one account id.
 * Every write starts a serializable transaction from the manager built in setDataSource, runs one
 * statement through the named-parameter template, and commits. On any exception it rolls back
 * whatever is still open and rethrows the error wrapped in DatabaseException. The writes are
 * synchronized because they keep the transaction definition and status in instance fields that
 * every caller of the object shares. Reads run without an explicit transaction and build their SQL
 * with SqlFilter from one shared select, so the paged list and its count use the same join and
 * conditions. setDataSource must run before any other call.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerAttachmentMapper;
import ez.metrix.entity.CustomerAttachment;
import ez.metrix.entity.contract.CustomerAttachmentContract;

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
 * Data access for the customers' attachments (tbl_customer_attachments). In the list a neutral
 * value (-1, "" or null) leaves its filter open.
 */
public class CustomerAttachmentDAO implements ICustomerAttachmentDAO {

	/**
	 * Only the attachment columns (a.*) are selected, so the left join adds no fields to the
	 * mapped row. The join exists so that conditions can test the customer's columns. Because it
	 * is a left join, attachments whose customer has no row in the view are kept. The count query
	 * rewrites the leading 'select a.*' of this text, so that prefix must keep its exact spelling.
	 */
	private static final String SELECT_ATTACHMENT = "select a.* from tbl_customer_attachments a"
			+ " left join view_crm_customer c on c.customer_id = a.customer_id where a.account_id = :accountId";

	/**
	 * Built in setDataSource and null until then. A read called earlier throws
	 * NullPointerException; a write called earlier reports the same failure wrapped in
	 * DatabaseException.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Rebuilt at the start of every write. As a field, it is shared by all callers of this
	 * instance.
	 */
	private DefaultTransactionDefinition td = null;
	/**
	 * Holds the status of the write now running, or of the last one. If getTransaction throws, the
	 * field still holds the previous call's completed status, which is why the rollback checks
	 * isCompleted.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		// The template and the transaction manager wrap the same DataSource. The connection that
		// the manager binds to the thread is therefore the one the template's update runs on, and
		// commit and rollback apply to that statement.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Returns the new attachment's id.
	 */
	@Override
	public synchronized Long insertCustomerAttachment(Long accountId, CustomerAttachment customerAttachment) throws DatabaseException {
		try {
			// PROPAGATION_REQUIRED joins a transaction already open on this thread for the same
			// DataSource; otherwise it starts a new one. When joined, commit here leaves the real
			// commit to the outer transaction.
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			// Serializable isolation applies only when this call starts the transaction; a joined
			// transaction keeps its own level.
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_attachments (attachment_name, file_name, file_type, file_url, file_length, customer_id,");
			sqlBuider.append(" customer_code, customer_full_name, customer_email, customer_phone, task_id, upload_id,");
			sqlBuider.append(" upload_user, upload_name, create_id, create_user, create_name, assign_id,");
			sqlBuider.append(" assign_user, assign_name, disp_status, account_id, account_no, location_id,");
			sqlBuider.append(" reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:attachmentName, :fileName, :fileType, :fileUrl, :fileLength, :customerId,");
			sqlBuider.append(" :customerCode, :customerFullName, :customerEmail, :customerPhone, :taskId, :uploadId,");
			sqlBuider.append(" :uploadUser, :uploadName, :createId, :createUser, :createName, :assignId,");
			sqlBuider.append(" :assignUser, :assignName, :dispStatus, :accountId, :accountNo, :locationId,");
			sqlBuider.append(" :regUser, :regDttm, :updUser, :updDttm)");
			// accountId comes from the argument, not from the entity, so the row always lands in
			// the caller's account. regDttm falls back to the current time when the entity has
			// none, while updDttm is stored exactly as given, including null.
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("attachmentName", customerAttachment.getAttachmentName())
					.addValue("fileName", customerAttachment.getFileName())
					.addValue("fileType", customerAttachment.getFileType())
					.addValue("fileUrl", customerAttachment.getFileUrl())
					.addValue("fileLength", customerAttachment.getFileLength())
					.addValue("customerId", customerAttachment.getCustomerId())
					.addValue("customerCode", customerAttachment.getCustomerCode())
					.addValue("customerFullName", customerAttachment.getCustomerFullName())
					.addValue("customerEmail", customerAttachment.getCustomerEmail())
					.addValue("customerPhone", customerAttachment.getCustomerPhone())
					.addValue("taskId", customerAttachment.getTaskId())
					.addValue("uploadId", customerAttachment.getUploadId())
					.addValue("uploadUser", customerAttachment.getUploadUser())
					.addValue("uploadName", customerAttachment.getUploadName())
					.addValue("createId", customerAttachment.getCreateId())
					.addValue("createUser", customerAttachment.getCreateUser())
					.addValue("createName", customerAttachment.getCreateName())
					.addValue("assignId", customerAttachment.getAssignId())
					.addValue("assignUser", customerAttachment.getAssignUser())
					.addValue("assignName", customerAttachment.getAssignName())
					.addValue("dispStatus", customerAttachment.getDispStatus())
					.addValue("accountId", accountId)
					.addValue("accountNo", customerAttachment.getAccountNo())
					.addValue("locationId", customerAttachment.getLocationId())
					.addValue("regUser", customerAttachment.getRegUser())
					.addValue("regDttm", customerAttachment.getRegDttm() == null ? new Date() : customerAttachment.getRegDttm())
					.addValue("updUser", customerAttachment.getUpdUser())
					.addValue("updDttm", customerAttachment.getUpdDttm());
			// Filled by the update with the key the database generated for the new row.
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			// Commit comes before the key is read. keyHolder is local to this call, so the key is
			// still there afterwards.
			transactionManager.commit(status);
			// getKey expects a single numeric generated key. Its long value becomes the id handed
			// back to the caller.
			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			// Rolls back only a transaction that this call began and did not finish. status is
			// null before the first write ever runs, and stays completed from an earlier call when
			// getTransaction fails.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Every failure, SQL or otherwise, reaches the caller as DatabaseException with the
			// original cause kept.
			throw new DatabaseException(e);
		}
	}

	/**
	 * Overwrites the editable columns of one attachment and returns the number of rows changed,
	 * which is 0 when no row matches.
	 */
	@Override
	public synchronized int updateCustomerAttachment(Long accountId, CustomerAttachment customerAttachment) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			// Only these columns change. Customer code, name, email and phone, the uploader, the
			// creator, account number, location and the reg columns keep their inserted values.
			sqlBuider.append("update tbl_customer_attachments set attachment_name = :attachmentName, file_name = :fileName, file_type = :fileType, file_url = :fileUrl, file_length = :fileLength,");
			sqlBuider.append(" customer_id = :customerId, task_id = :taskId, assign_id = :assignId, assign_user = :assignUser, assign_name = :assignName,");
			sqlBuider.append(" disp_status = :dispStatus, upd_user = :updUser, upd_dttm = :updDttm");
			sqlBuider.append(" where account_id = :accountId and attachment_id = :attachmentId");
			// updDttm is always the current time here, whatever the entity carries. The account
			// again comes from the argument.
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("attachmentName", customerAttachment.getAttachmentName())
					.addValue("fileName", customerAttachment.getFileName())
					.addValue("fileType", customerAttachment.getFileType())
					.addValue("fileUrl", customerAttachment.getFileUrl())
					.addValue("fileLength", customerAttachment.getFileLength())
					.addValue("customerId", customerAttachment.getCustomerId())
					.addValue("taskId", customerAttachment.getTaskId())
					.addValue("assignId", customerAttachment.getAssignId())
					.addValue("assignUser", customerAttachment.getAssignUser())
					.addValue("assignName", customerAttachment.getAssignName())
					.addValue("dispStatus", customerAttachment.getDispStatus())
					.addValue("updUser", customerAttachment.getUpdUser())
					.addValue("updDttm", new Date())
					.addValue("accountId", accountId)
					.addValue("attachmentId", customerAttachment.getAttachmentId());
			// A match needs both the account and the attachment id. An id from another account
			// therefore changes nothing and yields 0.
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
	 * Null when the account has no such attachment.
	 */
	@Override
	public CustomerAttachmentContract getCustomerAttachment(Long accountId, Long attachmentId) {
		// Adds the id condition to the shared select, with both ids bound as named parameters.
		SqlFilter filter = new SqlFilter(SELECT_ATTACHMENT).value("accountId", accountId).value("attachmentId", attachmentId)
				.where("a.attachment_id = :attachmentId");
		List<CustomerAttachmentContract> list = namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerAttachmentMapper());
		// The first mapped row is returned, or null when the query finds none.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The attachments of the account; followerId is the customer's follower, and the dates bound
	 * the date an attachment was made.
	 */
	@Override
	public Collection<CustomerAttachmentContract> getListCustomerAttachment(Long accountId, String keyword, Long customerId, Long assignId,
			Long createId, Long followerId, Date fromDate, Date toDate, String orderBy, String order, int views, int pageNumber) {
		// The column is prefixed with 'a.' so sorting uses the attachment's own column rather than
		// one from the joined view; for example, orderBy 'reg_dttm' becomes 'a.reg_dttm'. A blank
		// orderBy passes null and leaves the clause to orderClause. Paging is added after the
		// order clause.
		SqlFilter filter = filterAttachment(SELECT_ATTACHMENT, accountId, keyword, customerId, assignId, createId, followerId, fromDate, toDate)
				.append(SqlFilter.orderClause(SqlFilter.isSet(orderBy) ? "a." + orderBy : null, order), false)
				.page(views, pageNumber);
		// Each row is mapped by CustomerAttachmentMapper; only attachment columns reach it.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerAttachmentMapper());
	}

	/**
	 * Removes one attachment only when it belongs to the account, inside the same transaction
	 * pattern as the other writes. Returns the row count, which is 0 when nothing matched.
	 */
	@Override
	public synchronized int deleteCustomerAttachment(Long accountId, Long attachmentId) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId).addValue("attachmentId", attachmentId);
			// Both ids must match, so a foreign account's attachment id deletes nothing.
			int result = namedParameterJdbcTemplate.update("delete from tbl_customer_attachments where account_id = :accountId and attachment_id = :attachmentId", parameters);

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
	 * The number of attachments that the list gives with the same filters.
	 */
	@Override
	public int getTotalRecordListCustomerAttachment(Long accountId, String keyword, Long customerId, Long assignId, Long createId, Long followerId,
			Date fromDate, Date toDate) {
		// Replaces the select list with a count of attachment ids and reuses filterAttachment, so
		// the total covers the list's rows across all pages. No order or paging is added; for
		// example, 45 matching attachments give 45 whatever page the list shows.
		SqlFilter filter = filterAttachment(SELECT_ATTACHMENT.replace("select a.*", "select count(a.attachment_id)"), accountId, keyword, customerId,
				assignId, createId, followerId, fromDate, toDate);
		// A count query always returns one row, so this yields a number, 0 when nothing matches.
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}

	/**
	 * Shared by the list and the count so that both filter identically. The keyword spans the
	 * attachment name and the file name. The follower condition tests c, the joined view, and is
	 * the only condition that needs the join. The date range applies to reg_dttm, the attachment's
	 * creation time.
	 */
	private SqlFilter filterAttachment(String select, Long accountId, String keyword, Long customerId, Long assignId, Long createId, Long followerId,
			Date fromDate, Date toDate) {
		return new SqlFilter(select).value("accountId", accountId).keyword(keyword, "a.attachment_name", "a.file_name")
				.equal("a.customer_id", customerId).equal("a.assign_id", assignId).equal("a.create_id", createId)
				.equal("c.follower_id", followerId).range("a.reg_dttm", fromDate, toDate);
	}

	@Override
	public List<CustomerAttachmentContract> getCustomerAttachmentByTaskId(Long accountId, Long taskId) {
		// Returns every attachment of the task within the account, unordered and unpaged.
		SqlFilter filter = new SqlFilter(SELECT_ATTACHMENT).value("accountId", accountId).value("taskId", taskId).where("a.task_id = :taskId");
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerAttachmentMapper());
	}
}
