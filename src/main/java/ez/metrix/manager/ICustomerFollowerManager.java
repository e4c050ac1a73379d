/*
 * Declares insert, update, delete and listing of customer followers by account, plus a drop keyed
 * by customer id. Every method declares DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerFollower;
import ez.metrix.entity.contract.CustomerFollowerContract;

import java.util.List;

/**
 * Manager of customer follower; implemented by CustomerFollowerManager.
 */
public interface ICustomerFollowerManager extends BaseManager {

	Long insertCustomerFollower(Long accountId, CustomerFollower customerFollower) throws DatabaseException;

	int updateCustomerFollower(Long accountId, CustomerFollower customerFollower) throws DatabaseException;

	int deleteCustomerFollower(Long accountId, Long customerFollowerId) throws DatabaseException;

	/**
	 * Filters by customer, contact, project and follower user, with isDefault passed as a String.
	 */
	List<CustomerFollowerContract> getListCustomerFollower(Long accountId, Long customerId, Long customerContactId, Long customerProjectId, String followerUser, String isDefault) throws DatabaseException;

	int dropCustomerFollowerByCustomerId(Long accountId, Long customerId) throws DatabaseException;
}
