/*
 * Hands activity and comment counts to the DAO bean looked up by the name CustomerNewsfeedDAO as
 * each instance is built. Every argument passes through in order, and the DAO's int comes back
 * unchanged.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerNewsfeedDAO;

import java.util.Date;

/**
 * Forwards calls to the "CustomerNewsfeedDAO" bean.
 */
public class CustomerNewsfeedManager implements ICustomerNewsfeedManager {

	private ICustomerNewsfeedDAO customerNewsfeedDAO = (ICustomerNewsfeedDAO) context.getBean("CustomerNewsfeedDAO");

	@Override
	public int countActivity(Long accountId, String keyword, Long customerId, Long customerContactId, Long customerProjectId, Long followerId, Long createId, Long assignId,
			Long userGroupId, Date startDate, Date endDate, String newsfeedType, String status, String updateUser) {
		// Fourteen filters pass positionally. Adjacent Longs such as createId and assignId would
		// still compile if swapped, so this order must track the DAO's.
		return customerNewsfeedDAO.countActivity(accountId, keyword, customerId, customerContactId, customerProjectId, followerId, createId, assignId,
				userGroupId, startDate, endDate, newsfeedType, status, updateUser);
	}

	@Override
	public int countCustomerCommentByUserName(String userName, Date fromDate, Date toDate) {
		return customerNewsfeedDAO.countCustomerCommentByUserName(userName, fromDate, toDate);
	}
}
