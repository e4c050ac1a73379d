/*
 * Declares the data access for customer followers within an account: insert, update, delete by id,
 * a filtered list and a drop by customer id. Each write declares DatabaseException, and the list
 * read does not.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerFollower;
import ez.metrix.entity.contract.CustomerFollowerContract;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer follower; implemented by CustomerFollowerDAO.
 */
public interface ICustomerFollowerDAO {

	void setDataSource(DataSource dataSource);

	Long insertCustomerFollower(Long accountId, CustomerFollower cusFollower) throws DatabaseException;

	int updateCustomerFollower(Long accountId, CustomerFollower cusFollower) throws DatabaseException;

	int deleteCustomerFollower(Long accountId, Long customerFollowerId) throws DatabaseException;

	/**
	 * Takes the customer, contact and project ids as separate filters in one call; followerUser
	 * and isDefault are passed as strings.
	 */
	List<CustomerFollowerContract> getListCustomerFollower(Long accountId, Long customerId, Long customerContactId, Long customerProjectId, String followerUser, String isDefault);

	int dropCustomerFollowerByCustomerId(Long accountId, Long customerId) throws DatabaseException;
}
