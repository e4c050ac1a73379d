/*
 * Reads and writes customer project records for one account through named-parameter JDBC. The
 * list, count, search and value queries are built by appending optional filter clauses, then
 * binding a map of values that must match them. Inserts, updates, deletes and stage moves each
 * open a serializable transaction on the transaction manager, run several statements on the same
 * DataSource so they join it, then commit, or roll back and wrap the failure in DatabaseException.
 * Those write methods keep the transaction definition and status in instance fields and are all
 * synchronized, so only one of them uses these fields at a time on an instance. setDataSource must
 * run before any other method, because it creates both the template and the transaction manager.
 * Column names and sort text that cannot be bound as parameters are checked against fixed patterns
 * before being spliced into SQL.
 */
package ez.metrix.dao;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.CustomerFollowerMapper;
import ez.metrix.dao.jdbc.mapper.CustomerProjectListMapper;
import ez.metrix.dao.jdbc.mapper.CustomerProjectMapper;
import ez.metrix.dao.jdbc.mapper.CustomerProjectValueMapper;
import ez.metrix.dao.jdbc.mapper.UserMapper;
import ez.metrix.entity.ViewCrmCustomerProject;
import ez.metrix.entity.contract.CustomerFollowerContract;
import ez.metrix.entity.contract.CustomerProjectValueContract;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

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

public class CustomerProjectDAO implements ICustomerProjectDAO {

	/**
	 * Accepts exactly one bare SQL identifier: a letter or underscore followed by letters, digits
	 * or underscores. So "stage_date2" passes, while "tcp.stage_id", "1st" or anything with spaces
	 * or punctuation fails.
	 */
	private static final Pattern SQL_IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	/**
	 * Matches asc or desc in any letter case, with optional whitespace around it, so " DESC "
	 * passes and "desc, 1" fails. The checked text is appended exactly as given, spaces included.
	 */
	private static final Pattern SORT_DIRECTION = Pattern.compile("(?i)\\s*(asc|desc)\\s*");
	/**
	 * Matches a whole ORDER BY clause: the words order by, then one or more comma-separated column
	 * names, each with an optional asc or desc. Dots are allowed after the first character, as in
	 * tcp.start_date. For example "order by start_date desc, project_name" matches, while a clause
	 * with a function call, a column number or any text after the last column does not.
	 */
	private static final Pattern ORDER_CLAUSE = Pattern.compile(
			"(?i)\\s*order\\s+by\\s+[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(asc|desc))?)*\\s*");

	/**
	 * Runs every statement in this class; it is created in setDataSource and is null until then.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Rebuilt at the start of each write method; this is shared instance state, and it is only
	 * touched inside the synchronized methods.
	 */
	private DefaultTransactionDefinition td = null;
	/**
	 * Holds the status of the transaction most recently opened by a write method and stays set
	 * after commit or rollback. A stale, already completed status from an earlier call is
	 * therefore skipped by the isCompleted checks in the catch blocks.
	 */
	private TransactionStatus status = null;
	/**
	 * Built on the same DataSource as the template. Statements the template runs between
	 * getTransaction and commit therefore use the connection Spring binds to that transaction.
	 */
	private PlatformTransactionManager transactionManager = null;

	/**
	 * Must be called before any query or write. Calling it again replaces both the template and
	 * the transaction manager, so every later call uses the new DataSource.
	 */
	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	    this.transactionManager =  new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Returns the fragment unchanged when the whole string matches the pattern, and throws
	 * IllegalArgumentException otherwise, including for null. Callers splice the result directly
	 * into SQL text, for column names and sort directions that cannot be bind parameters.
	 */
	private static String checkSqlPart(String value, Pattern pattern) {
		if(value == null || !pattern.matcher(value).matches()) {
			throw new IllegalArgumentException("Invalid SQL fragment: " + value);
		}
		return value;
	}

	/**
	 * Creates a project row, its statistics row and, when a follower is given, a default follower
	 * row, all in one serializable transaction, and returns the generated project id. A null
	 * customer or contact id is stored as 0. Missing start, registration and update dates become
	 * the current time, and upd_user is filled from the registration user. Any failure rolls back
	 * every insert and is rethrown as DatabaseException.
	 */
	@Override
	public synchronized Long insertCustomerProject(Long accountId, ViewCrmCustomerProject cusProject) throws DatabaseException {
		try {
			
			//Create Transaction
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			// PROPAGATION_REQUIRED joins a transaction already bound to the calling thread, if
			// there is one; otherwise a new transaction starts here with serializable isolation.
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			// From here until commit, the template's statements run on the connection bound to
			// this transaction.
			status = transactionManager.getTransaction(td);
			
			//Insert to DB
			StringBuilder sqlBuider= new StringBuilder();
			sqlBuider.append("insert into tbl_customer_projects (customer_id, customer_contact_id, project_type, project_name, project_value,");
			sqlBuider.append(" stage_id, stage_date1, stage_date2, stage_date3,");
			sqlBuider.append(" stage_date4, stage_date5, disp_status, probability_percent, project_state_id, project_quit_reason_id, won_date,");
			sqlBuider.append(" lost_date, start_date, end_date, description, account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:customerId, :customerContactId, :projectType, :projectName, :projectValue,");
			sqlBuider.append(" :stageId, :stageDate1, :stageDate2, :stageDate3,");
			sqlBuider.append(" :stageDate4, :stageDate5, :dispStatus, :probabilityPercent, :projectStateId, :projectQuitReasonId, :wonDate,");
			sqlBuider.append(" :lostDate, :startDate, :endDate, :description, :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");
			// The customer id gets the same null-to-0 rule here and in the statistics and follower
			// inserts below, so all three rows carry the same customer id.
			SqlParameterSource parameters = new MapSqlParameterSource()
                .addValue("customerId", cusProject.getCustomerId() == null ? 0: cusProject.getCustomerId())
                .addValue("customerContactId", cusProject.getCustomerContactId() == null ? 0: cusProject.getCustomerContactId())
                .addValue("projectType", cusProject.getProjectType())
                .addValue("projectName", cusProject.getProjectName())
                .addValue("projectValue", cusProject.getProjectValue())
                .addValue("stageId", cusProject.getStageId())
                .addValue("stageDate1", cusProject.getStageDate1())
                .addValue("stageDate2", cusProject.getStageDate2())
                .addValue("stageDate3", cusProject.getStageDate3())
                .addValue("stageDate4", cusProject.getStageDate4())
                .addValue("stageDate5", cusProject.getStageDate5())
                .addValue("dispStatus", cusProject.getDispStatus())
                .addValue("probabilityPercent", cusProject.getProbabilityPercent())
                .addValue("projectStateId", cusProject.getProjectStateId())
                .addValue("projectQuitReasonId", cusProject.getProjectQuitReasonId())
                .addValue("wonDate", cusProject.getWonDate())
                .addValue("lostDate", cusProject.getLostDate())
                .addValue("startDate", cusProject.getStartDate() == null ? new Date(): cusProject.getStartDate())
                .addValue("endDate", cusProject.getEndDate())
                .addValue("description", cusProject.getDescription())
                .addValue("accountId", accountId)
                .addValue("accountNo", cusProject.getAccountNo())
                .addValue("locationId", cusProject.getLocationId())
                .addValue("regUser", cusProject.getRegUser())
                .addValue("regDttm", cusProject.getRegDttm() == null ? new Date(): cusProject.getRegDttm())
                .addValue("updUser", cusProject.getRegUser())
                .addValue("updDttm", cusProject.getUpdDttm() == null ? new Date(): cusProject.getUpdDttm());
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);
			Long customerProjectId = keyHolder.getKey().longValue();
			
			//Insert to tbl_customer_project_statistics
			sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customer_project_statistics");
			sqlBuider.append(" (customer_project_id, customer_id, last_activity_dttm, next_activity_dttm, num_of_call,");
			sqlBuider.append(" num_of_event, num_of_task, num_of_note, num_of_attachment, num_of_overdue,");
			sqlBuider.append(" account_id, account_no, reg_user, reg_dttm)");
			sqlBuider.append(" values(:customerProjectId, :customerId, :lastActivityDttm, :nextActivityDttm, :numOfCall,");
			sqlBuider.append(" :numOfEvent, :numOfTask, :numOfNote, :numOfAttachment, :numOfOverdue,");
			sqlBuider.append(" :accountId, :accountNo, :regUser, :regDttm)");
			// The statistics row starts with null activity times and every counter at 0, and is
			// keyed by the new project id.
			parameters = new MapSqlParameterSource()
                .addValue("customerProjectId", customerProjectId)
                .addValue("customerId", cusProject.getCustomerId() == null ? 0: cusProject.getCustomerId())
                .addValue("lastActivityDttm", null)
                .addValue("nextActivityDttm", null)
                .addValue("numOfCall", 0)
                .addValue("numOfEvent", 0)
                .addValue("numOfTask", 0)
                .addValue("numOfNote", 0)
                .addValue("numOfAttachment", 0)
                .addValue("numOfOverdue", 0)
                .addValue("accountId", accountId)
                .addValue("accountNo", cusProject.getAccountNo())
                .addValue("regUser", cusProject.getRegUser())
                .addValue("regDttm", cusProject.getRegDttm() == null ? new Date(): cusProject.getRegDttm());
			// No key holder is used here, because nothing later needs the statistics row's own id.
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			//Insert to tbl_customer_followers
			 if(cusProject.getFollowerId() != null && cusProject.getFollowerId() > 0) {
				 StringBuilder sql = new StringBuilder();
				 sql.append("insert into tbl_customer_followers (customer_id, customer_project_id, follower_id, follower_user, follower_name, follower_group_id,");
				 sql.append(" disp_status, is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
				 sql.append(" values(:customerId, :customerProjectId, :followerId, :followerUser, :followerName, :followerGroupId,");
				 sql.append(" :dispStatus, :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
				 SqlParameterSource parametersSource = new MapSqlParameterSource()
					.addValue("customerId", cusProject.getCustomerId() == null ? 0: cusProject.getCustomerId())
					.addValue("customerProjectId", customerProjectId)
					.addValue("followerId", cusProject.getFollowerId())
					.addValue("followerUser", cusProject.getFollowerUser())
					.addValue("followerName", cusProject.getFollowerName())
					.addValue("followerGroupId", cusProject.getFollowerGroupId())
					.addValue("dispStatus", "1")
					.addValue("isDefault", "1")
					.addValue("accountId", accountId)
					.addValue("accountNo", cusProject.getAccountNo())
					.addValue("locationId", cusProject.getLocationId())
					.addValue("regUser", cusProject.getRegUser())
					.addValue("regDttm", cusProject.getRegDttm() == null ? new Date(): cusProject.getRegDttm());
				 // This runs in the same transaction, so a failure here also rolls back the
				 // project and statistics inserts.
				 namedParameterJdbcTemplate.update(sql.toString(), parametersSource);
			 }
			// Commit comes after the last insert, so all rows become visible together. The
			// returned id is the one from the first insert.
			transactionManager.commit(status);
			return customerProjectId;
		} catch (Exception e) {
			// Rolls back only while the transaction is still open. When status is null, or still
			// holds an earlier call's finished status because getTransaction itself failed,
			// nothing is rolled back and the exception is only wrapped.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Updates one project and, in the same serializable transaction, may record a state change and
	 * reassign its default follower. It returns the row count of the project update statement. The
	 * current row is read first so later steps can compare the old state, customer and follower
	 * against the new values. Posts, newsfeeds and the customer state change are written only when
	 * the project exists and the new state id is non-null, differs from the stored one and equals
	 * 1.
	 */
	@Override
	public synchronized int updateCustomerProject(Long accountId, ViewCrmCustomerProject cusProject) throws DatabaseException {
		try {
			//Create Transaction
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			//UPDATE CUSTOMER STATE
			StringBuilder sqlUpdate = new StringBuilder();
			// This read must run before the project update below, because it is the only copy of
			// the old state id and old customer id that the later checks compare against. An empty
			// list means no project with this id exists under this account.
			sqlUpdate.append("select customer_project_id, customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
			sqlUpdate.append("customer_contact_id, contact_name, customer_contact_phone, customer_contact_email, project_name, project_value, project_type,");
			sqlUpdate.append(" follower_id, follower_user, follower_name, follower_group_id, stage_id, stage_date1, stage_date2,");
			sqlUpdate.append(" stage_date3, stage_date4, stage_date5, probability_percent, project_state_id, won_date, lost_date, disp_status,");
			sqlUpdate.append(" last_activity_dttm, next_activity_dttm, num_of_call, num_of_event,");
			sqlUpdate.append(" num_of_task, num_of_note, num_of_attachment, num_of_overdue,");
			sqlUpdate.append(" start_date, end_date, description, account_id, account_no, location_id, reg_dttm, reg_user, upd_dttm, upd_user");
			sqlUpdate.append(" from view_crm_customer_projects");
			sqlUpdate.append(" where account_id = :accountId and customer_project_id = :customerProjectId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("accountId", accountId)
					.addValue("customerProjectId", cusProject.getCustomerProjectId());
			List<ViewCrmCustomerProjectContract> customerProjectList = namedParameterJdbcTemplate.query(sqlUpdate.toString(), parameters,
					new CustomerProjectMapper());
			// Example: stored state 2 with requested state 1 enters the block. Requested state 1
			// with stored state 1, or a null requested state, skips it.
			if(customerProjectList.size() > 0 && cusProject.getProjectStateId() != null 
					&& !cusProject.getProjectStateId().equals(customerProjectList.get(0).getProjectStateId())) {
				// String.valueOf makes this test independent of the id's numeric type. Only state
				// 1 triggers the posts, newsfeeds and customer update; any other change falls
				// through to the project update.
				if("1".equals(String.valueOf(cusProject.getProjectStateId()))) {
					//Get user information
					StringBuilder sqlUser = new StringBuilder();
					// The user is looked up by the update user name within the account. When no
					// user is found, a new empty UserContract is used, so the post and newsfeed
					// rows get whatever that empty object returns for id, user name and full name.
					sqlUser.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
					sqlUser.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
					sqlUser.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
					sqlUser.append(" from tbl_users");
					sqlUser.append(" where user_name = :userName and account_id = :accountId");
					parameters = new MapSqlParameterSource()
							.addValue("userName", cusProject.getUpdUser())
							.addValue("accountId", accountId);
					List<UserContract> userList = namedParameterJdbcTemplate.query(sqlUser.toString(), parameters,
							new UserMapper());
					UserContract user = new UserContract();
					if(userList.size() > 0) {
						user = userList.get(0);
					}
					
					//INSERT POST
					StringBuilder sqlPost = new StringBuilder();
			        // Project-level post: it is linked to the customer, the contact and this
			        // project, and it is registered by the update user at the current time.
			        sqlPost.append("insert into tbl_customer_posts (title, description, post_id, post_user, post_name,");
			        sqlPost.append(" customer_id, contact_id, customer_project_id,");
			        sqlPost.append(" disp_status, account_id, account_no, location_id, reg_user, reg_dttm)");
			        sqlPost.append(" values(:title, :description, :postId, :postUser, :postName,");
			        sqlPost.append(" :customerId, :contactId, :customerProjectId,");
			        sqlPost.append(" :dispStatus, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
			        // The title and description of every post and newsfeed below come from the
			        // customer.project.success property. If that key is absent, getProperty
			        // returns null and those columns are written as null.
			        CommonUtil util = new CommonUtil();
			        Properties properties = util.getProperties();
					parameters = new MapSqlParameterSource() 
			                .addValue("title", properties.getProperty("customer.project.success"))
			                .addValue("description", properties.getProperty("customer.project.success"))
			                .addValue("postId", user.getUserId())
			                .addValue("postUser", user.getUserName())
			                .addValue("postName", user.getUserFullName())
			                .addValue("customerId", cusProject.getCustomerId())
			                .addValue("contactId", cusProject.getCustomerContactId())
			                .addValue("customerProjectId", cusProject.getCustomerProjectId())
			                .addValue("dispStatus", "1")
			                .addValue("accountId", accountId)
			                .addValue("accountNo", cusProject.getAccountNo())
			                .addValue("locationId", cusProject.getLocationId())
			                .addValue("regUser", cusProject.getUpdUser())
			                .addValue("regDttm", new Date());
					// The generated post id becomes customer_post_id of the newsfeed inserted
					// next, so the post and its newsfeed must stay in this order.
					GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			        namedParameterJdbcTemplate.update(sqlPost.toString(), parameters, keyHolder);
			        Long postId = keyHolder.getKey().longValue();

			        //INSERT NEWSFEED
			        StringBuilder sqlNewsfeed = new StringBuilder();
					// Newsfeed of type "18" tied to the project post. It carries the project id
					// and name and the contact id and name, with both priorities at 0 and newsfeed
					// and display status "1".
					Map<String, Object> values = new HashMap<>();
			        sqlNewsfeed.append("insert into tbl_customer_newsfeeds (newsfeed_type,customer_post_id, title, post_description,");
			        sqlNewsfeed.append(" customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
			        sqlNewsfeed.append(" customer_project_id, project_name, customer_contact_id, contact_name, task_priority, request_priority,");
			        sqlNewsfeed.append(" newsfeed_user_id, newsfeed_user_name, newsfeed_user_full_name, newsfeed_status, disp_status,");
			        sqlNewsfeed.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
			        sqlNewsfeed.append(" values(:newsfeedType, :customerPostId, :title, :postDescription,");
			        sqlNewsfeed.append(" :customerId, :customerCode, :customerFullName, :customerPhone, :customerEmail,");
			        sqlNewsfeed.append(" :customerProjectId, :projectName, :customerContactId, :contactName, :taskPriority, :requestPriority,");
			        sqlNewsfeed.append(" :newsfeedUserId, :newsfeedUserName, :newsfeedUserFullName, :newsfeedStatus, :dispStatus,");
			        sqlNewsfeed.append(" :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");
					values.put("newsfeedType", "18");
					values.put("customerPostId", postId);
					values.put("title", properties.getProperty("customer.project.success"));
					values.put("postDescription", properties.getProperty("customer.project.success"));
					values.put("customerId", cusProject.getCustomerId());
					values.put("customerCode", "");
					values.put("customerFullName", cusProject.getCustomerFullName());
					values.put("customerPhone", cusProject.getCustomerPhone());
					values.put("customerEmail", cusProject.getCustomerEmail());
					values.put("customerProjectId", cusProject.getCustomerProjectId());
					values.put("projectName", cusProject.getProjectName());
					values.put("customerContactId", cusProject.getCustomerContactId());
					values.put("contactName", cusProject.getContactName());
					values.put("newsfeedUserId", user.getUserId());
					values.put("newsfeedUserName", user.getUserName());
					values.put("newsfeedUserFullName", user.getUserFullName());
					values.put("newsfeedStatus", "1");
					values.put("taskPriority", 0);
					values.put("requestPriority", 0);
					values.put("dispStatus", "1");
					values.put("accountId", accountId);
					values.put("accountNo", cusProject.getAccountNo());
					values.put("locationId", cusProject.getLocationId());
					values.put("regUser", cusProject.getUpdUser());
					values.put("regDttm", new Date());
					values.put("updUser", cusProject.getUpdUser());
					values.put("updDttm", new Date());
					parameters = new MapSqlParameterSource(values);
					keyHolder = new GeneratedKeyHolder();
					namedParameterJdbcTemplate.update(sqlNewsfeed.toString(), parameters, keyHolder);
					
					//INSERT POST CUSTOMER
					StringBuilder sqlPostCus = new StringBuilder();
					// A second post for the same change, this time at customer level. Its contact
					// and project ids are bound as null, so it is linked only to the customer.
					sqlPostCus.append("insert into tbl_customer_posts (title, description, post_id, post_user, post_name,");
					sqlPostCus.append(" customer_id, contact_id, customer_project_id,");
					sqlPostCus.append(" disp_status, account_id, account_no, location_id, reg_user, reg_dttm)");
					sqlPostCus.append(" values(:title, :description, :postId, :postUser, :postName,");
					sqlPostCus.append(" :customerId, :contactId, :customerProjectId,");
					sqlPostCus.append(" :dispStatus, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
					parameters = new MapSqlParameterSource() 
							.addValue("title", properties.getProperty("customer.project.success"))
							.addValue("description", properties.getProperty("customer.project.success"))
							.addValue("postId", user.getUserId())
							.addValue("postUser", user.getUserName())
							.addValue("postName", user.getUserFullName())
							.addValue("customerId", cusProject.getCustomerId())
							.addValue("contactId", null)
							.addValue("customerProjectId", null)
							.addValue("dispStatus", "1")
							.addValue("accountId", accountId)
							.addValue("accountNo", cusProject.getAccountNo())
							.addValue("locationId", cusProject.getLocationId())
							.addValue("regUser", cusProject.getUpdUser())
							.addValue("regDttm", new Date());
					keyHolder = new GeneratedKeyHolder();
					namedParameterJdbcTemplate.update(sqlPostCus.toString(), parameters, keyHolder);
					// postId is reassigned to the customer-level post, so the next newsfeed points
					// at this post and not at the project post.
					postId = keyHolder.getKey().longValue();
					
					//INSERT NEWSFEED CUSTOMER
					StringBuilder sqlNewsfeedCus = new StringBuilder();
					// Matching newsfeed of type "5" for the customer-level post. Its project and
					// contact fields are null, mirroring that post, and its customer_post_id is
					// the id just generated.
					values = new HashMap<>();
					sqlNewsfeedCus.append("insert into tbl_customer_newsfeeds (newsfeed_type,customer_post_id, title, post_description,");
					sqlNewsfeedCus.append(" customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
					sqlNewsfeedCus.append(" customer_project_id, project_name, customer_contact_id, contact_name, task_priority, request_priority,");
					sqlNewsfeedCus.append(" newsfeed_user_id, newsfeed_user_name, newsfeed_user_full_name, newsfeed_status, disp_status,");
					sqlNewsfeedCus.append(" account_id, account_no, location_id, reg_user, reg_dttm, upd_user, upd_dttm)");
					sqlNewsfeedCus.append(" values(:newsfeedType, :customerPostId, :title, :postDescription,");
					sqlNewsfeedCus.append(" :customerId, :customerCode, :customerFullName, :customerPhone, :customerEmail,");
					sqlNewsfeedCus.append(" :customerProjectId, :projectName, :customerContactId, :contactName, :taskPriority, :requestPriority,");
					sqlNewsfeedCus.append(" :newsfeedUserId, :newsfeedUserName, :newsfeedUserFullName, :newsfeedStatus, :dispStatus,");
					sqlNewsfeedCus.append(" :accountId, :accountNo, :locationId, :regUser, :regDttm, :updUser, :updDttm)");
					values.put("newsfeedType", "5");
					values.put("customerPostId", postId);
					values.put("title", properties.getProperty("customer.project.success"));
					values.put("postDescription", properties.getProperty("customer.project.success"));
					values.put("customerId", cusProject.getCustomerId());
					values.put("customerCode", "");
					values.put("customerFullName", cusProject.getCustomerFullName());
					values.put("customerPhone", cusProject.getCustomerPhone());
					values.put("customerEmail", cusProject.getCustomerEmail());
					values.put("customerProjectId", null);
					values.put("projectName", null);
					values.put("customerContactId", null);
					values.put("contactName", null);
					values.put("newsfeedUserId", user.getUserId());
					values.put("newsfeedUserName", user.getUserName());
					values.put("newsfeedUserFullName", user.getUserFullName());
					values.put("newsfeedStatus", "1");
					values.put("taskPriority", 0);
					values.put("requestPriority", 0);
					values.put("dispStatus", "1");
					values.put("accountId", accountId);
					values.put("accountNo", cusProject.getAccountNo());
					values.put("locationId", cusProject.getLocationId());
					values.put("regUser", cusProject.getUpdUser());
					values.put("regDttm", new Date());
					values.put("updUser", cusProject.getUpdUser());
					values.put("updDttm", new Date());
					parameters = new MapSqlParameterSource(values);
					keyHolder = new GeneratedKeyHolder();
					namedParameterJdbcTemplate.update(sqlNewsfeedCus.toString(), parameters, keyHolder);
					
					// Final step of the state-1 branch: the customer row is set to
					// CUSTOMER_CONTRACT_SIGN. It matches on customer_id alone, using the customer
					// id from the request rather than the stored one.
					StringBuilder sqlBuider= new StringBuilder();
					sqlBuider.append("update tbl_customers set customer_state_id = :customerStateId, upd_user = :updUser, upd_dttm = :updDttm ");
					sqlBuider.append(" where customer_id = :customerId");
					parameters = new MapSqlParameterSource()
							.addValue("customerStateId", EzLightMetrixConsts.CUSTOMER_CONTRACT_SIGN)
							.addValue("updUser", cusProject.getUpdUser())
							.addValue("updDttm", new Date())
							.addValue("customerId", cusProject.getCustomerId());
					// This runs in the same transaction, so a failure here also removes the posts
					// and newsfeeds inserted just above.
					namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
				}
			}
			
			//UPDATE CUSTOMER PROJECT
			StringBuilder sqlBuider= new StringBuilder();
			// Every listed column is overwritten from the request, so a null in the request stores
			// null. start_date, disp_status, account_no, location_id and the registration columns
			// are not in the SET list and keep their values.
			sqlBuider.append("update tbl_customer_projects set customer_id = :customerId, customer_contact_id = :customerContactId,");
			sqlBuider.append(" project_name = :projectName, project_value = :projectValue, project_type =:projectType, stage_id = :stageId, stage_date1 = :stageDate1, stage_date2 = :stageDate2,");
			sqlBuider.append(" stage_date3 = :stageDate3, stage_date4 = :stageDate4, stage_date5 = :stageDate5 , probability_percent = :probabilityPercent,");
			sqlBuider.append(" project_state_id = :projectStateId, project_quit_reason_id =:projectQuitReasonId ,won_date = :wonDate, lost_date = :lostDate, end_date = :endDate, description = :description,");
			sqlBuider.append(" upd_user = :updUser, upd_dttm = :updDttm ");
			sqlBuider.append(" where account_id = :accountId and customer_project_id = :customerProjectId");
			parameters = new MapSqlParameterSource()
					.addValue("customerId", cusProject.getCustomerId())
					.addValue("customerContactId", cusProject.getCustomerContactId())
					.addValue("projectName", cusProject.getProjectName())
					.addValue("projectValue", cusProject.getProjectValue())
					.addValue("projectType", cusProject.getProjectType())
					.addValue("stageId", cusProject.getStageId())
					.addValue("stageDate1", cusProject.getStageDate1())
					.addValue("stageDate2", cusProject.getStageDate2())
					.addValue("stageDate3", cusProject.getStageDate3())
					.addValue("stageDate4", cusProject.getStageDate4())
					.addValue("stageDate5", cusProject.getStageDate5())
					.addValue("probabilityPercent", cusProject.getProbabilityPercent())
					.addValue("projectStateId", cusProject.getProjectStateId())
					.addValue("projectQuitReasonId", cusProject.getProjectQuitReasonId())
					.addValue("wonDate", cusProject.getWonDate())
					.addValue("lostDate", cusProject.getLostDate())
					.addValue("endDate", cusProject.getEndDate())
					.addValue("description", cusProject.getDescription())
					.addValue("updUser", cusProject.getUpdUser())
					.addValue("updDttm", new Date())
					.addValue("accountId", accountId)
					.addValue("customerProjectId", cusProject.getCustomerProjectId());
			// result holds the count this statement reports, and that count is what the method
			// returns, whatever the follower steps below do.
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			 // Follower reassignment runs only with a positive follower id and an existing
			 // project. Example: the default follower is 5, the request asks for 8, and the
			 // customer is unchanged. The row for 5 is set to non-default, then an older
			 // non-default row for 8 is reactivated, or a new default row for 8 is inserted.
			 // Asking for 5 again with the same customer changes nothing.
			 if(cusProject.getFollowerId() != null && cusProject.getFollowerId() > 0 && customerProjectList.size() > 0) {
				 //UPDATE CUSTOMER FOLLOWER
				 StringBuilder sql = new StringBuilder();
				 // Finds the current default follower rows of the project, matched on the stored
				 // old customer id or on customer 0. Customer 0 is the value insertCustomerProject
				 // stores for a project created without a customer.
				 sql.append("select customer_follower_id, customer_id, customer_contact_id, customer_project_id, follower_id from tbl_customer_followers where customer_project_id =:customerProjectId "
				 		+ "and (customer_id =:customerId or customer_id = 0) and is_default = 1");
				 SqlParameterSource parametersSource = new MapSqlParameterSource()
					.addValue("customerProjectId", cusProject.getCustomerProjectId())
					.addValue("customerId", customerProjectList.get(0).getCustomerId());
				 // An empty list means the project has no default follower yet, which sends
				 // control to the plain insert at the end.
				 List<CustomerFollowerContract> list = namedParameterJdbcTemplate.query(sql.toString(), parametersSource, new CustomerFollowerMapper());
				 if(list != null && list.size() > 0) {
					 boolean check = false;
					 // A default row is demoted when its follower differs from the requested one
					 // or the project's customer is changing. When the customer changes, every
					 // default row is demoted, including one for the requested follower. check
					 // records that a new default must then be chosen.
					 for(CustomerFollowerContract cusFollower: list) {
						 if(!cusFollower.getFollowerId().equals(cusProject.getFollowerId()) 
								 || !customerProjectList.get(0).getCustomerId().equals(cusProject.getCustomerId())) {
							 check = true;
							 StringBuilder sqlupDate= new StringBuilder();
							 sqlupDate.append("update tbl_customer_followers set is_default =:isDefault , upd_dttm =:updDttm,");
							 sqlupDate.append(" upd_user =:updUser where customer_follower_id = :customerFollowerId");
							 parameters = new MapSqlParameterSource()
									 .addValue("isDefault", "0")
									 .addValue("updUser", cusProject.getUpdUser())
									 .addValue("updDttm", new Date())
									 .addValue("customerFollowerId", cusFollower.getCustomerFollowerId());
							 namedParameterJdbcTemplate.update(sqlupDate.toString(), parameters);
						 }
					 }
					if(check) {
						 // Looks for a row that the requested follower already has under the new
						 // customer but that is no longer default, so that row can be reused.
						 StringBuilder sqlCheck = new StringBuilder();
						 sqlCheck.append("select customer_follower_id, customer_id, customer_contact_id, customer_project_id, follower_id from tbl_customer_followers where customer_project_id =:customerProjectId "
									 		+ "and customer_id =:customerId and follower_id =:followerId and is_default = 0");
						 parametersSource = new MapSqlParameterSource()
									.addValue("customerProjectId", cusProject.getCustomerProjectId())
									.addValue("customerId", cusProject.getCustomerId())
									.addValue("followerId", cusProject.getFollowerId());
						 List<CustomerFollowerContract> listData = namedParameterJdbcTemplate.query(sqlCheck.toString(), parametersSource, new CustomerFollowerMapper());
						 if(listData != null && listData.size() > 0) {
							 // Each matching row is promoted back to default; the follower
							 // comparison repeats the query's own follower_id condition.
							 for(CustomerFollowerContract cusFollower: listData) {
								 if(cusFollower.getFollowerId().equals(cusProject.getFollowerId())) {
									 StringBuilder sqlupDate= new StringBuilder();
									 sqlupDate.append("update tbl_customer_followers set is_default =:isDefault , upd_dttm =:updDttm,");
									 sqlupDate.append(" upd_user =:updUser where customer_follower_id = :customerFollowerId");
									 parameters = new MapSqlParameterSource()
										 	.addValue("isDefault", "1")
											.addValue("updUser", cusProject.getUpdUser())
											.addValue("updDttm", new Date())
											.addValue("customerFollowerId", cusFollower.getCustomerFollowerId());
									 namedParameterJdbcTemplate.update(sqlupDate.toString(), parameters);
								 }
							 }
						 }
						 else {
							 // No earlier row exists for this follower and customer, so a new
							 // displayed default follower row is inserted, registered by the
							 // update user at the current time.
							 sql = new StringBuilder();
							 sql.append("insert into tbl_customer_followers (customer_id, customer_project_id, follower_id, follower_user, follower_name, follower_group_id,");
							 sql.append(" disp_status, is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
							 sql.append(" values(:customerId, :customerProjectId, :followerId, :followerUser, :followerName, :followerGroupId,");
							 sql.append(" :dispStatus, :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
							 parametersSource = new MapSqlParameterSource()
								.addValue("customerId", cusProject.getCustomerId())
								.addValue("customerProjectId", cusProject.getCustomerProjectId())
								.addValue("followerId", cusProject.getFollowerId())
								.addValue("followerUser", cusProject.getFollowerUser())
								.addValue("followerName", cusProject.getFollowerName())
								.addValue("followerGroupId", cusProject.getFollowerGroupId())
								.addValue("dispStatus", "1")
								.addValue("isDefault", "1")
								.addValue("accountId", accountId)
								.addValue("accountNo", cusProject.getAccountNo())
								.addValue("locationId", cusProject.getLocationId())
								.addValue("regUser", cusProject.getUpdUser())
								.addValue("regDttm", new Date());
							 namedParameterJdbcTemplate.update(sql.toString(), parametersSource);
						 }
					}
				 }
				 else {
					 //INSERT CUSTOMER FOLLOWER
					 sql = new StringBuilder();
					 // The project had no default follower row under its old customer or customer
					 // 0, so the requested follower is simply added as the default.
					 sql.append("insert into tbl_customer_followers (customer_id, customer_project_id, follower_id, follower_user, follower_name, follower_group_id,");
					 sql.append(" disp_status, is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
					 sql.append(" values(:customerId, :customerProjectId, :followerId, :followerUser, :followerName, :followerGroupId,");
					 sql.append(" :dispStatus, :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
					 parametersSource = new MapSqlParameterSource()
						.addValue("customerId", cusProject.getCustomerId())
						.addValue("customerProjectId", cusProject.getCustomerProjectId())
						.addValue("followerId", cusProject.getFollowerId())
						.addValue("followerUser", cusProject.getFollowerUser())
						.addValue("followerName", cusProject.getFollowerName())
						.addValue("followerGroupId", cusProject.getFollowerGroupId())
						.addValue("dispStatus", "1")
						.addValue("isDefault", "1")
						.addValue("accountId", accountId)
						.addValue("accountNo", cusProject.getAccountNo())
						.addValue("locationId", cusProject.getLocationId())
						.addValue("regUser", cusProject.getUpdUser())
						.addValue("regDttm", new Date());
					 namedParameterJdbcTemplate.update(sql.toString(), parametersSource);
				 }
			 }
			// Commit covers the project update and every optional write above it; the returned
			// value is only the project update's row count.
			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			// Any failure in the read, the posts and newsfeeds, the project update or the follower
			// changes undoes the whole call, using the same open-status guard as the insert.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the project row from the view for this account and id, or a new empty contract when
	 * none matches, so callers never receive null. Because the query filters by account as well as
	 * id, an id that belongs to another account also yields the empty contract.
	 */
	@Override
	public ViewCrmCustomerProjectContract getCustomerProject(Long accountId, Long customerProjectId) {
		StringBuilder sqlBuider= new StringBuilder();
		sqlBuider.append("select customer_project_id, customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
		sqlBuider.append("customer_contact_id, contact_name, customer_contact_phone, customer_contact_email, project_name, project_value, project_type,");
		sqlBuider.append(" follower_id, follower_user, follower_name, follower_group_id, stage_id, stage_date1, stage_date2,");
		sqlBuider.append(" stage_date3, stage_date4, stage_date5, probability_percent, project_state_id, won_date, lost_date, disp_status,");
		sqlBuider.append(" last_activity_dttm, next_activity_dttm, num_of_call, num_of_event,");
		sqlBuider.append(" num_of_task, num_of_note, num_of_attachment, num_of_overdue,");
		sqlBuider.append(" start_date, end_date, description, account_id, account_no, location_id, reg_dttm, reg_user, upd_dttm, upd_user");
		sqlBuider.append(" from view_crm_customer_projects");
		sqlBuider.append(" where account_id = :accountId and customer_project_id = :customerProjectId");
		SqlParameterSource parameters = new MapSqlParameterSource()
				.addValue("accountId", accountId)
				.addValue("customerProjectId", customerProjectId);
		List<ViewCrmCustomerProjectContract> customerProjectList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters,
				new CustomerProjectMapper());
		if(customerProjectList.size() > 0) {
			return customerProjectList.get(0);
		}
		return new ViewCrmCustomerProjectContract();
	}

	/**
	 * Builds one page of projects for an account with optional filters. Each filter is added only
	 * when its string argument is non-empty, or when its numeric id is non-null (state) or
	 * positive (stage, customer, contact, follower group). Clause building and value binding are
	 * two separate passes that must stay in step, because every placeholder appended needs a value
	 * in the map. Here status is the String parameter, which hides the transaction status field.
	 */
	@Override
	public List<ViewCrmCustomerProjectContract> getListCustomerProject(Long accountId, String projectName,
			String projectType, Long projectStateId, String status, Long stageId, Date closedDateStart, Date closedDateEnd,
			Long customerId, Long customerContactId, Date createdDateStart, Date createdDateEnd, String regUser,
			String followerUser, Long followerGroupId, String dispStatus, String orderBy, String order, int views, int pageNumber) {
		StringBuilder sqlBuider= new StringBuilder();
		sqlBuider.append("select tcp.customer_project_id, tcp.customer_id, tcp.customer_code, tcp.customer_full_name, tcp.customer_phone, tcp.customer_email,");
		sqlBuider.append(" tcp.customer_contact_id, tcp.contact_name, tcp.customer_contact_phone, tcp.customer_contact_email, tcp.project_name, tcp.project_value, tcp.project_type,");
		sqlBuider.append(" tcp.follower_id, tcp.follower_user, tcp.follower_name, tcp.follower_group_id, tcp.stage_id, tcp.stage_date1, tcp.stage_date2,");
		sqlBuider.append(" tcp.stage_date3, tcp.stage_date4, tcp.stage_date5, tcp.probability_percent, tcp.project_state_id, tcp.won_date, tcp.lost_date, tcp.disp_status,");
		sqlBuider.append(" tcp.last_activity_dttm, tcp.next_activity_dttm, tcp.num_of_call, tcp.num_of_event,");
		sqlBuider.append(" tcp.num_of_task, tcp.num_of_note, tcp.num_of_attachment, tcp.num_of_overdue,");
		sqlBuider.append(" tcp.start_date, tcp.end_date, tcp.description, tcp.account_id, tcp.account_no, tcp.location_id, tcp.reg_dttm, tcp.reg_user, tcp.upd_dttm, tcp.upd_user,");
		// Two correlated subqueries count, for each project, its newsfeed rows with support_name
		// '2'. The second counts only those whose task_due_date is at or before the database's
		// current time from SYSDATE(). Each subquery groups by project id, so a project with no
		// matching rows gets NULL rather than 0.
		sqlBuider.append(" (select count(cn.customer_project_id) from tbl_customer_newsfeeds as cn left join tbl_customer_projects as cp"); 
		sqlBuider.append(" on cp.customer_project_id = cn.customer_project_id where cn.support_name = '2' and cn.customer_project_id = tcp.customer_project_id");
		sqlBuider.append(" group by cn.customer_project_id) as activity_pending,");
		sqlBuider.append(" (select count(cn.customer_project_id) from tbl_customer_newsfeeds as cn left join tbl_customer_projects as cp"); 
		sqlBuider.append(" on cp.customer_project_id = cn.customer_project_id where cn.support_name = '2' and cn.task_due_date <= SYSDATE() and cn.customer_project_id = tcp.customer_project_id");
		sqlBuider.append(" group by cn.customer_project_id) as activity_overdue");
		sqlBuider.append(" from view_crm_customer_projects as tcp");
		// Every query is scoped to the account; the remaining conditions are all joined with AND.
		sqlBuider.append(" where tcp.account_id =:accountId");
		if(!StringUtils.isNull(projectName)) {
			sqlBuider.append(" and tcp.project_name like :projectName");
		}
		if(!StringUtils.isNull(projectType)) {
			sqlBuider.append(" and tcp.project_type =:projectType");
		}
		if(projectStateId != null) {
			sqlBuider.append(" and tcp.project_state_id =:projectStateId");
		}
		// The status code filters on won and lost dates: "0" needs a lost date, "1" a won date,
		// and "2" neither. Any other value adds no condition and binds nothing.
		if(!StringUtils.isNull(status)) {
			if("0".equals(status)) {
				sqlBuider.append(" and tcp.lost_date is not null");
			}
			if("2".equals(status)) {
				sqlBuider.append(" and tcp.lost_date is null and tcp.won_date is null");
			}
			if("1".equals(status)) {
				sqlBuider.append(" and tcp.won_date is not null");
			}
		}
		// A zero or negative id, like null, means no filter for stage here, and likewise for
		// customer, contact and follower group below.
		if(stageId != null && stageId > 0) {
			sqlBuider.append(" and tcp.stage_id =:stageId");
		}
		// Closed-date bounds apply to end_date and creation bounds to reg_dttm; all of them are
		// inclusive, and either end of a range may be given alone.
		if(closedDateStart != null) {
			sqlBuider.append(" and tcp.end_date >=:closedDateStart");
		}
		if(closedDateEnd != null) {
			sqlBuider.append(" and tcp.end_date <=:closedDateEnd");
		}
		if(customerId != null && customerId > 0) {
			sqlBuider.append(" and tcp.customer_id =:customerId");
		}
		if(customerContactId != null && customerContactId > 0) {
			sqlBuider.append(" and tcp.customer_contact_id =:customerContactId");
		}
		if(createdDateStart != null) {
			sqlBuider.append(" and tcp.reg_dttm >=:createdDateStart");
		}
		if(createdDateEnd != null) {
			sqlBuider.append(" and tcp.reg_dttm <=:createdDateEnd");
		}
		if(!StringUtils.isNull(regUser)) {
			sqlBuider.append(" and tcp.reg_user =:regUser");
		}
		if(!StringUtils.isNull(followerUser)) {
			sqlBuider.append(" and tcp.follower_user =:followerUser");
		}
		if(followerGroupId != null && followerGroupId > 0) {
			sqlBuider.append(" and tcp.follower_group_id =:followerGroupId");
		}
		if(!StringUtils.isNull(dispStatus)) {
			sqlBuider.append(" and tcp.disp_status =:dispStatus");
		}
		// Sorting goes after all WHERE conditions and before LIMIT, the order SQL requires. The
		// column must be a bare identifier and gets the view alias prefixed, so orderBy "end_date"
		// with order "desc" gives " order by tcp.end_date desc". A value that fails the check
		// throws IllegalArgumentException out of this method before any query runs.
		if(!StringUtils.isNull(orderBy)) {
			sqlBuider.append(" order by tcp.");
			sqlBuider.append(checkSqlPart(orderBy, SQL_IDENTIFIER));
			if(!StringUtils.isNull(order)) {
				sqlBuider.append(" ");
				sqlBuider.append(checkSqlPart(order, SORT_DIRECTION));
			}
		}
		// Paging applies only when both values are positive and uses the offset, count form of
		// LIMIT. Example: views 20 and pageNumber 3 give offset (3 - 1) * 20 = 40 and append "
		// limit 40 , 20". The offset is an int product, so it wraps if it exceeds the int range.
		if(views > 0 && pageNumber > 0) {
			pageNumber = (pageNumber - 1)*views;
			sqlBuider.append(" limit ");
			sqlBuider.append(pageNumber);
			sqlBuider.append(" , ");
			sqlBuider.append(views);
		}
		// Second pass: binds a value for each condition added above, under the same guard.
		// accountId is always bound because the base WHERE always uses it.
		Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		if(!StringUtils.isNull(projectName)) {
			// The name is wrapped for a contains match, so "acme" becomes "%acme%".
			values.put("projectName", new StringBuilder("%").append(projectName).append("%").toString());
		}
		if(!StringUtils.isNull(projectType)) {
			values.put("projectType", projectType);
		}
		if(projectStateId != null) {
			values.put("projectStateId", projectStateId);
		}
		if(stageId != null && stageId > 0) {
			values.put("stageId", stageId);
		}
		if(closedDateStart != null) {
			values.put("closedDateStart", closedDateStart);
		}
		if(closedDateEnd != null) {
			values.put("closedDateEnd", closedDateEnd);
		}
		if(customerId != null && customerId > 0) {
			values.put("customerId", customerId);
		}
		if(customerContactId != null && customerContactId > 0) {
			values.put("customerContactId", customerContactId);
		}
		if(createdDateStart != null) {
			values.put("createdDateStart", createdDateStart);
		}
		if(createdDateEnd != null) {
			values.put("createdDateEnd", createdDateEnd);
		}
		if(!StringUtils.isNull(regUser)) {
			values.put("regUser", regUser);
		}
		if(!StringUtils.isNull(followerUser)) {
			values.put("followerUser", followerUser);
		}
		if(followerGroupId != null && followerGroupId > 0) {
			values.put("followerGroupId", followerGroupId);
		}
		if(!StringUtils.isNull(dispStatus)) {
			values.put("dispStatus", dispStatus);
		}
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		List<ViewCrmCustomerProjectContract> customerProjectList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters,
				new CustomerProjectListMapper());
		// Returns the mapper's list when it has rows, and otherwise a new empty list, never null.
		if(customerProjectList.size() > 0) {
			return customerProjectList;
		}
		return new ArrayList<>();
	}

	/**
	 * Counts the rows getListCustomerProject would return without paging or sorting, using the
	 * same filters under the same guards. The two only stay consistent while their filters are
	 * edited together. COUNT always yields one row, so queryForObject returns a number, 0 when
	 * nothing matches.
	 */
	@Override
	public int getTotalRecordCustomerProject(Long accountId, String projectName,
			String projectType, Long projectStateId, String status, Long stageId, Date closedDateStart, 
			Date closedDateEnd, Long customerId, Long customerContactId,
			Date createdDateStart, Date createdDateEnd, String regUser, String followerUser, 
			Long followerGroupId, String dispStatus) {
		StringBuilder sqlBuider= new StringBuilder();
		// Counts from the view without the alias and without the activity subqueries, since scalar
		// subqueries in the select list do not change the row count.
		sqlBuider.append("select count(customer_project_id)");
		sqlBuider.append(" from view_crm_customer_projects");
		sqlBuider.append(" where account_id =:accountId");
		if(!StringUtils.isNull(projectName)) {
			sqlBuider.append(" and project_name like :projectName");
		}
		if(!StringUtils.isNull(projectType)) {
			sqlBuider.append(" and project_type =:projectType");
		}
		if(projectStateId != null) {
			sqlBuider.append(" and project_state_id =:projectStateId");
		}
		// Applies the same won and lost date rules as the list query; status is again the String
		// parameter here.
		if(!StringUtils.isNull(status)) {
			if("0".equals(status)) {
				sqlBuider.append(" and lost_date is not null");
			}
			if("2".equals(status)) {
				sqlBuider.append(" and lost_date is null and won_date is null");
			}
			if("1".equals(status)) {
				sqlBuider.append(" and won_date is not null");
			}
		}
		if(stageId != null && stageId > 0) {
			sqlBuider.append(" and stage_id =:stageId");
		}
		if(closedDateStart != null) {
			sqlBuider.append(" and end_date >=:closedDateStart");
		}
		if(closedDateEnd != null) {
			sqlBuider.append(" and end_date <=:closedDateEnd");
		}
		if(customerId != null && customerId > 0) {
			sqlBuider.append(" and customer_id =:customerId");
		}
		if(customerContactId != null && customerContactId > 0) {
			sqlBuider.append(" and customer_contact_id =:customerContactId");
		}
		if(createdDateStart != null) {
			sqlBuider.append(" and reg_dttm >=:createdDateStart");
		}
		if(createdDateEnd != null) {
			sqlBuider.append(" and reg_dttm <=:createdDateEnd");
		}
		if(!StringUtils.isNull(regUser)) {
			sqlBuider.append(" and reg_user =:regUser");
		}
		if(!StringUtils.isNull(followerUser)) {
			sqlBuider.append(" and follower_user =:followerUser");
		}
		if(followerGroupId != null && followerGroupId > 0) {
			sqlBuider.append(" and follower_group_id =:followerGroupId");
		}
		if(!StringUtils.isNull(dispStatus)) {
			sqlBuider.append(" and disp_status =:dispStatus");
		}
		// The bound values mirror the clauses above one for one, including the %...% wrapping of
		// the project name.
		Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		if(!StringUtils.isNull(projectName)) {
			values.put("projectName", new StringBuilder("%").append(projectName).append("%").toString());
		}
		if(!StringUtils.isNull(projectType)) {
			values.put("projectType", projectType);
		}
		if(projectStateId != null) {
			values.put("projectStateId", projectStateId);
		}
		if(stageId != null && stageId > 0) {
			values.put("stageId", stageId);
		}
		if(closedDateStart != null) {
			values.put("closedDateStart", closedDateStart);
		}
		if(closedDateEnd != null) {
			values.put("closedDateEnd", closedDateEnd);
		}
		if(customerId != null && customerId > 0) {
			values.put("customerId", customerId);
		}
		if(customerContactId != null && customerContactId > 0) {
			values.put("customerContactId", customerContactId);
		}
		if(createdDateStart != null) {
			values.put("createdDateStart", createdDateStart);
		}
		if(createdDateEnd != null) {
			values.put("createdDateEnd", createdDateEnd);
		}
		if(!StringUtils.isNull(regUser)) {
			values.put("regUser", regUser);
		}
		if(!StringUtils.isNull(followerUser)) {
			values.put("followerUser", followerUser);
		}
		if(followerGroupId != null && followerGroupId > 0) {
			values.put("followerGroupId", followerGroupId);
		}
		if(!StringUtils.isNull(dispStatus)) {
			values.put("dispStatus", dispStatus);
		}
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}

	/**
	 * Deletes the project row, then its follower rows for the same account, in one serializable
	 * transaction, and returns only the project delete count. The follower delete runs even when
	 * the project delete matched nothing, and a failure in either statement rolls back both.
	 */
	@Override
	public synchronized int deleteCustomerProject(Long accountId, Long customerProjectId) throws DatabaseException {
		try {
			//Create Transaction
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			//DELETE CUSTOMER PROJECT
			StringBuilder sqlBuider= new StringBuilder();
			// Both deletes filter on account as well as project id, so rows of another account
			// with the same project id are untouched.
			sqlBuider.append("delete from tbl_customer_projects where account_id = :accountId and customer_project_id = :customerProjectId");
			SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("accountId", accountId)
						.addValue("customerProjectId", customerProjectId);
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
				
			//DELETE CUSTOMER FOLLOWER
			StringBuilder sqlBuiderFollower= new StringBuilder();
			sqlBuiderFollower.append("delete from tbl_customer_followers where account_id = :accountId and customer_project_id = :customerProjectId");
			parameters = new MapSqlParameterSource()
					.addValue("accountId", accountId)
					.addValue("customerProjectId", customerProjectId);
			namedParameterJdbcTemplate.update(sqlBuiderFollower.toString(), parameters);
				
			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			// On failure, an open transaction is rolled back so that neither delete survives; the
			// cause is wrapped in DatabaseException.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the number of matching projects and their probability-weighted value, rounded to two
	 * decimals. Example: value 1000 at 50 percent and value 200 at 25 percent give 1000 * 0.5 +
	 * 200 * 0.25 = 550.00, with a total of 2. With no matching rows the count is 0, and SQL SUM
	 * yields NULL for the amount.
	 */
	@Override
	public CustomerProjectValueContract getCustomerProjectValue(Long accountId, Long stageId, String projectType,
			Long projectStateId, String regUser, String followerUser, Long followerGroupId) {
		StringBuilder sqlBuider= new StringBuilder();
		// probability_percent is divided by 100, so a value of 40 weights the project value by 0.4
		// before summing.
		sqlBuider.append("select count(customer_project_id) as total, ROUND(sum(project_value*(probability_percent/100)), 2) as amount");
		sqlBuider.append(" from view_crm_customer_projects");
		sqlBuider.append(" where account_id = :accountId");
		if(stageId != null && stageId > 0) {
			sqlBuider.append(" and stage_id =:stageId");
		}
		if(!StringUtils.isNull(projectType)) {
			sqlBuider.append(" and project_type =:projectType");
		}
		if(projectStateId != null) {
			sqlBuider.append(" and project_state_id =:projectStateId");
		}
		if(!StringUtils.isNull(regUser)) {
			sqlBuider.append(" and reg_user =:regUser");
		}
		if(!StringUtils.isNull(followerUser)) {
			sqlBuider.append(" and follower_user =:followerUser");
		}
		if(followerGroupId != null && followerGroupId > 0) {
			sqlBuider.append(" and follower_group_id =:followerGroupId");
		}
		
		Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		if(stageId != null && stageId > 0) {
			values.put("stageId", stageId);
		}
		if(!StringUtils.isNull(projectType)) {
			values.put("projectType", projectType);
		}
		if(projectStateId != null) {
			values.put("projectStateId", projectStateId);
		}
		if(!StringUtils.isNull(regUser)) {
			values.put("regUser", regUser);
		}
		if(!StringUtils.isNull(followerUser)) {
			values.put("followerUser", followerUser);
		}
		if(followerGroupId != null && followerGroupId > 0) {
			values.put("followerGroupId", followerGroupId);
		}
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		// An aggregate without GROUP BY returns one row even when nothing matches, so the new
		// empty contract is only a fallback.
		List<CustomerProjectValueContract> customerProjectList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters,
				new CustomerProjectValueMapper());
		CustomerProjectValueContract customerProjectValueContract = new CustomerProjectValueContract();
		if(customerProjectList.size() > 0) {
			customerProjectValueContract = customerProjectList.get(0);
		}
		return customerProjectValueContract;
	}

	/**
	 * Moves every project of the account from stageIdBefore to stageIdAfter in one serializable
	 * transaction and returns the reported row count. Only stage_id changes; the stage date
	 * columns keep their values.
	 */
	@Override
	public synchronized int updateCustomerProjectStage(Long accountId, Long stageIdBefore, Long stageIdAfter)
			throws DatabaseException {
		try {
			
			//Create Transaction
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			//UPDATE TO DB
			StringBuilder sqlBuider= new StringBuilder();
			// Matches on the old stage id across the whole account, not on a single project.
			sqlBuider.append("update tbl_customer_projects set stage_id =:stageIdAfter");
			sqlBuider.append(" where account_id =:accountId and stage_id =:stageIdBefore");
			SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("stageIdAfter", stageIdAfter)
						.addValue("accountId", accountId)
						.addValue("stageIdBefore", stageIdBefore);
				// Commit follows the single update, and the count is returned after it.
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
	 * For projects of the account in the given stage, copies the value of one stage date column
	 * into another column of the same row. Both string arguments are column names, not dates. For
	 * example, before "stage_date2" and after "stage_date3" produce "update tbl_customer_projects
	 * set stage_date3 = stage_date2 where ...".
	 */
	@Override
	public synchronized int updateCustomerProjectStageDate(Long accountId, Long stageId, String stageDateBefore,
			String stageDateAfter)
			throws DatabaseException {
		try {
			
			//Create Transaction
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			//UPDATE TO DB
			StringBuilder sqlBuider= new StringBuilder();
			// Column names cannot be bind parameters, so both are checked as bare identifiers and
			// then spliced in. A failing check throws inside the try, so the open transaction is
			// rolled back and the caller sees DatabaseException rather than
			// IllegalArgumentException.
			sqlBuider.append("update tbl_customer_projects set ");
			sqlBuider.append(checkSqlPart(stageDateAfter, SQL_IDENTIFIER));
			sqlBuider.append(" = ");
			sqlBuider.append(checkSqlPart(stageDateBefore, SQL_IDENTIFIER));
			sqlBuider.append(" where account_id =:accountId and stage_id =:stageId");
			SqlParameterSource parameters = new MapSqlParameterSource()
				.addValue("accountId", accountId)
				.addValue("stageId", stageId);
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
	 * Searches projects in an account by keyword and many optional filters. It also applies
	 * follower and support visibility rules that depend on the viewAll flags and the caller's
	 * userId. Results are ordered newest start date first unless a full ORDER BY clause matching
	 * ORDER_CLAUSE is supplied. As in the list query, clause text and bound values are built in
	 * two passes that must stay in step.
	 */
	@Override
	public List<ViewCrmCustomerProjectContract> searchCustomerProject(Long accountId, 
			String keyword, String projectType, Long customerId, Long customerContactId, Long projectStateId, Long stageId, Long followerId, Long followerGroupId, Long supportId,
			boolean viewAllFollower, boolean viewAllSupport, List<Long> listFollowerIds, Long userId, Date fromStartDate, Date toStartDate, Date fromEndDate, Date toEndDate, 
			Date fromWonDate, Date toWonDate, Date fromLostDate, Date toLostDate, String orderClause) {
		// Selects the same view columns as getCustomerProject, so the same mapper reads the rows.
		StringBuilder sqlBuider= new StringBuilder();
		sqlBuider.append("select customer_project_id, customer_id, customer_code, customer_full_name, customer_phone, customer_email,");
		sqlBuider.append("customer_contact_id, contact_name, customer_contact_phone, customer_contact_email, project_name, project_value, project_type,");
		sqlBuider.append(" follower_id, follower_user, follower_name, follower_group_id, stage_id, stage_date1, stage_date2,");
		sqlBuider.append(" stage_date3, stage_date4, stage_date5, probability_percent, project_state_id, won_date, lost_date, disp_status,");
		sqlBuider.append(" last_activity_dttm, next_activity_dttm, num_of_call, num_of_event,");
		sqlBuider.append(" num_of_task, num_of_note, num_of_attachment, num_of_overdue,");
		sqlBuider.append(" start_date, end_date, description, account_id, account_no, location_id, reg_dttm, reg_user, upd_dttm, upd_user");
		sqlBuider.append(" from view_crm_customer_projects");
		sqlBuider.append(" where account_id =:accountId");
		// The same %keyword% value is matched against project name, contact name, contact phone
		// and description; a match in any one of them keeps the row.
		if(!StringUtils.isNull(keyword)) {
			sqlBuider.append(" and ((project_name LIKE :keyword) or (contact_name LIKE :keyword) or (customer_contact_phone LIKE :keyword) or (description LIKE :keyword)) ");
		}
		if(!StringUtils.isNull(projectType)) {
			sqlBuider.append(" and project_type =:projectType ");
		}
		if(customerId != null && customerId > 0) {
			sqlBuider.append(" and customer_id =:customerId ");
		}
		if(stageId != null && stageId > 0) {
			sqlBuider.append(" and stage_id =:stageId ");
		}
		if(customerContactId != null && customerContactId > 0) {
			sqlBuider.append(" and customer_contact_id =:customerContactId ");
		}
		// Each recognised state is also tied to a date: state 0 needs a lost date, state 1 a won
		// date, and state 2 only the id itself. Any other non-null value adds no condition.
		if(projectStateId != null) {
			if(projectStateId == 0) {
				sqlBuider.append(" and project_state_id =:projectStateId and lost_date is not null");
			}
			if(projectStateId == 1) {
				sqlBuider.append(" and project_state_id =:projectStateId and won_date is not null");
			}
			if(projectStateId == 2) {
				sqlBuider.append(" and project_state_id =:projectStateId");
			}
		}
		// Follower visibility has four cases. A positive followerId keeps rows where that follower
		// is the default; with viewAllFollower, rows with no follower at all are kept as well.
		// Without a followerId, rows whose follower is default or unset are kept, and
		// viewAllFollower also admits rows with no follower id.
		if(followerId != null && followerId > 0) {
			if(viewAllFollower) {
				sqlBuider.append(" and ((follower_id =:followerId and follower_is_default =:followerIsDefault) or follower_id is null) ");
			}
			else {
				sqlBuider.append(" and follower_id =:followerId and follower_is_default =:followerIsDefault ");
			}
		}
		else {
			if(viewAllFollower) {
				sqlBuider.append(" and ((follower_is_default =:followerIsDefault or follower_is_default is null) or follower_id is null) ");
			}
			else {
				sqlBuider.append(" and (follower_is_default =:followerIsDefault or follower_is_default is null) ");
			}
		}
		if(followerGroupId != null && followerGroupId > 0) {
			sqlBuider.append(" and follower_group_id =:followerGroupId ");
		}
		// Support visibility: a positive supportId must be the row's default support. Otherwise,
		// with viewAllSupport false, the row must have the caller's userId as default support or
		// have no support at all. With viewAllSupport true, rows whose support is default or unset
		// are kept.
		if(supportId != null && supportId > 0) {
			sqlBuider.append(" and support_id =:supportId and support_is_default =:supportIsDefault ");
		}
		else {
			if(!viewAllSupport) {
				sqlBuider.append(" and ((support_id =:supportId and support_is_default =:supportIsDefault) or support_id is null) ");
			}
			else {
				sqlBuider.append(" and (support_is_default =:supportIsDefault or support_is_default is null) ");
			}
		}
		// When follower ids are given, a row must have one of them as follower or as support, and
		// the ids are written into the SQL as literal numbers. Example for ids 3 and 7: " and
		// (((follower_id = 3) or(follower_id = 7)) or ((support_id = 3) or(support_id = 7)))". The
		// last element of each loop closes its inner group, and the final append closes the outer
		// group.
		if(listFollowerIds != null && listFollowerIds.size() > 0) {
			sqlBuider.append(" and ((");
			for(int i = 0; i < listFollowerIds.size(); i++) {
				if(i < (listFollowerIds.size() - 1)) {
					sqlBuider.append(new StringBuilder("(follower_id = ").append(listFollowerIds.get(i)).append(") or").toString());
				}
				else {
					sqlBuider.append(new StringBuilder("(follower_id = ").append(listFollowerIds.get(i)).append("))").toString());
				}
			}
			sqlBuider.append(" or (");
			for(int i = 0; i < listFollowerIds.size(); i++) {
				if(i < (listFollowerIds.size() - 1)) {
					sqlBuider.append(new StringBuilder("(support_id = ").append(listFollowerIds.get(i)).append(") or").toString());
				}
				else {
					sqlBuider.append(new StringBuilder("(support_id = ").append(listFollowerIds.get(i)).append("))").toString());
				}
			}
			sqlBuider.append(")");
		}
		
		// The start, end, won and lost date ranges are each inclusive and independent; a null
		// bound adds nothing.
		if(fromStartDate != null) {
			sqlBuider.append(" and start_date >=:fromStartDate");
		}
		if(toStartDate != null) {
			sqlBuider.append(" and start_date <=:toStartDate");
		}
		if(fromEndDate != null) {
			sqlBuider.append(" and end_date >=:fromEndDate");
		}
		if(toEndDate != null) {
			sqlBuider.append(" and end_date <=:toEndDate");
		}
		if(fromWonDate != null) {
			sqlBuider.append(" and won_date >=:fromWonDate");
		}
		if(toWonDate != null) {
			sqlBuider.append(" and won_date <=:toWonDate");
		}
		if(fromLostDate != null) {
			sqlBuider.append(" and lost_date >=:fromLostDate");
		}
		if(toLostDate != null) {
			sqlBuider.append(" and lost_date <=:toLostDate");
		}
		// A supplied clause must match ORDER_CLAUSE as a whole, including the words order by, and
		// is appended as given. A clause that fails throws IllegalArgumentException before the
		// query runs.
		if(!StringUtils.isNull(orderClause)) {
			sqlBuider.append(" ");
			sqlBuider.append(checkSqlPart(orderClause, ORDER_CLAUSE));
		}
		else {
			sqlBuider.append(" order by start_date desc");
		}
		// accountId is always bound; the remaining values follow the guards of the clauses above.
		Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		if(!StringUtils.isNull(keyword)) {
			// Wrapped as a contains pattern, so "phone" becomes "%phone%", and that one value
			// serves all four LIKE tests.
			values.put("keyword", new StringBuilder("%").append(keyword).append("%").toString());
		}
		if(!StringUtils.isNull(projectType)) {
			values.put("projectType", projectType);
		}
		if(customerId != null && customerId > 0) {
			values.put("customerId", customerId);
		}
		if(stageId != null && stageId > 0) {
			values.put("stageId", stageId);
		}
		if(customerContactId != null && customerContactId > 0) {
			values.put("customerContactId", customerContactId);
		}
		if(projectStateId != null && projectStateId >= 0) {
			values.put("projectStateId", projectStateId);
		}
		// followerIsDefault is always bound as "1", because every follower clause above uses it; a
		// positive followerId is bound as given.
		if(followerId != null && followerId > 0) {
			values.put("followerId", followerId);
			values.put("followerIsDefault", "1");
		}
		else {
			if(!viewAllFollower) {
				values.put("followerId", userId);
				values.put("followerIsDefault", "1");
			}
			else {
				values.put("followerIsDefault", "1");
			}
		}
		if(followerGroupId != null && followerGroupId >= 0) {
			values.put("followerGroupId", followerGroupId);
		}
		// supportIsDefault is always bound as "2", because each support clause above uses it.
		// Without a positive supportId and with viewAllSupport false, supportId is bound to
		// userId, which that support clause compares against.
		if(supportId != null && supportId > 0) {
			values.put("supportId", supportId);
			values.put("supportIsDefault", "2");
		}
		else {
			if(!viewAllSupport) {
				values.put("supportId", userId);
				values.put("supportIsDefault", "2");
			}
			else {
				values.put("supportIsDefault", "2");
			}
		}
		if(fromStartDate != null) {
			values.put("fromStartDate", fromStartDate);
		}
		if(toStartDate != null) {
			values.put("toStartDate", toStartDate);
		}
		if(fromEndDate != null) {
			values.put("fromEndDate", fromEndDate);
		}
		if(toEndDate != null) {
			values.put("toEndDate", toEndDate);
		}
		if(fromWonDate != null) {
			values.put("fromWonDate", fromWonDate);
		}
		if(toWonDate != null) {
			values.put("toWonDate", toWonDate);
		}
		if(fromLostDate != null) {
			values.put("fromLostDate", fromLostDate);
		}
		if(toLostDate != null) {
			values.put("toLostDate", toLostDate);
		}
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		// An empty result comes back as a new empty list, never null.
		List<ViewCrmCustomerProjectContract> customerProjectList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters,
				new CustomerProjectMapper());
		if(customerProjectList.size() > 0) {
			return customerProjectList;
		}
		return new ArrayList<>();
	}

}
