/*
 * Declares create, read, update, delete and filtered listing of customer contacts, each taking an
 * account id. Results come back as contract types, while the writes take the
 * ViewCrmCustomerContactFollower entity.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ViewCrmCustomerContactFollower;
import ez.metrix.entity.contract.ViewCrmCustomerContactFollowerContract;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Manager of customer contact; implemented by CustomerContactManager.
 */
public interface ICustomerContactManager extends BaseManager {

	Long insertCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact) throws DatabaseException;

	int updateCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact) throws DatabaseException;

	ViewCrmCustomerContactFollowerContract getCustomerContact(Long accountId, Long customerContactId) throws DatabaseException;

	/**
	 * Filters by name, customer, birthday range, creation range, contact state, follower, support
	 * and their groups, and display status, then sorts and pages by views and pageNumber.
	 */
	Collection<ViewCrmCustomerContactFollowerContract> getListCustomerContact(Long accountId, String contactName, Long customerId, Date birthdayStart, Date birthdayEnd, Long contactStateId, Long followerId, Long followerGroupId, Long supportId, Long supportGroupId, Date createdDateStart, Date createdDateEnd, String dispStatus, String orderBy, String order, int views, int pageNumber) throws DatabaseException;

	int deleteCustomerContact(Long accountId, Long customerContactId) throws DatabaseException;

	/**
	 * Takes the same filters as getListCustomerContact without sorting or paging; keep the two
	 * lists in step.
	 */
	int getTotalRecordListCustomerContact(Long accountId, String contactName, Long customerId, Date birthdayStart, Date birthdayEnd, Long contactStateId, Long followerId, Long followerGroupId, Long supportId, Long supportGroupId, Date createdDateStart, Date createdDateEnd, String dispStatus) throws DatabaseException;

	/**
	 * The only method here that declares no DatabaseException.
	 */
	List<ViewCrmCustomerContactFollowerContract> getListCustomerContactByPhone(Long accountId, String contactPhone);
}
