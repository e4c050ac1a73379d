/*
 * Declares storage for customer hubspot rows, with no account id on any call. It has synchronize
 * and update writes, which declare DatabaseException, lookups by hubspot id or by customer id, and
 * a read that takes no filter.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspot;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer hubspot; implemented by CustomerHubspotDAO.
 */
public interface ICustomerHubspotDAO {

	void setDataSource(DataSource dataSource);

	void synchronizeCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException;

	void updateCustomerHubspot(CustomerHubspot customerHubspot) throws DatabaseException;

	CustomerHubspot getCustomerHubspotByHubspotId(Long hubspotId);

	CustomerHubspot getCustomerHubspotByCustomerId(Long customerId);

	List<CustomerHubspot> getAllHubspotCustomer();
}
