/*
 * Inserts customer posts and counts posts by creator through the DAO bean named CustomerPostDAO,
 * fetched as each instance is built. Arguments and results pass through unchanged, and a
 * DatabaseException from the insert reaches the caller as is.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerPostDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerPost;

import java.util.Date;

/**
 * Forwards calls to the "CustomerPostDAO" bean.
 */
public class CustomerPostManager implements ICustomerPostManager {

	private ICustomerPostDAO customerPostDAO = (ICustomerPostDAO) context.getBean("CustomerPostDAO");

	@Override
	public Long insertCustomerPost(Long accountId, CustomerPost customerPost) throws DatabaseException {
		return customerPostDAO.insertCustomerPost(accountId, customerPost);
	}

	@Override
	public int countCustomerPostByCreateId(Long customerId, Long createId, Date regDttm) {
		return customerPostDAO.countCustomerPostByCreateId(customerId, createId, regDttm);
	}
}
