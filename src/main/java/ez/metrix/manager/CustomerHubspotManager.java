package ez.metrix.manager;

import ez.metrix.dao.ICustomerHubspotDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspot;

import java.util.List;

/**
 * Reads and writes customer HubSpot records through the CustomerHubspotDAO bean. Synchronise and
 * update calls write records. Lookups go by HubSpot id or by customer id, and a listing returns
 * all records. Each call is forwarded with its argument and its result returned unchanged.
 */
public class CustomerHubspotManager implements ICustomerHubspotManager {

	/**
	 * Resolved by bean name at construction; a bean of another type fails there with a
	 * ClassCastException.
	 */
	private ICustomerHubspotDAO customerHubspotDAO = (ICustomerHubspotDAO) context.getBean("CustomerHubspotDAO");

	@Override
	public void synchronizeCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException {
		customerHubspotDAO.synchronizeCustomerHubspot(customerHubspot);
	}

	@Override
	public void updateCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException {
		customerHubspotDAO.updateCustomerHubspot(customerHubspot);
	}

	/**
	 * The two lookups use different keys: this one the HubSpot id, getCustomerHubspotByCustomerId
	 * the customer id.
	 */
	@Override
	public CustomerHubspot getCustomerHubspotByHubspotId(Long hubspotId) {
		return customerHubspotDAO.getCustomerHubspotByHubspotId(hubspotId);
	}

	@Override
	public CustomerHubspot getCustomerHubspotByCustomerId(Long customerId) {
		return customerHubspotDAO.getCustomerHubspotByCustomerId(customerId);
	}

	@Override
	public List<CustomerHubspot> getAllHubspotCustomer() {
		return customerHubspotDAO.getAllHubspotCustomer();
	}

}
