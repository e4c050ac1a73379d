/*
 * Declares account operations that expire customer locations, read services and parameters, and
 * insert a customer.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.EzParam;
import ez.metrix.entity.Service;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.List;

/**
 * Manager of account; implemented by AccountManager.
 */
public interface IAccountManager extends BaseManager {

	/**
	 * The only method here declared to throw DatabaseException.
	 */
	void expireEzCustomer(List<ViewCrmCustomerLocation> listLocation) throws DatabaseException;

	List<Service> getAllService();

	List<EzParam> getEzParams();

	Long insertCustomer(ViewCrmCustomer customer);
}
