/*
 * Declares the data access for customer states: writes that declare DatabaseException, a single
 * read, a paged list with its total count, and an overload of getListCustomerState that takes no
 * arguments.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.CustomerState;
import ez.metrix.entity.contract.CustomerStateContract;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of customer state; implemented by CustomerStateDAO.
 */
public interface ICustomerStateDAO {

	void setDataSource(DataSource dataSource);

	Long insertCustomerState(Long accountId, CustomerState customerState) throws DatabaseException;

	int updateCustomerState(Long accountId, CustomerState customerState) throws DatabaseException;

	CustomerStateContract getCustomerState(Long accountId, Long customerStateId);

	List<CustomerStateContract> getListCustomerState(Long accountId, String stateName, String dispStatus, String orderBy, String order, int views, int pageNumber);

	int deleteCustomerState(Long accountId, Long customerStateId) throws DatabaseException;

	/**
	 * Takes the list's stateName and dispStatus filters without its sort and page arguments.
	 */
	int getTotalRecordListCustomerState(Long accountId, String stateName, String dispStatus);

	/**
	 * Takes no account id, unlike the paged overload.
	 */
	List<CustomerStateContract> getListCustomerState();
}
