/*
 * Declares a write for CustomerHubspotBook records that may throw DatabaseException, and a listing
 * by account over a date range.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspotBook;

import java.util.Date;
import java.util.List;

/**
 * Manager of customer hubspot book; implemented by CustomerHubspotBookManager.
 */
public interface ICustomerHubspotBookManager extends BaseManager {

	void synchronizeCustomerHubspotBook(CustomerHubspotBook customerHubspotBook) throws DatabaseException;

	List<CustomerHubspotBook> getListCustomerHubspotBook(Long accountId, Date fromDate, Date toDate);
}
