/*
 * Reads and writes customer follower rows in tbl_customer_followers through a
 * NamedParameterJdbcTemplate and a DataSourceTransactionManager, which setDataSource must build
 * from one DataSource before any other call. Each write method is synchronized, opens a
 * serializable transaction into the shared td and status fields, runs its SQL, commits, and on any
 * exception rolls back a still-open transaction and rethrows a DatabaseException. The list method
 * runs without an explicit transaction and builds its where clause from whichever filters are set.
 * Dropping a customer's followers also marks that customer's open projects lost inside the same
 * transaction.
 */
package ez.metrix.dao;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.ViewCustomerFollowerMapper;
import ez.metrix.entity.CustomerFollower;
import ez.metrix.entity.contract.CustomerFollowerContract;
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
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class CustomerFollowerDAO implements ICustomerFollowerDAO {

	/**
	 * Null until setDataSource runs; every query and update in this class goes through it.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Replaced on each write call; it only carries the propagation and isolation settings handed
	 * to getTransaction.
	 */
	private DefaultTransactionDefinition td = null;
	/**
	 * Holds the transaction of the write call in progress. The write methods are synchronized, so
	 * on one instance only one call at a time uses it.
	 */
	private TransactionStatus status = null;
	/**
	 * Built from the same DataSource as the template, so the template's statements run on the
	 * connection bound to the transaction this manager opens.
	 */
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {

		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Returns the generated key of the new row, or 0 when the pre-check finds a matching row; in
	 * that case the transaction is committed with nothing written.
	 */
	@Override
	public synchronized Long insertCustomerFollower(Long accountId, CustomerFollower cusFollower) throws DatabaseException {

		try {
			/* Create a transaction object */
			this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			// PROPAGATION_REQUIRED joins a transaction this manager already bound to the thread or
			// starts a new one; serializable isolation makes the check and the insert below run
			// under the strictest isolation level.
			this.status = transactionManager.getTransaction(td);

			Long result = 0L;

			/* Check before insert */
			StringBuilder sqlBuiderCheck = new StringBuilder();
			sqlBuiderCheck.append("select customer_follower_id, customer_id, customer_contact_id, customer_project_id,");
			sqlBuiderCheck.append(" follower_id, follower_user, follower_name, follower_group_id,");
			sqlBuiderCheck.append(" description, disp_status, is_default");
			sqlBuiderCheck.append(" from tbl_customer_followers");
			sqlBuiderCheck.append(" where follower_id =:followerId");

			// Customer and project filters apply only to positive ids, so null or 0 widens the
			// check; e.g. customerId 5 and projectId null gives where follower_id =:followerId and
			// customer_id =:customerId with 5 bound.
			if (cusFollower.getCustomerId() != null && cusFollower.getCustomerId() > 0) {
				sqlBuiderCheck.append(" and customer_id =:customerId");
			}

			if (cusFollower.getCustomerProjectId() != null && cusFollower.getCustomerProjectId() > 0) {
				sqlBuiderCheck.append(" and customer_project_id =:customerProjectId");
			}

			// The map must hold exactly the names used in the SQL above, so these conditions
			// repeat the ones that built the clauses.
			Map<String, Object> values = new HashMap<String, Object>();

			values.put("followerId", cusFollower.getFollowerId());

			if (cusFollower.getCustomerId() != null && cusFollower.getCustomerId() > 0) {
				values.put("customerId", cusFollower.getCustomerId());
			}

			if (cusFollower.getCustomerProjectId() != null && cusFollower.getCustomerProjectId() > 0) {
				values.put("customerProjectId", cusFollower.getCustomerProjectId());
			}

			SqlParameterSource parameters = new MapSqlParameterSource(values);

			List<CustomerFollowerContract> list = this.namedParameterJdbcTemplate.query(sqlBuiderCheck.toString(),
							parameters, new ViewCustomerFollowerMapper());

			if (list != null && list.size() > 0) {
				// a record already exists in the database; don't insert another
				this.transactionManager.commit(this.status);
				return result;
			}

			StringBuilder sqlBuider = new StringBuilder();

			sqlBuider
							.append("insert into tbl_customer_followers (customer_id, customer_contact_id, customer_project_id, follower_id, follower_user, follower_name, follower_group_id,");
			sqlBuider
							.append(" disp_status, is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
			sqlBuider
							.append(" values(:customerId, :customerContactId, :customerProjectId, :followerId, :followerUser, :followerName, :followerGroupId,");
			sqlBuider
							.append(" :dispStatus, :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");

			// The insert takes accountId from the argument and accountNo and locationId from the
			// entity; description is not among the inserted columns.
			parameters = new MapSqlParameterSource()
							.addValue("customerId", cusFollower.getCustomerId())
							.addValue("customerContactId", cusFollower.getCustomerContactId())
							.addValue("customerProjectId", cusFollower.getCustomerProjectId())
							.addValue("followerId", cusFollower.getFollowerId())
							.addValue("followerUser", cusFollower.getFollowerUser())
							.addValue("followerName", cusFollower.getFollowerName())
							.addValue("followerGroupId", cusFollower.getFollowerGroupId())
							.addValue("dispStatus", cusFollower.getDispStatus())
							.addValue("isDefault", cusFollower.getIsDefault())
							.addValue("accountId", accountId)
							.addValue("accountNo", cusFollower.getAccountNo())
							.addValue("locationId", cusFollower.getLocationId())
							.addValue("regUser", cusFollower.getRegUser())
							.addValue("regDttm", new Date());

			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			// Commit happens before the key is read, so if getKey fails the row stays committed
			// and the catch only wraps the error.
			this.transactionManager.commit(this.status);

			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			// status holds the last transaction this instance opened: the null check covers a
			// failure in the very first getTransaction, and isCompleted skips rollback when the
			// failure came after commit or when status still refers to an earlier, finished call.
			if (this.status != null && !this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Overwrites every listed column of the row matched by account and customer_follower_id, so
	 * null fields in the entity become nulls in the table; customer_contact_id is not in the set
	 * list and keeps its value. Returns the affected-row count, 0 when nothing matched.
	 */
	@Override
	public synchronized int updateCustomerFollower(Long accountId, CustomerFollower cusFollower) throws DatabaseException {

		try {
			/* Create a transaction object */
			this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			this.status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();

			sqlBuider
							.append("update tbl_customer_followers set customer_id = :customerId, customer_project_id = :customerProjectId, follower_id = :followerId, follower_user = :followerUser,");
			sqlBuider
							.append(" follower_name = :followerName, follower_group_id = :followerGroupId, description = :description, disp_status = :dispStatus, is_default = :isDefault,");
			sqlBuider.append(" account_id = :accountId, account_no = :accountNo, location_id = :locationId, upd_user = :updUser, upd_dttm = :updDttm");
			// The placeholder is CustomerFollowerId with a capital C; the parameter below uses the
			// same spelling, and the two must change together.
			sqlBuider.append(" where account_id = :accountId and customer_follower_id = :CustomerFollowerId");

			// accountId is added twice; MapSqlParameterSource keeps the later value, so both the
			// set and the where clause use the method argument rather than
			// cusFollower.getAccountId().
			SqlParameterSource parameters = new MapSqlParameterSource()
							.addValue("customerId", cusFollower.getCustomerId())
							.addValue("customerProjectId", cusFollower.getCustomerProjectId())
							.addValue("followerId", cusFollower.getFollowerId())
							.addValue("followerUser", cusFollower.getFollowerUser())
							.addValue("followerName", cusFollower.getFollowerName())
							.addValue("followerGroupId", cusFollower.getFollowerGroupId())
							.addValue("description", cusFollower.getDescription())
							.addValue("dispStatus", cusFollower.getDispStatus())
							.addValue("isDefault", cusFollower.getIsDefault())
							.addValue("accountId", cusFollower.getAccountId())
							.addValue("accountNo", cusFollower.getAccountNo())
							.addValue("locationId", cusFollower.getLocationId())
							.addValue("updUser", cusFollower.getUpdUser())
							.addValue("updDttm", new Date()).addValue("accountId", accountId)
							.addValue("CustomerFollowerId", cusFollower.getCustomerFollowerId());

			int result = this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);

			this.transactionManager.commit(this.status);

			return result;
		} catch (Exception e) {
			if (this.status != null && !this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Matching on account and id together means an id belonging to another account deletes
	 * nothing; the result is the number of rows removed, 0 or more.
	 */
	@Override
	public synchronized int deleteCustomerFollower(Long accountId, Long customerFollowerId) throws DatabaseException {

		try {

			/* Create a transaction object */
			this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			this.status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();

			sqlBuider.append("delete from tbl_customer_followers where account_id = :accountId and customer_follower_id = :customerFollowerId");

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId).addValue("customerFollowerId",
							customerFollowerId);

			int result = this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);

			this.transactionManager.commit(this.status);

			return result;
		} catch (Exception e) {
			if (this.status != null && !this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Runs without synchronization or an explicit transaction. Id filters apply only when positive
	 * and string filters only when StringUtils.isNull reports the value as not null; accountId is
	 * bound even when null, and account_id = null matches no rows in SQL.
	 */
	@Override
	public List<CustomerFollowerContract> getListCustomerFollower(Long accountId, Long customerId, Long customerContactId, Long customerProjectId, String followerUser, String isDefault) {
		
		StringBuilder sqlBuider = new StringBuilder();
		
		sqlBuider.append("select customer_follower_id, customer_id, customer_contact_id, customer_project_id,");
		sqlBuider.append(" follower_id, follower_user, follower_name, follower_group_id,");
		sqlBuider.append(" description, disp_status, is_default");
		sqlBuider.append(" from tbl_customer_followers");
		sqlBuider.append(" where account_id =:accountId");

		if (customerId != null && customerId > 0) {
			sqlBuider.append(" and customer_id =:customerId");
		}

		if (customerContactId != null && customerContactId > 0) {
			sqlBuider.append(" and customer_contact_id =:customerContactId");
		}

		if (customerProjectId != null && customerProjectId > 0) {
			sqlBuider.append(" and customer_project_id =:customerProjectId");
		}

		if (!StringUtils.isNull(followerUser)) {
			sqlBuider.append(" and follower_user =:followerUser");
		}

		if (!StringUtils.isNull(isDefault)) {
			sqlBuider.append(" and (is_default =:isDefault)");
		}
		
		// Grouping by follower_id collapses the filtered rows to one per follower.
		sqlBuider.append(" group by follower_id");

		Map<String, Object> values = new HashMap<String, Object>();

		values.put("accountId", accountId);

		if (customerId != null && customerId > 0) {
			values.put("customerId", customerId);
		}

		if (customerContactId != null && customerContactId > 0) {
			values.put("customerContactId", customerContactId);
		}

		if (customerProjectId != null && customerProjectId > 0) {
			values.put("customerProjectId", customerProjectId);
		}

		if (!StringUtils.isNull(followerUser)) {
			values.put("followerUser", followerUser);
		}

		if (!StringUtils.isNull(isDefault)) {
			values.put("isDefault", isDefault);
		}

		SqlParameterSource parameters = new MapSqlParameterSource(values);

		List<CustomerFollowerContract> list = this.namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters,
						new ViewCustomerFollowerMapper());

		// Non-empty results are returned as produced by the mapper; an empty one is replaced by a
		// fresh ArrayList.
		if (list.size() > 0) {
			return list;
		}

		return new ArrayList<CustomerFollowerContract>();
	}
	
	/**
	 * Sets disp_status to 9 on the customer's default followers with no project, then moves the
	 * customer's projects in PROJECT_OPEN state to PROJECT_LOST with the current time as
	 * lost_date. Both updates share one transaction, so a failure in the second undoes the first.
	 * Returns only the follower row count.
	 */
	@Override
	public synchronized int dropCustomerFollowerByCustomerId(Long accountId, Long customerId) throws DatabaseException {

		try {

			/* Create a transaction object */
			this.td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			this.td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			this.status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();

			sqlBuider.append("update tbl_customer_followers set disp_status =:dispStatus where account_id = :accountId and customer_id = :customerId and is_default =:isDefault and customer_project_id is null");

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("dispStatus", "9").addValue("accountId", accountId).addValue("customerId", customerId)
							.addValue("isDefault", "1");

			int result = this.namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			// when followers are dropped, mark the customer's open projects as lost
			StringBuilder sqlBuiderUpdateProject = new StringBuilder();
			sqlBuiderUpdateProject.append("update tbl_customer_projects set project_state_id =:projectStateId, lost_date =:lostDate");
			sqlBuiderUpdateProject.append(" where account_id = :accountId and customer_id = :customerId and project_state_id =:pendingStatus");
			
			parameters = new MapSqlParameterSource()
				.addValue("projectStateId", EzLightMetrixConsts.PROJECT_LOST)
				.addValue("lostDate", new Date())
				.addValue("accountId", accountId)
				.addValue("customerId", customerId)
				.addValue("pendingStatus", EzLightMetrixConsts.PROJECT_OPEN)
				;
			// The project update's row count is not used; a customer with no open projects still
			// commits the follower change.
			this.namedParameterJdbcTemplate.update(sqlBuiderUpdateProject.toString(), parameters);

			this.transactionManager.commit(this.status);

			return result;
		} catch (Exception e) {
			if (this.status != null && !this.status.isCompleted()) {
				this.transactionManager.rollback(this.status);
			}
			throw new DatabaseException(e);
		}
	}
	
}
