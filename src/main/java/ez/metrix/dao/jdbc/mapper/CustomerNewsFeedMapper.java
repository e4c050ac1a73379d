/*
 * Turns one row of a news-feed query into a CustomerNewsfeed, reading every column by label and
 * copying it into the matching setter. Spring's JdbcTemplate calls mapRow once per row with the
 * cursor already positioned, so the mapper neither advances nor closes the ResultSet and keeps no
 * state between rows. A single row carries customer, project, follower, post, task, event,
 * contact, attachment, creator, like and audit columns side by side. The SELECT feeding it must
 * therefore return all of these labels, or JDBC throws an SQLException for the missing one.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.CustomerNewsfeed;
import ez.metrix.utils.date.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerNewsFeedMapper implements RowMapper<CustomerNewsfeed> {
	@Override
	public CustomerNewsfeed mapRow(final ResultSet rs, final int rowNum)
			throws SQLException {

		CustomerNewsfeed newsfeed = new CustomerNewsfeed();
		// getLong and getInt return 0 for SQL NULL, so in this flat row an absent post, task,
		// event, contact or attachment shows up as id 0 rather than null; the string, date and
		// time getters return null instead.
		newsfeed.setNewsfeedId(rs.getLong("newsfeed_id"));
		newsfeed.setNewsfeedType(rs.getString("newsfeed_type"));
		newsfeed.setCustomerId(rs.getLong("customer_id"));
		// The customer id is read a second time and turned into text, e.g. 42 becomes "42"; a NULL
		// customer_id gives "0", not null.
		newsfeed.setCustomerStringId(String.valueOf(rs.getLong("customer_id")));
		newsfeed.setCustomerCode(rs.getString("customer_code"));
		newsfeed.setCustomerFullName(rs.getString("customer_full_name"));
		newsfeed.setCustomerPhone(rs.getString("customer_phone"));
		newsfeed.setCustomerEmail(rs.getString("customer_email"));
		newsfeed.setCustomerProjectId(rs.getLong("customer_project_id"));
		newsfeed.setProjectName(rs.getString("project_name"));
		newsfeed.setFollowerId(rs.getLong("follower_id"));
		newsfeed.setFollowerUser(rs.getString("follower_user"));
		newsfeed.setFollowerName(rs.getString("follower_name"));
		newsfeed.setNewsfeedStatus(rs.getString("newsfeed_status"));
		newsfeed.setCustomerPostId(rs.getLong("customer_post_id"));
		newsfeed.setTitle(rs.getString("title"));
		newsfeed.setPostDescription(rs.getString("post_description"));
		newsfeed.setCustomerTaskId(rs.getLong("customer_task_id"));
		newsfeed.setTaskName(rs.getString("task_name"));
		newsfeed.setTaskPriority(rs.getInt("task_priority"));
		newsfeed.setTaskDescription(rs.getString("task_description"));
		newsfeed.setTaskAssignId(rs.getLong("task_assign_id"));
		newsfeed.setTaskAssignUser(rs.getString("task_assign_user"));
		newsfeed.setTaskAssignName(rs.getString("task_assign_name"));
		// getDate yields a java.sql.Date meant to hold only the day, so the time of day is kept by
		// reading the same column again with getTimestamp and formatting it as yyyy-MM-dd
		// HH:mm:ss; the event, reg and upd columns below follow the same two-read pattern.
		newsfeed.setTaskDueDate(rs.getDate("task_due_date"));
		newsfeed.setTaskDueDateString(DateUtil.convertDate2String(
				rs.getTimestamp("task_due_date"), "yyyy-MM-dd HH:mm:ss"));
		// The task's start and end times come from their own TIME columns, separate from the due
		// date.
		newsfeed.setTaskDueTime(rs.getTime("task_due_time"));
		newsfeed.setTaskDueTimeEnd(rs.getTime("task_due_time_end"));
		newsfeed.setCustomerEventId(rs.getLong("customer_event_id"));
		newsfeed.setEventName(rs.getString("event_name"));
		newsfeed.setEventDescription(rs.getString("event_description"));
		newsfeed.setEventAssignId(rs.getLong("event_assign_id"));
		newsfeed.setEventAssignUser(rs.getString("event_assign_user"));
		newsfeed.setEventAssignName(rs.getString("event_assign_name"));
		newsfeed.setEventDueDate(rs.getDate("event_due_date"));
		newsfeed.setEventDueDateString(DateUtil.convertDate2String(
				rs.getTimestamp("event_due_date"), "yyyy-MM-dd HH:mm:ss"));
		newsfeed.setEventDueTime(rs.getTime("event_due_time"));
		newsfeed.setEventDueTimeEnd(rs.getTime("event_due_time_end"));
		newsfeed.setEventWorkflowId(rs.getLong("event_workflow_id"));
		newsfeed.setCustomerContactId(rs.getLong("customer_contact_id"));
		newsfeed.setContactName(rs.getString("contact_name"));
		newsfeed.setContactTitle(rs.getString("contact_title"));
		newsfeed.setContactPhone(rs.getString("contact_phone"));
		newsfeed.setContactEmail(rs.getString("contact_email"));
		newsfeed.setCustomerAttachmentId(rs.getLong("customer_attachment_id"));
		newsfeed.setAttachmentName(rs.getString("attachment_name"));
		newsfeed.setFileType(rs.getString("file_type"));
		newsfeed.setFileName(rs.getString("file_name"));
		newsfeed.setFileUrl(rs.getString("file_url"));
		newsfeed.setFileLength(rs.getLong("file_length"));
		newsfeed.setAttachmentDescription(rs.getString("attachment_description"));
		newsfeed.setCreateId(rs.getLong("create_id"));
		newsfeed.setCreateUser(rs.getString("create_user"));
		newsfeed.setCreateName(rs.getString("create_name"));
		newsfeed.setNewsfeedUserId(rs.getLong("newsfeed_user_id"));
		newsfeed.setNewsfeedUserName(rs.getString("newsfeed_user_name"));
		newsfeed.setNewsfeedUserFullName(rs.getString("newsfeed_user_full_name"));
		// like_user_id is read as text rather than a number, while the like and comment counts are
		// longs that become 0 when NULL.
		newsfeed.setLikeUserId(rs.getString("like_user_id"));
		newsfeed.setNumOfLike(rs.getLong("num_of_like"));
		newsfeed.setNumOfComment(rs.getLong("num_of_comment"));
		newsfeed.setDispStatus(rs.getString("disp_status"));
		newsfeed.setAccountId(rs.getLong("account_id"));
		newsfeed.setAccountNo(rs.getString("account_no"));
		newsfeed.setLocationId(rs.getLong("location_id"));
		newsfeed.setRegUser(rs.getString("reg_user"));
		newsfeed.setRegDttm(rs.getDate("reg_dttm"));
		newsfeed.setRegString(DateUtil.convertDate2String(
				rs.getTimestamp("reg_dttm"), "yyyy-MM-dd HH:mm:ss"));
		newsfeed.setUpdUser(rs.getString("upd_user"));
		newsfeed.setUpdDttm(rs.getDate("upd_dttm"));
		newsfeed.setUpdString(DateUtil.convertDate2String(
				rs.getTimestamp("upd_dttm"), "yyyy-MM-dd HH:mm:ss"));
		return newsfeed;
	}
}
