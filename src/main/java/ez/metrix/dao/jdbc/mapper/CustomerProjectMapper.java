/*
 * Converts one row of a customer-project query into a ViewCrmCustomerProjectContract, combining
 * customer, contact, project, stage, outcome, activity-count and audit columns into one object. It
 * reads the same column labels as CustomerProjectListMapper except activity_pending and
 * activity_overdue, so it fits queries that do not select those two. Dates that need display text
 * are read twice: as a java.sql.Date, and as a Timestamp formatted yyyy-MM-dd HH:mm:ss through
 * DateUtil. It keeps no state and only reads the current row, leaving cursor movement to the
 * Spring JdbcTemplate that calls it.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.utils.date.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class CustomerProjectMapper implements
		RowMapper<ViewCrmCustomerProjectContract> {

	@Override
	public ViewCrmCustomerProjectContract mapRow(final ResultSet rs,
			final int rowNum) throws SQLException {

		ViewCrmCustomerProjectContract cusProject = new ViewCrmCustomerProjectContract();
		cusProject.setCustomerProjectId(rs.getLong("customer_project_id"));
		cusProject.setCustomerId(rs.getLong("customer_id"));
		// The text id repeats customer_id, e.g. 55 becomes "55"; a NULL id becomes "0" because
		// getLong returns 0.
		cusProject.setCustomerStringId(String.valueOf(rs.getLong("customer_id")));
		cusProject.setCustomerCode(rs.getString("customer_code"));
		cusProject.setCustomerFullName(rs.getString("customer_full_name"));
		cusProject.setCustomerPhone(rs.getString("customer_phone"));
		cusProject.setCustomerEmail(rs.getString("customer_email"));
		// customer_contact_id, customer_contact_phone and customer_contact_email describe the
		// project's contact; a NULL contact id reads as 0, and its phone and email as null.
		cusProject.setCustomerContactId(rs.getLong("customer_contact_id"));
		cusProject.setContactName(rs.getString("contact_name"));
		cusProject.setCustomerContactPhone(rs
				.getString("customer_contact_phone"));
		cusProject.setCustomerContactEmail(rs
				.getString("customer_contact_email"));
		cusProject.setProjectName(rs.getString("project_name"));
		cusProject.setProjectValue(rs.getLong("project_value"));
		cusProject.setProjectType(rs.getString("project_type"));
		cusProject.setFollowerId(rs.getLong("follower_id"));
		cusProject.setFollowerUser(rs.getString("follower_user"));
		cusProject.setFollowerName(rs.getString("follower_name"));
		cusProject.setStageId(rs.getLong("stage_id"));
		// Stage dates 1 to 5 are turned straight into strings from Timestamps, which keep the time
		// of day that a java.sql.Date would drop.
		cusProject.setStageString1(DateUtil.convertDate2String(
				rs.getTimestamp("stage_date1"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setStageString2(DateUtil.convertDate2String(
				rs.getTimestamp("stage_date2"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setStageString3(DateUtil.convertDate2String(
				rs.getTimestamp("stage_date3"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setStageString4(DateUtil.convertDate2String(
				rs.getTimestamp("stage_date4"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setStageString5(DateUtil.convertDate2String(
				rs.getTimestamp("stage_date5"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setProbabilityPercent(rs.getLong("probability_percent"));
		cusProject.setProjectStateId(rs.getLong("project_state_id"));
		// The won and lost dates each get both a Date and a string, read from the same column by
		// two different getters.
		cusProject.setWonDate(rs.getDate("won_date"));
		cusProject.setWonDateString(DateUtil.convertDate2String(
				rs.getTimestamp("won_date"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setLostDate(rs.getDate("lost_date"));
		cusProject.setLostDateString(DateUtil.convertDate2String(
				rs.getTimestamp("lost_date"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setDispStatus(rs.getString("disp_status"));
		cusProject.setLastActivityDttm(rs.getDate("last_activity_dttm"));
		cusProject.setLastActivityDttmString(DateUtil.convertDate2String(
				rs.getTimestamp("last_activity_dttm"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setNextActivityDttm(rs.getDate("next_activity_dttm"));
		cusProject.setNextActivityDttmString(DateUtil.convertDate2String(
				rs.getTimestamp("next_activity_dttm"), "yyyy-MM-dd HH:mm:ss"));
		// Activity counters are longs; a NULL count reads as 0.
		cusProject.setNumOfCall(rs.getLong("num_of_call"));
		cusProject.setNumOfEvent(rs.getLong("num_of_event"));
		cusProject.setNumOfTask(rs.getLong("num_of_task"));
		cusProject.setNumOfNote(rs.getLong("num_of_note"));
		cusProject.setNumOfAttachment(rs.getLong("num_of_attachment"));
		cusProject.setNumOfOverdue(rs.getLong("num_of_overdue"));
		cusProject.setStartDate(rs.getDate("start_date"));
		cusProject.setStartDateString(DateUtil.convertDate2String(
				rs.getTimestamp("start_date"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setEndDate(rs.getDate("end_date"));
		cusProject.setDescription(rs.getString("description"));
		cusProject.setAccountId(rs.getLong("account_id"));
		cusProject.setAccountNo(rs.getString("account_no"));
		cusProject.setLocationId(rs.getLong("location_id"));
		// For the audit columns, reg_dttm and upd_dttm each get a Date and a formatted string,
		// while reg_user and upd_user are plain text.
		cusProject.setRegDttm(rs.getDate("reg_dttm"));
		cusProject.setRegString(DateUtil.convertDate2String(
				rs.getTimestamp("reg_dttm"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setRegUser(rs.getString("reg_user"));
		cusProject.setUpdDttm(rs.getDate("upd_dttm"));
		cusProject.setUpdDttmString(DateUtil.convertDate2String(
				rs.getTimestamp("upd_dttm"), "yyyy-MM-dd HH:mm:ss"));
		cusProject.setUpdUser(rs.getString("upd_user"));
		return cusProject;
	}
}
