package ez.metrix.manager;

import ez.metrix.dao.ICustomerHubspotBookDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspotBook;

import java.util.Date;
import java.util.List;

/**
 * Passes HubSpot book synchronisation and date-range listing for an account to the
 * CustomerHubspotBookDAO bean, returning its list unchanged.
 */
public class CustomerHubspotBookManager implements ICustomerHubspotBookManager {
	
	/**
	 * Fetched once per manager instance from the shared Spring context.
	 */
	private ICustomerHubspotBookDAO customerHubspotBookDAO = (ICustomerHubspotBookDAO) context.getBean("CustomerHubspotBookDAO");

	@Override
	public void synchronizeCustomerHubspotBook(CustomerHubspotBook customerHubspotBook) throws DatabaseException {
		customerHubspotBookDAO.synchronizeCustomerHubspotBook(customerHubspotBook);
	}

	/**
	 * fromDate and toDate go to the DAO as given; this layer neither checks nor adjusts them.
	 */
	@Override
	public List<CustomerHubspotBook> getListCustomerHubspotBook(Long accountId, Date fromDate, Date toDate) {
		return customerHubspotBookDAO.getListCustomerHubspotBook(accountId, fromDate, toDate);
	}

}
