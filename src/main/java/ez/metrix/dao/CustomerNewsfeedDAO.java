package ez.metrix.dao;

import java.util.Date;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Counts over the customers' newsfeeds (tbl_customer_newsfeeds) and the comments on them
 * (tbl_customer_comments). A neutral value (-1, "" or null) leaves its filter open.
 */
public class CustomerNewsfeedDAO implements ICustomerNewsfeedDAO {

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}

	/**
	 * Counts the newsfeed entries (posts, tasks, events...) shown on a customer within the date
	 * range; updateUser keeps only the entries that user wrote last, and userGroupId those of the
	 * users of that group.
	 */
	@Override
	public int countActivity(Long accountId, String keyword, Long customerId, Long customerContactId, Long customerProjectId, Long followerId,
			Long createId, Long assignId, Long userGroupId, Date startDate, Date endDate, String newsfeedType, String status, String updateUser) {
		SqlFilter filter = new SqlFilter("select count(newsfeed_id) from tbl_customer_newsfeeds where disp_status = '1'")
				.equal("account_id", accountId).keyword(keyword, "title", "post_description", "task_name", "event_name")
				.equal("customer_id", customerId).equal("customer_contact_id", customerContactId)
				.equal("customer_project_id", customerProjectId).equal("follower_id", followerId).equal("create_id", createId)
				.where("(task_assign_id = :v or event_assign_id = :v)", assignId)
				.where("newsfeed_user_id in (select user_id from tbl_users where user_group_id = :v)", userGroupId)
				.range("reg_dttm", startDate, endDate).equal("newsfeed_type", newsfeedType).equal("newsfeed_status", status)
				.equal("upd_user", updateUser);
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}

	/**
	 * Counts the comments that a user wrote on customers' newsfeeds within the date range.
	 */
	@Override
	public int countCustomerCommentByUserName(String userName, Date fromDate, Date toDate) {
		SqlFilter filter = new SqlFilter("select count(comment_id) from tbl_customer_comments where disp_status = '1'")
				.value("userName", userName).where("comment_user_name = :userName").range("reg_dttm", fromDate, toDate);
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}
}
