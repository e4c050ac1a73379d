/*
 * Declares two counts. The first counts activities filtered by account, related ids, group, dates
 * and types; the second counts comments by user name within a date range.
 */
package ez.metrix.manager;

import java.util.Date;

/**
 * Manager of customer newsfeeds and comments; implemented by CustomerNewsfeedManager.
 */
public interface ICustomerNewsfeedManager extends BaseManager {

	int countActivity(Long accountId, String keyword, Long customerId, Long customerContactId, Long customerProjectId, Long followerId, Long createId, Long assignId,
			Long userGroupId, Date startDate, Date endDate, String newsfeedType, String status, String updateUser);

	int countCustomerCommentByUserName(String userName, Date fromDate, Date toDate);
}
