/*
 * Declares account-level operations: expiring customers for a list of locations, listing services
 * and parameters, and inserting a customer. Only expireEzCustomer declares DatabaseException.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.EzParam;
import ez.metrix.entity.Service;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of account; implemented by AccountDAO.
 */
public interface IAccountDAO {

	void setDataSource(DataSource dataSource);

	void expireEzCustomer(List<ViewCrmCustomerLocation> listLocation) throws DatabaseException;

	List<Service> getAllService();

	List<EzParam> getEzParams();

	Long insertCustomer(ViewCrmCustomer customer);
}
