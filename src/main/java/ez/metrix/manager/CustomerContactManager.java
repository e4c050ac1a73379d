package ez.metrix.manager;

import ez.metrix.dao.ICustomerContactDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ViewCrmCustomerContactFollower;
import ez.metrix.entity.contract.ViewCrmCustomerContactFollowerContract;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Routes customer contact operations for an account to the CustomerContactDAO bean. These are
 * insert, update, delete, fetch by id, fetch by phone, and a filtered, sorted, paged listing with
 * a matching total count. Each method passes its arguments in the same order and returns the DAO's
 * result unchanged. The listing and the count share the same thirteen filters, from accountId
 * through dispStatus. Paging screens should therefore pass identical values to both so the total
 * matches the pages.
 */
public class CustomerContactManager implements ICustomerContactManager {
	/**
	 * Resolved from the Spring context by bean name each time a manager is constructed.
	 */
	private ICustomerContactDAO customerContactDAO = (ICustomerContactDAO) context.getBean("CustomerContactDAO");

	@Override
	public Long insertCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact)
			throws DatabaseException {
		return customerContactDAO.insertCustomerContact(accountId, customerContact);
	}

	@Override
	public int updateCustomerContact(Long accountId, ViewCrmCustomerContactFollower customerContact)
			throws DatabaseException {

		return customerContactDAO.updateCustomerContact(accountId, customerContact);
	}

	@Override
	public ViewCrmCustomerContactFollowerContract getCustomerContact(Long accountId, Long customerContactId)
			throws DatabaseException {
		return customerContactDAO.getCustomerContact(accountId, customerContactId);
	}

	/**
	 * Birthday and creation dates are filtered as start and end pairs. views and pageNumber reach
	 * the DAO as given, with no range check here.
	 */
	@Override
	public Collection<ViewCrmCustomerContactFollowerContract> getListCustomerContact(Long accountId, String contactName,
			Long customerId, Date birthdayStart, Date birthdayEnd, Long contactStateId, Long followerId,
			Long followerGroupId, Long supportId, Long supportGroupId, Date createdDateStart, Date createdDateEnd,
			String dispStatus, String orderBy, String order, int views, int pageNumber)
			throws DatabaseException {
		return customerContactDAO.getListCustomerContact(accountId, contactName, customerId, birthdayStart, birthdayEnd,
				contactStateId, followerId, followerGroupId, supportId, supportGroupId, createdDateStart,
				createdDateEnd, dispStatus, orderBy, order, views, pageNumber);
	}
	
	@Override
	public int deleteCustomerContact(Long accountId, Long customerContactId) throws DatabaseException{
		return customerContactDAO.deleteCustomerContact(accountId, customerContactId);
	}


	@Override
	public int getTotalRecordListCustomerContact(Long accountId, String contactName, Long customerId, Date birthdayStart,
			Date birthdayEnd, Long contactStateId, Long followerId, Long followerGroupId, Long supportId,
			Long supportGroupId, Date createdDateStart, Date createdDateEnd, String dispStatus) throws DatabaseException {
		return customerContactDAO.getTotalRecordListCustomerContact(accountId, contactName, customerId, birthdayStart,
				birthdayEnd, contactStateId, followerId, followerGroupId, supportId, supportGroupId, createdDateStart,
				createdDateEnd, dispStatus);
	}

	/**
	 * Returns a List, so one phone number can match more than one contact. It declares no
	 * DatabaseException, unlike most methods here.
	 */
	@Override
	public List<ViewCrmCustomerContactFollowerContract> getListCustomerContactByPhone(Long accountId, String contactPhone) {
		return customerContactDAO.getListCustomerContactByPhone(accountId, contactPhone);
	}

}
