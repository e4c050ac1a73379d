/*
 * Reads, counts and inserts customer tasks through one named-parameter JDBC template. Both
 * searches feed into searchTask, which adds every filter to a SqlFilter, then ordering and paging,
 * and maps the rows with CustomerTaskMapper. getListCustomerTask is a narrower entry point onto
 * searchTaskInDate. insertCustomerTask runs three writes in one serializable transaction: the task
 * row, a newsfeed row copied from it, and a bump to the project statistics. setDataSource must run
 * first, because it builds both the template and the transaction manager that the other methods
 * use.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerTaskMapper;
import ez.metrix.entity.CustomerTask;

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
 * Data access for customer tasks. The searches read view_crm_customer_tasks, a task with its
 * project and its customer's follower, support, setup user, channel and location type; a neutral
 * value (-1, 0, "" or null) leaves its filter open.
 */
public class CustomerTaskDAO implements ICustomerTaskDAO {

	/**
	 * The always-true condition gives the base query a where clause, so each filter added later
	 * can be joined on as one more condition, whether or not any filter before it applied.
	 */
	private static final String SELECT_TASK = "select * from view_crm_customer_tasks where 1 = 1";

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * td and status hold one call's transaction state on the instance rather than in locals, so
	 * they are shared by every caller of this object. That is why insertCustomerTask is
	 * synchronized: two concurrent inserts would otherwise overwrite each other's status before
	 * commit or rollback.
	 */
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		// Both objects are built from the same DataSource, so statements run through the template
		// take part in transactions started by this manager on the same thread. Before this call
		// both are null, and any query or insert fails with a NullPointerException.
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * The tasks to notify, the open ones (not done, disp status 3, 4 or 5, nor dropped, 9):
	 * fromDueDate and toDueDate bound the due date.
	 */
	@Override
	public List<CustomerTask> searchTaskNotifiInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage) {
		// The exclusion of statuses 3, 4, 5 and 9 is added before the shared filters, so an
		// explicit dispStatus can only narrow the result further. A dispStatus of '3', for
		// example, yields no rows.
		return searchTask(new SqlFilter(SELECT_TASK).where("disp_status not in ('3', '4', '5', '9')"), accountId, locationType, channelType, taskType, keyword, customerId, assignId, workflowId, createId,
				followerId, supportId, setupId, regUser, approveId, fromDueDate, toDueDate, fromReminderDate, toReminderDate, dispStatus, taskPriority,
				fromDate, toDate, fromCompleteDate, toCompleteDate, orderClause, itemsPerPage, currentPage);
	}

	/**
	 * fromDate and toDate bound the date a task was made; the other ranges its due, reminder and
	 * complete dates.
	 */
	@Override
	public List<CustomerTask> searchTaskInDate(Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId,
			Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate, Date toReminderDate, String dispStatus, int taskPriority,
			Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage) {
		// The plain base query is passed in, so this search applies only the caller's filters and
		// no status exclusion.
		return searchTask(new SqlFilter(SELECT_TASK), accountId, locationType, channelType, taskType, keyword, customerId, assignId, workflowId, createId,
				followerId, supportId, setupId, regUser, approveId, fromDueDate, toDueDate, fromReminderDate, toReminderDate, dispStatus, taskPriority,
				fromDate, toDate, fromCompleteDate, toCompleteDate, orderClause, itemsPerPage, currentPage);
	}

	/**
	 * Takes a SqlFilter that already holds the base select, adds every condition to it and runs
	 * the query. The caller's filter object is changed in place and is not reused.
	 */
	private List<CustomerTask> searchTask(SqlFilter filter, Long accountId, Long locationType, String channelType, String taskType, String keyword, Long customerId, Long assignId,
			Long workflowId, Long createId, Long followerId, Long supportId, Long setupId, String regUser, Long approveId, Date fromDueDate, Date toDueDate, Date fromReminderDate,
			Date toReminderDate, String dispStatus, int taskPriority, Date fromDate, Date toDate, Date fromCompleteDate, Date toCompleteDate, String orderClause, int itemsPerPage, int currentPage) {
		// Conditions are added in a fixed order to the same filter. The keyword is matched against
		// task name, description and customer full name. Four date pairs (due, reminder, creation
		// and completion) each bound their own column.
		filter.equal("account_id", accountId).equal("location_type", locationType)
				.equal("channel_type", channelType).equal("task_type", taskType).keyword(keyword, "task_name", "description", "customer_full_name")
				.equal("customer_id", customerId).equal("assign_id", assignId).equal("workflow_id", workflowId).equal("create_id", createId)
				.equal("follower_id", followerId).equal("support_id", supportId).equal("setup_id", setupId).equal("reg_user", regUser)
				.equal("approve_id", approveId).range("due_date", fromDueDate, toDueDate).range("reminder_date", fromReminderDate, toReminderDate)
				.equal("disp_status", dispStatus).equal("task_priority", taskPriority).range("reg_dttm", fromDate, toDate)
				.range("complete_date", fromCompleteDate, toCompleteDate);
		// The order clause has to follow all conditions and come before paging, or the page would
		// be cut from unordered rows. When orderClause is not set, tasks come by due date.
		filter.append(SqlFilter.isSet(orderClause) ? orderClause : "order by due_date", false).page(itemsPerPage, currentPage);
		// The SQL and its bound values come from the same filter, so every placeholder it added
		// has a matching parameter. Each row becomes one CustomerTask.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new CustomerTaskMapper());
	}

	/**
	 * Forwards to searchTaskInDate with -1L, "" or null for location type, channel type, support,
	 * setup, approver and the reminder and completion ranges, so those filters stay open. orderBy
	 * and order are combined into one clause by SqlFilter.orderClause, and views and pageNumber
	 * become items per page and current page.
	 */
	@Override
	public List<CustomerTask> getListCustomerTask(Long accountId, String taskType, String keyword, Long customerId, Long assignId, Long workflowId, Long createId, Long followerId, String regUser,
			Date fromDueDate, Date toDueDate, String dispStatus, int taskPriority, Date fromDate, Date toDate, String orderBy, String order, int views, int pageNumber) {
		return searchTaskInDate(accountId, -1L, "", taskType, keyword, customerId, assignId, workflowId, createId, followerId, -1L, -1L, regUser,
				-1L, fromDueDate, toDueDate, null, null, dispStatus, taskPriority, fromDate, toDate, null, null,
				SqlFilter.orderClause(orderBy, order), views, pageNumber);
	}

	/**
	 * Counts the tasks a user made that fall due at exactly this time, as a logged call does at its
	 * start. A customerId of null or -1 counts over every customer.
	 */
	@Override
	public int countCustomerTaskByCreateId(Long customerId, Long createId, Date callStart) {
		// createId and callStart are bound on every call, so a null in either makes the equality
		// false for every row and the count is 0. Only customer_id is optional.
		SqlFilter filter = new SqlFilter("select count(task_id) from tbl_customer_tasks where create_id = :createId and due_date = :callStart")
				.value("createId", createId).value("callStart", callStart).equal("customer_id", customerId);
		// count() always returns one row, so queryForObject gets a value even when no task
		// matches.
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}

	/**
	 * Inserts the task and its newsfeed entry (type 2), and counts it in its project's statistics.
	 * Returns the task id.
	 */
	@Override
	public synchronized Long insertCustomerTask(Long accountId, CustomerTask customerTask) throws DatabaseException {
		// PROPAGATION_REQUIRED joins a transaction already open on this thread, or starts a new
		// one if none is. Serializable isolation covers the read of the new task row and the
		// counter increment that follow.
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_tasks (task_type, task_name, customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
			sqlBuider.append(" customer_project_id, place_name, create_id, create_user, create_name, contact_id, contact_name, contact_phone, contact_email,");
			sqlBuider.append(" workflow_id, due_date, due_time, due_time_end, reminder_date, reminder_repeat, reminder_status, assign_id, assign_user, assign_name,");
			sqlBuider.append(" assign_date, complete_date, task_priority, description, disp_status, account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:taskType, :taskName, :customerId, :customerCode, :customerFullName, :customerPhone, :customerEmail,");
			sqlBuider.append(" :customerProjectId, :placeName, :createId, :createUser, :createName, :contactId, :contactName, :contactPhone, :contactEmail,");
			sqlBuider.append(" :workflowId, :dueDate, :dueTime, :dueTimeEnd, :reminderDate, :reminderRepeat, :reminderStatus, :assignId, :assignUser, :assignName,");
			sqlBuider.append(" :assignDate, :completeDate, :taskPriority, :description, :dispStatus, :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("taskType", customerTask.getTaskType())
					.addValue("taskName", customerTask.getTaskName())
					.addValue("customerId", customerTask.getCustomerId())
					.addValue("customerCode", customerTask.getCustomerCode())
					.addValue("customerFullName", customerTask.getCustomerFullName())
					.addValue("customerPhone", customerTask.getCustomerPhone())
					.addValue("customerEmail", customerTask.getCustomerEmail())
					.addValue("customerProjectId", customerTask.getCustomerProjectId())
					.addValue("placeName", customerTask.getPlaceName())
					.addValue("createId", customerTask.getCreateId())
					.addValue("createUser", customerTask.getCreateUser())
					.addValue("createName", customerTask.getCreateName())
					.addValue("contactId", customerTask.getContactId())
					.addValue("contactName", customerTask.getContactName())
					.addValue("contactPhone", customerTask.getContactPhone())
					.addValue("contactEmail", customerTask.getContactEmail())
					.addValue("workflowId", customerTask.getWorkflowId())
					.addValue("dueDate", customerTask.getDueDate())
					.addValue("dueTime", customerTask.getDueTime())
					.addValue("dueTimeEnd", customerTask.getDueTimeEnd())
					.addValue("reminderDate", customerTask.getReminderDate())
					.addValue("reminderRepeat", customerTask.getReminderRepeat())
					.addValue("reminderStatus", customerTask.getReminderStatus())
					.addValue("assignId", customerTask.getAssignId())
					.addValue("assignUser", customerTask.getAssignUser())
					.addValue("assignName", customerTask.getAssignName())
					.addValue("assignDate", customerTask.getAssignDate())
					.addValue("completeDate", customerTask.getCompleteDate())
					.addValue("taskPriority", customerTask.getTaskPriority())
					.addValue("description", customerTask.getDescription())
					.addValue("dispStatus", customerTask.getDispStatus())
					.addValue("accountId", accountId)
					.addValue("accountNo", customerTask.getAccountNo())
					.addValue("locationId", customerTask.getLocationId())
					.addValue("regUser", customerTask.getRegUser())
					.addValue("regDttm", customerTask.getRegDttm() == null ? new Date() : customerTask.getRegDttm())
					.addValue("updUser", customerTask.getUpdUser())
					.addValue("updDttm", customerTask.getUpdDttm() == null ? new Date() : customerTask.getUpdDttm());
			// The key holder collects the id the database generates for the new task. If no key
			// comes back, getKey() returns null and the call to longValue() throws, which ends in
			// the rollback below.
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);
			Long taskId = keyHolder.getKey().longValue();

			// The newsfeed row is filled by insert-select from the task row just written, inside
			// the same transaction, so it copies the stored values, including a reg_dttm that was
			// defaulted to now. It is type '2', its newsfeed user is the task's creator, and both
			// its newsfeed status and disp status are '1'.
			sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_newsfeeds (newsfeed_type, customer_task_id, task_name, task_priority, task_description,");
			sqlBuider.append(" task_assign_id, task_assign_user, task_assign_name, task_due_date, customer_id, customer_code, customer_full_name,");
			sqlBuider.append(" customer_phone, customer_email, customer_project_id, create_id, create_user, create_name,");
			sqlBuider.append(" newsfeed_user_id, newsfeed_user_name, newsfeed_user_full_name, newsfeed_status, disp_status,");
			sqlBuider.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" select '2', task_id, task_name, task_priority, description, assign_id, assign_user, assign_name, due_date,");
			sqlBuider.append(" customer_id, customer_code, customer_full_name, customer_phone, customer_email, customer_project_id,");
			sqlBuider.append(" create_id, create_user, create_name, create_id, create_user, create_name, '1', '1',");
			sqlBuider.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm");
			sqlBuider.append(" from tbl_customer_tasks where task_id = :taskId");
			parameters = new MapSqlParameterSource().addValue("taskId", taskId);
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);

			// Without a project id there is no statistics row to touch. If the project has no
			// statistics row, the update matches nothing and raises no error.
			if (customerTask.getCustomerProjectId() != null) {
				parameters = new MapSqlParameterSource().addValue("customerProjectId", customerTask.getCustomerProjectId());
				namedParameterJdbcTemplate.update("update tbl_customer_project_statistics set num_of_task = num_of_task + 1"
						+ " where customer_project_id = :customerProjectId", parameters);
			}

			// The commit comes after all three writes, so either all of them persist or, through
			// the catch, none do.
			transactionManager.commit(status);
			return taskId;
		} catch (Exception e) {
			// Rolls back only a transaction that is still open. If getTransaction itself fails,
			// status still holds an earlier, completed one and is left alone. Every failure
			// reaches the caller wrapped in DatabaseException.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
}
