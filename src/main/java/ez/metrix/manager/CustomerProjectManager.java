/*
 * Searches customer projects by forwarding every filter, in order, to the DAO bean named
 * CustomerProjectDAO, fetched as each instance is constructed. The DAO's list of project contracts
 * is returned unchanged.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerProjectDAO;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;

import java.util.Date;
import java.util.List;

/**
 * Forwards calls to the "CustomerProjectDAO" bean.
 */
public class CustomerProjectManager implements ICustomerProjectManager {

	private ICustomerProjectDAO customerProjectDAO = (ICustomerProjectDAO) context.getBean("CustomerProjectDAO");

	@Override
	public List<ViewCrmCustomerProjectContract> searchCustomerProject(Long accountId, String keyword, String projectType, Long customerId, Long customerContactId, Long projectStateId, Long stageId, Long followerId, Long followerGroupId, Long supportId,
			boolean viewAllFollower, boolean viewAllSupport, List<Long> listFollowerIds, Long userId, Date fromStartDate, Date toStartDate, Date fromEndDate, Date toEndDate,
			Date fromWonDate, Date toWonDate, Date fromLostDate, Date toLostDate, String orderClause) {
		// The viewAllFollower and viewAllSupport booleans sit next to each other, as do the
		// from/to Date pairs. Swapping either booleans or dates still compiles, so the positional
		// order here must stay identical to the DAO's.
		return customerProjectDAO.searchCustomerProject(accountId, keyword, projectType, customerId, customerContactId, projectStateId, stageId, followerId, followerGroupId, supportId,
				viewAllFollower, viewAllSupport, listFollowerIds, userId, fromStartDate, toStartDate, fromEndDate, toEndDate,
				fromWonDate, toWonDate, fromLostDate, toLostDate, orderClause);
	}
}
