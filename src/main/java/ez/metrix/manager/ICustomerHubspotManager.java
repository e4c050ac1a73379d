/*
 * Declares writes for CustomerHubspot records, lookups by HubSpot id or by customer id, and a full
 * listing; only the two writes declare DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspot;

import java.util.List;

/**
 * Manager of customer hubspot; implemented by CustomerHubspotManager.
 */
public interface ICustomerHubspotManager extends BaseManager {

	void synchronizeCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException;

	void updateCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException;

	CustomerHubspot getCustomerHubspotByHubspotId(Long hubspotId);

	CustomerHubspot getCustomerHubspotByCustomerId(Long customerId);

	List<CustomerHubspot> getAllHubspotCustomer();
}
