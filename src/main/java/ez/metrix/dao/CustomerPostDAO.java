/*
 * Writes customer posts through Spring JDBC and keeps three tables in step. Each insert adds a row
 * to tbl_customer_posts and uses its generated key to add a matching row to
 * tbl_customer_newsfeeds. When the post belongs to a project, it also raises the note counter in
 * tbl_customer_project_statistics. setDataSource must run first, because it builds the template
 * and the transaction manager that every other method uses. The two insert methods run all their
 * statements in one serializable transaction held in instance fields, and are synchronized so that
 * one call at a time owns those fields. A separate read-only count finds posts by author and exact
 * registration time.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerPost;
import ez.metrix.utils.string.StringUtils;

import java.util.Date;
import java.util.HashMap;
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

public class CustomerPostDAO implements ICustomerPostDAO {

	/**
	 * Built only in setDataSource. Every method uses it without a null check, so a call made
	 * before setDataSource fails with a NullPointerException.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * The definition and the status are overwritten by each transactional call instead of being
	 * kept in locals. The catch blocks read status back, so another thread entering between
	 * getTransaction and commit would replace it. Every method that assigns these fields is
	 * synchronized for that reason.
	 */
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	/**
	 * Wraps the same DataSource as the template, so template statements issued between
	 * getTransaction and commit run on the connection that this manager binds to the thread and
	 * join its transaction.
	 */
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		// Both objects must wrap the same DataSource. If they did not, the updates below would run
		// outside the transaction that commit and rollback act on.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Inserts the post, its newsfeed entry and, for project posts, a note-count increment as one
	 * unit, and returns the post's generated key. Any failure rolls all three back and reaches the
	 * caller as DatabaseException. disp_status is always stored as "1", whatever the post object
	 * holds.
	 */
	@Override
	public synchronized Long insertCustomerPost(Long accountId, CustomerPost cusPost) throws DatabaseException {
		try {
			// PROPAGATION_REQUIRED joins a transaction already bound to this thread for the same
			// DataSource and otherwise starts one. The SERIALIZABLE level applies only when a new
			// transaction is started.
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);

			status = transactionManager.getTransaction(td);

			/**
			 * Create customer post
			 */
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_posts (title, description, post_id, post_user, post_name,");
			sqlBuider.append(" customer_id, contact_id, customer_project_id,");
			sqlBuider.append(" disp_status, account_id, account_no, location_id, reg_user, reg_dttm)");
			sqlBuider.append(" values(:title, :description, :postId, :postUser, :postName,");
			sqlBuider.append(" :customerId, :contactId, :customerProjectId,");
			sqlBuider.append(" :dispStatus, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
			// When the post has no registration time, the current time is used. The same fallback
			// is repeated for the newsfeed row, so the two rows can differ by the few milliseconds
			// between the two new Date() calls.
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("title", cusPost.getTitle())
					.addValue("description", cusPost.getDescription())
					.addValue("postId", cusPost.getPostId())
					.addValue("postUser", cusPost.getPostUser())
					.addValue("postName", cusPost.getPostName())
					.addValue("customerId", cusPost.getCustomerId())
					.addValue("contactId", cusPost.getContactId())
					.addValue("customerProjectId", cusPost.getCustomerProjectId())
					.addValue("dispStatus", "1")
					.addValue("accountId", accountId)
					.addValue("accountNo", cusPost.getAccountNo())
					.addValue("locationId", cusPost.getLocationId())
					.addValue("regUser", cusPost.getRegUser())
					.addValue("regDttm", (cusPost.getRegDttm() == null ? new Date() : cusPost.getRegDttm()));
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);
			// This key becomes customer_post_id on the newsfeed row and is also the method's
			// return value.
			Long postId = keyHolder.getKey().longValue();

			/**
			 * Create newsfeed of this post
			 */
			sqlBuider = new StringBuilder();
			// Every :name in the SQL below needs a key in this map. If one has no key, the
			// template throws before running the statement and the whole transaction is rolled
			// back.
			Map<String, Object> values = new HashMap<String, Object>();
			sqlBuider.append("insert into tbl_customer_newsfeeds (newsfeed_type,customer_post_id, title, " +
							"post_description, create_id, create_user, create_name,");
			sqlBuider.append(" customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
			sqlBuider.append(" customer_project_id, project_name, customer_contact_id, contact_name, " +
							"task_priority, request_priority,");
			sqlBuider.append(" newsfeed_user_id, newsfeed_user_name, newsfeed_user_full_name, newsfeed_status, " +
							"disp_status,");
			sqlBuider.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:newsfeedType, :customerPostId, :title, :postDescription, " +
							":createId, :createUser, :createName,");
			sqlBuider.append(" :customerId, :customerCode, :customerFullName, :customerPhone, :customerEmail,");
			sqlBuider.append(" :customerProjectId, :projectName, :customerContactId, :contactName, :taskPriority, " +
							":requestPriority,");
			sqlBuider.append(" :newsfeedUserId, :newsfeedUserName, :newsfeedUserFullName, :newsfeedStatus, :dispStatus,");
			sqlBuider.append(" :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");

			// The newsfeed row copies the post's author into both the create_* and the
			// newsfeed_user_* columns. Type, newsfeed status and display status are fixed string
			// codes, and both priorities are set to 0.
			values.put("newsfeedType", "1");
			values.put("customerPostId", postId);
			values.put("title", cusPost.getTitle());
			values.put("postDescription", cusPost.getDescription());
			values.put("createId", cusPost.getPostId());
			values.put("createUser", cusPost.getPostUser());
			values.put("createName", cusPost.getPostName());
			values.put("customerId", cusPost.getCustomerId());
			// A customer code that StringUtils.isNull flags is written as an empty string instead
			// of being passed through.
			values.put("customerCode", (StringUtils.isNull(cusPost.getCustomerCode()) ? "" : cusPost.getCustomerCode()));
			values.put("customerFullName", cusPost.getCustomerFullName());
			values.put("customerPhone", cusPost.getCustomerPhone());
			values.put("customerEmail", cusPost.getCustomerEmail());
			values.put("customerProjectId", cusPost.getCustomerProjectId());
			values.put("projectName", cusPost.getProjectName());
			values.put("customerContactId", cusPost.getContactId());
			values.put("contactName", cusPost.getContactName());
			values.put("newsfeedUserId", cusPost.getPostId());
			values.put("newsfeedUserName", cusPost.getPostUser());
			values.put("newsfeedUserFullName", cusPost.getPostName());
			values.put("newsfeedStatus", "1");
			values.put("taskPriority", 0);
			values.put("requestPriority", 0);
			values.put("dispStatus", "1");
			values.put("accountId", accountId);
			values.put("accountNo", cusPost.getAccountNo());
			values.put("locationId", cusPost.getLocationId());
			values.put("regUser", cusPost.getRegUser());
			values.put("regDttm", (cusPost.getRegDttm() == null ? new Date() : cusPost.getRegDttm()));
			// The update user repeats the registering user. The update time is the post's own
			// value, or the current time when it has none.
			values.put("updUser", cusPost.getRegUser());
			values.put("updDttm", (cusPost.getUpdDttm() == null ? new Date() : cusPost.getUpdDttm()));
			parameters = new MapSqlParameterSource(values);
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			/**
			 * Update project statistics - number of notes
			 */
			if (cusPost.getCustomerProjectId() != null) {
				// Runs only for posts tied to a project. It increments an existing statistics row
				// and never creates one, so a project without such a row is left unchanged: zero
				// rows are affected and no error is raised.
				sqlBuider = new StringBuilder();
				sqlBuider.append("update tbl_customer_project_statistics set");
				sqlBuider.append(" num_of_note = num_of_note + 1 where customer_project_id =:customerProjectId");
				parameters = new MapSqlParameterSource().addValue("customerProjectId", cusPost.getCustomerProjectId());
				namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			}

			// The post key is returned only after commit succeeds, so a caller never receives the
			// key of a rolled-back post.
			transactionManager.commit(status);
			return postId;
		} catch (Exception e) {
			// status is null if the first-ever getTransaction fails, and it can still hold an
			// earlier call's completed status. In both cases rollback is skipped and the original
			// exception is the one wrapped.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Follows the same single-transaction, three-step flow as insertCustomerPost, with these
	 * differences. The registration and update times are always the current time, and the newsfeed
	 * type code is "21" instead of "1". The customer code is always empty, and the newsfeed insert
	 * leaves out create_id, create_user and create_name entirely.
	 */
	@Override
	public synchronized Long insertCustomerPostFeedback(Long accountId, CustomerPost cusPost)
			throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);

			status = transactionManager.getTransaction(td);

			/**
			 * Create customer post
			 */
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_posts (title, description, post_id, post_user, post_name,");
			sqlBuider.append(" customer_id, contact_id, customer_project_id,");
			sqlBuider.append(" disp_status, account_id, account_no, location_id, reg_user, reg_dttm)");
			sqlBuider.append(" values(:title, :description, :postId, :postUser, :postName,");
			sqlBuider.append(" :customerId, :contactId, :customerProjectId,");
			sqlBuider.append(" :dispStatus, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("title", cusPost.getTitle())
					.addValue("description", cusPost.getDescription()).
					addValue("postId", cusPost.getPostId())
					.addValue("postUser", cusPost.getPostUser())
					.addValue("postName", cusPost.getPostName())
					.addValue("customerId", cusPost.getCustomerId())
					.addValue("contactId", cusPost.getContactId())
					.addValue("customerProjectId", cusPost.getCustomerProjectId())
					.addValue("dispStatus", "1")
					.addValue("accountId", accountId).
					addValue("accountNo", cusPost.getAccountNo())
					.addValue("locationId", cusPost.getLocationId())
					.addValue("regUser", cusPost.getRegUser())
					.addValue("regDttm", new Date());
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters,
					keyHolder);
			// Returned to the caller and written as customer_post_id on the newsfeed row that this
			// method creates.
			Long postId = keyHolder.getKey().longValue();

			/**
			 * Create newsfeed of this post
			 */
			sqlBuider = new StringBuilder();
			Map<String, Object> values = new HashMap<String, Object>();
			sqlBuider.append("insert into tbl_customer_newsfeeds (newsfeed_type,customer_post_id, title, " +
							"post_description," );
			sqlBuider.append(" customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
			sqlBuider.append(" customer_project_id, project_name, customer_contact_id, contact_name, task_priority, " +
							"request_priority,");
			sqlBuider.append(" newsfeed_user_id, newsfeed_user_name, newsfeed_user_full_name, newsfeed_status, " +
							"disp_status,");
			sqlBuider.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:newsfeedType, :customerPostId, :title, :postDescription," );
			sqlBuider.append(" :customerId, :customerCode, :customerFullName, :customerPhone, :customerEmail,");
			sqlBuider.append(" :customerProjectId, :projectName, :customerContactId, :contactName, :taskPriority, " +
							":requestPriority,");
			sqlBuider.append(" :newsfeedUserId, :newsfeedUserName, :newsfeedUserFullName, :newsfeedStatus, :dispStatus,");
			sqlBuider.append(" :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");

			values.put("newsfeedType", "21");
			values.put("customerPostId", postId);
			values.put("title", cusPost.getTitle());
			values.put("postDescription", cusPost.getDescription());
			values.put("customerId", cusPost.getCustomerId());
			values.put("customerCode", "");
			values.put("customerFullName", cusPost.getCustomerFullName());
			values.put("customerPhone", cusPost.getCustomerPhone());
			values.put("customerEmail", cusPost.getCustomerEmail());
			values.put("customerProjectId", cusPost.getCustomerProjectId());
			values.put("projectName", cusPost.getProjectName());
			values.put("customerContactId", cusPost.getContactId());
			values.put("contactName", cusPost.getContactName());
			values.put("newsfeedUserId", cusPost.getPostId());
			values.put("newsfeedUserName", cusPost.getPostUser());
			values.put("newsfeedUserFullName", cusPost.getPostName());
			values.put("newsfeedStatus", "1");
			values.put("taskPriority", 0);
			values.put("requestPriority", 0);
			values.put("dispStatus", "1");
			values.put("accountId", accountId);
			values.put("accountNo", cusPost.getAccountNo());
			values.put("locationId", cusPost.getLocationId());
			values.put("regUser", cusPost.getRegUser());
			// regDttm and updDttm each call new Date() separately, here and in the post insert, so
			// the three stored times can differ slightly.
			values.put("regDttm", new Date());
			values.put("updUser", cusPost.getRegUser());
			values.put("updDttm", new Date());
			parameters = new MapSqlParameterSource(values);
			keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters,
					keyHolder);

			/**
			 * Update project statistics - number of notes
			 */
			if (cusPost.getCustomerProjectId() != null) {
				// The same counter increment as in insertCustomerPost, so feedback also counts as
				// a note for its project.
				sqlBuider = new StringBuilder();
				sqlBuider.append("update tbl_customer_project_statistics set");
				sqlBuider
						.append(" num_of_note = num_of_note + 1 where customer_project_id =:customerProjectId");
				parameters = new MapSqlParameterSource().addValue(
						"customerProjectId", cusPost.getCustomerProjectId());
				namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			}

			transactionManager.commit(status);
			return postId;
		} catch (Exception e) {
			// Same guard as in insertCustomerPost: rollback is attempted only for a transaction
			// this call started and has not yet finished.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Counts the posts by one author whose registration time equals regDttm exactly, optionally
	 * limited to one customer. It runs without an explicit transaction, does not touch the shared
	 * transaction fields, and is not synchronized.
	 */
	@Override
	public int countCustomerPostByCreateId(Long customerId, Long createId, Date regDttm) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select count(customer_post_id) from tbl_customer_posts");
		sqlBuider.append(" where post_id =:createId");
		// A null, zero or negative customerId drops the customer filter. For example, customerId 0
		// gives "where post_id =:createId and reg_dttm = :regDttm", which counts across all
		// customers.
		if (customerId != null && customerId > 0L) {
			sqlBuider.append(" and customer_id =:customerId");
		}
		sqlBuider.append(" and reg_dttm = :regDttm");
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("createId", createId);
		// Must stay in step with the condition above. If the SQL named :customerId with no value
		// in the map, the template would throw.
		if (customerId != null && customerId > 0L) {
			values.put("customerId", customerId);
		}
		values.put("regDttm", regDttm);
		
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		// A count query always returns exactly one row, so queryForObject succeeds, and the
		// Integer is unboxed to int. A null createId compares post_id = NULL, which matches no
		// rows, so the result is 0.
		return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}

}
