/*
 * Copies one row of a customer-task query into a CustomerTask, taking customer, project, follower,
 * creator, contact, scheduling, assignment, approval and audit columns from the same row.
 * JdbcTemplate calls mapRow once per row; the mapper reads only the current row and keeps no
 * state. The due and complete dates each get both a java.sql.Date and a yyyy-MM-dd HH:mm:ss
 * string, which DateUtil makes from a Timestamp read of the same column.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.CustomerTask;
import ez.metrix.utils.date.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerTaskMapper implements RowMapper<CustomerTask> {

	@Override
	public CustomerTask mapRow(final ResultSet rs, final int rowNum)
			throws SQLException {

		CustomerTask cusTask = new CustomerTask();
		cusTask.setTaskId(rs.getLong("task_id"));
		cusTask.setCustomerId(rs.getLong("customer_id"));
		// The text id is customer_id in decimal, e.g. 9 gives "9"; NULL gives "0".
		cusTask.setCustomerStringId(String.valueOf(rs.getLong("customer_id")));
		cusTask.setCustomerCode(rs.getString("customer_code"));
		cusTask.setCustomerFullName(rs.getString("customer_full_name"));
		cusTask.setCustomerPhone(rs.getString("customer_phone"));
		cusTask.setCustomerEmail(rs.getString("customer_email"));
		cusTask.setCustomerProjectId(rs.getLong("customer_project_id"));
		cusTask.setProjectName(rs.getString("project_name"));
		cusTask.setFollowerId(rs.getLong("follower_id"));
		cusTask.setFollowerUser(rs.getString("follower_user"));
		cusTask.setFollowerName(rs.getString("follower_name"));
		cusTask.setPlaceName(rs.getString("place_name"));
		cusTask.setCreateId(rs.getLong("create_id"));
		cusTask.setCreateUser(rs.getString("create_user"));
		cusTask.setCreateName(rs.getString("create_name"));
		cusTask.setContactId(rs.getLong("contact_id"));
		cusTask.setContactName(rs.getString("contact_name"));
		cusTask.setContactPhone(rs.getString("contact_phone"));
		cusTask.setContactEmail(rs.getString("contact_email"));
		cusTask.setTaskType(rs.getString("task_type"));
		cusTask.setTaskName(rs.getString("task_name"));
		cusTask.setWorkflowId(rs.getLong("workflow_id"));
		cusTask.setDueDate(rs.getDate("due_date"));
		cusTask.setDueDateString(DateUtil.convertDate2String(
				rs.getTimestamp("due_date"), "yyyy-MM-dd HH:mm:ss"));
		// The start and end times come from separate TIME columns; getTime returns null when
		// either is NULL.
		cusTask.setDueTime(rs.getTime("due_time"));
		cusTask.setDueTimeEnd(rs.getTime("due_time_end"));
		cusTask.setAssignId(rs.getLong("assign_id"));
		cusTask.setAssignUser(rs.getString("assign_user"));
		// The assign, approve and audit dates are kept only as java.sql.Date, with no formatted
		// string.
		cusTask.setAssignDate(rs.getDate("assign_date"));
		cusTask.setApproveId(rs.getLong("approve_id"));
		cusTask.setApproveUser(rs.getString("approve_user"));
		cusTask.setApproveDate(rs.getDate("approve_date"));
		cusTask.setCompleteDate(rs.getDate("complete_date"));
		cusTask.setCompleteDateString(DateUtil.convertDate2String(
				rs.getTimestamp("complete_date"), "yyyy-MM-dd HH:mm:ss"));
		// task_priority is an int and task_position a long; both read as 0 when NULL.
		cusTask.setTaskPriority(rs.getInt("task_priority"));
		cusTask.setTaskPosition(rs.getLong("task_position"));
		cusTask.setDescription(rs.getString("description"));
		cusTask.setDispStatus(rs.getString("disp_status"));
		cusTask.setRegDttm(rs.getDate("reg_dttm"));
		cusTask.setRegUser(rs.getString("reg_user"));
		cusTask.setUpdDttm(rs.getDate("upd_dttm"));
		cusTask.setUpdUser(rs.getString("upd_user"));

		return cusTask;
	}
}
