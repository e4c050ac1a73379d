/*
 * Declares one project search by account, with id, stage and date-range filters, two view-all
 * flags and a list of follower ids. Results are ordered by orderClause, and there are no paging
 * parameters.
 */
package ez.metrix.manager;

import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;

import java.util.Date;
import java.util.List;

/**
 * Manager of customer projects; implemented by CustomerProjectManager.
 */
public interface ICustomerProjectManager extends BaseManager {

	List<ViewCrmCustomerProjectContract> searchCustomerProject(Long accountId, String keyword, String projectType, Long customerId, Long customerContactId, Long projectStateId, Long stageId, Long followerId, Long followerGroupId, Long supportId,
			boolean viewAllFollower, boolean viewAllSupport, List<Long> listFollowerIds, Long userId, Date fromStartDate, Date toStartDate, Date fromEndDate, Date toEndDate,
			Date fromWonDate, Date toWonDate, Date fromLostDate, Date toLostDate, String orderClause);
}
