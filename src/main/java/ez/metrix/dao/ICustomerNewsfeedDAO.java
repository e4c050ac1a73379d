/*
 * Declares two counts over customer activity, and neither declares a checked exception.
 * countActivity takes account, customer, contact, project and user filters with a date range;
 * countCustomerCommentByUserName takes a user name and two dates.
 */
package ez.metrix.dao;

import java.util.Date;

import javax.sql.DataSource;

/**
 * Data access of customer newsfeeds and comments; implemented by CustomerNewsfeedDAO.
 */
public interface ICustomerNewsfeedDAO {

	void setDataSource(DataSource dataSource);

	int countActivity(Long accountId, String keyword, Long customerId, Long customerContactId, Long customerProjectId, Long followerId, Long createId, Long assignId,
			Long userGroupId, Date startDate, Date endDate, String newsfeedType, String status, String updateUser);

	int countCustomerCommentByUserName(String userName, Date fromDate, Date toDate);
}
