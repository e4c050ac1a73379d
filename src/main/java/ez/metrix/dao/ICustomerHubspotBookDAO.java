/*
 * Declares storage for customer hubspot book rows: a synchronize write that declares
 * DatabaseException, and a read of one account's rows between two dates.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerHubspotBook;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer hubspot book; implemented by CustomerHubspotBookDAO.
 */
public interface ICustomerHubspotBookDAO {

	void setDataSource(DataSource dataSource);

	/**
	 * Returns nothing, so a failure shows up only as a thrown exception such as DatabaseException.
	 */
	void synchronizeCustomerHubspotBook(CustomerHubspotBook customerHubspotBook) throws DatabaseException;

	List<CustomerHubspotBook> getListCustomerHubspotBook(Long accountId, Date fromDate, Date toDate);
}
