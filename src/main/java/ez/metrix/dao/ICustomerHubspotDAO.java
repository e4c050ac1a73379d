package ez.metrix.dao;

import ez.metrix.entity.CustomerHubspot;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer hubspot; implemented by CustomerHubspotDAO.
 */
public interface ICustomerHubspotDAO {

	void setDataSource(DataSource dataSource);

	void synchronizeCustomerHubspot(CustomerHubspot customerHubspot);

	void updateCustomerHubspot(CustomerHubspot customerHubspot);

	CustomerHubspot getCustomerHubspotByHubspotId(Long hubspotId);

	CustomerHubspot getCustomerHubspotByCustomerId(Long customerId);

	List<CustomerHubspot> getAllHubspotCustomer();
}
