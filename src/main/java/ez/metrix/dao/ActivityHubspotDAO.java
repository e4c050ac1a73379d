/*
 * Keeps the links between tasks and HubSpot engagement ids in tbl_activity_hubspots. The two
 * writers each run one serializable transaction, sharing the definition and status fields under
 * the instance lock. On failure they roll back an open transaction and throw DatabaseException.
 * The read opens no transaction. setDataSource must come first, since it builds both the template
 * and the transaction manager.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.ActivityHubspotMapper;
import ez.metrix.entity.ActivityHubspot;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Data access for tbl_activity_hubspots, which links a task to the HubSpot engagement it was sent
 * as.
 */
public class ActivityHubspotDAO implements IActivityHubspotDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	/**
	 * Shared by both synchronized writers. The read never touches it.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Upsert keyed on task_id and hubspot_id: an existing row only has upd_user and upd_dttm
	 * refreshed, and a missing one is inserted. Errors are rolled back and rethrown.
	 */
	@Override
	public synchronized void synchronizeActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			// Both statements of the upsert run in this transaction, so no other serializable
			// writer can insert the same pair between the update and the insert.
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("update tbl_activity_hubspots set upd_user = :updUser, upd_dttm = :updDttm");
			sqlBuider.append(" where task_id = :taskId and hubspot_id = :hubspotId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("updUser", activityHubspot.getUpdUser())
					.addValue("updDttm", activityHubspot.getUpdDttm())
					.addValue("taskId", activityHubspot.getTaskId())
					.addValue("hubspotId", activityHubspot.getHubspotId());
			// The update's row count decides the path: one or more means the task and engagement
			// pair already has a row, and 0 means it is new, so the insert runs. Example: a first
			// call for task 10 and engagement 55 updates 0 rows and inserts one. A second call
			// updates 1 row and stops there.
			if (namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters) < 1) {
				sqlBuider = new StringBuilder();
				sqlBuider.append("insert into tbl_activity_hubspots (task_id, hubspot_id, account_id, account_no, reg_user, reg_dttm,");
				sqlBuider.append(" upd_user, upd_dttm)");
				sqlBuider.append(" values(:taskId, :hubspotId, :accountId, :accountNo, :regUser, :regDttm,");
				sqlBuider.append(" :updUser, :updDttm)");
				// The insert takes the account and registration fields from the object as given,
				// with no defaults, so a null regDttm is passed to the database as null.
				parameters = new MapSqlParameterSource()
						.addValue("taskId", activityHubspot.getTaskId())
						.addValue("hubspotId", activityHubspot.getHubspotId())
						.addValue("accountId", activityHubspot.getAccountId())
						.addValue("accountNo", activityHubspot.getAccountNo())
						.addValue("regUser", activityHubspot.getRegUser())
						.addValue("regDttm", activityHubspot.getRegDttm())
						.addValue("updUser", activityHubspot.getUpdUser())
						.addValue("updDttm", activityHubspot.getUpdDttm());
				namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			}

			// Commits after either path, so the update and the insert are never split across
			// transactions.
			transactionManager.commit(status);
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * The same update, without the insert. Errors are rolled back and rethrown.
	 */
	@Override
	public synchronized void updateActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("update tbl_activity_hubspots set upd_user = :updUser, upd_dttm = :updDttm");
			sqlBuider.append(" where task_id = :taskId and hubspot_id = :hubspotId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("updUser", activityHubspot.getUpdUser())
					.addValue("updDttm", activityHubspot.getUpdDttm())
					.addValue("taskId", activityHubspot.getTaskId())
					.addValue("hubspotId", activityHubspot.getHubspotId());
			// The row count is dropped. A pair with no row is left as it is, and the call still
			// commits.
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);

			transactionManager.commit(status);
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * The first link of the task, or an empty ActivityHubspot when it has none.
	 */
	@Override
	public ActivityHubspot getActivityHubspotByTaskId(Long taskId) {
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("taskId", taskId);
		// Ordered by activity_hubspot_id so that list.get(0) is the link with the lowest id when a
		// task has several. Only three columns are selected.
		List<ActivityHubspot> list = namedParameterJdbcTemplate.query("select activity_hubspot_id, task_id, hubspot_id"
				+ " from tbl_activity_hubspots where task_id = :taskId order by activity_hubspot_id", parameters, new ActivityHubspotMapper());
		// Never returns null. With no row, the caller gets a fresh ActivityHubspot and must check
		// its fields, such as its ids, to learn that no link exists.
		return list.isEmpty() ? new ActivityHubspot() : list.get(0);
	}
}
