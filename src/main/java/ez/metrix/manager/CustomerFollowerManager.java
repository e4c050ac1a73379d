package ez.metrix.manager;

import ez.metrix.dao.ICustomerFollowerDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerFollower;
import ez.metrix.entity.contract.CustomerFollowerContract;

import java.util.List;

/**
 * Handles customer follower records within an account by handing each call to the
 * CustomerFollowerDAO bean and returning its result unchanged. Insert, update and delete work on a
 * single follower record. dropCustomerFollowerByCustomerId removes by customer id instead. The
 * list method filters by customer, contact, project, follower user and default flag, all passed
 * through as given.
 */
public class CustomerFollowerManager implements ICustomerFollowerManager {

	/**
	 * Looked up by bean name when the manager is constructed; a bean of the wrong type fails
	 * there.
	 */
	private ICustomerFollowerDAO customerFollowerDAO = (ICustomerFollowerDAO) context
			.getBean("CustomerFollowerDAO");

	@Override
	public Long insertCustomerFollower(Long accountId, CustomerFollower customerFollower) throws DatabaseException {
		return customerFollowerDAO.insertCustomerFollower(accountId, customerFollower);
	}

	@Override
	public int updateCustomerFollower(Long accountId, CustomerFollower customerFollower) throws DatabaseException {
		return customerFollowerDAO.updateCustomerFollower(accountId, customerFollower);
	}

	@Override
	public int deleteCustomerFollower(Long accountId, Long customerFollowerId) throws DatabaseException {
		return customerFollowerDAO.deleteCustomerFollower(accountId, customerFollowerId);
	}

	@Override
	public List<CustomerFollowerContract> getListCustomerFollower(Long accountId, Long customerId,
			Long customerContactId, Long customerProjectId, String followerUser, String isDefault)
			throws DatabaseException {
		return customerFollowerDAO.getListCustomerFollower(accountId, customerId, customerContactId, customerProjectId,
				followerUser, isDefault);
	}

	/**
	 * Keys on the customer id rather than a follower id; the int returned is the DAO's value,
	 * passed on unchanged.
	 */
	@Override
	public int dropCustomerFollowerByCustomerId(Long accountId, Long customerId) throws DatabaseException {
		return customerFollowerDAO.dropCustomerFollowerByCustomerId(accountId, customerId);
	}

}
