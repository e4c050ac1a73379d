/*
 * Delegates the customer-state listing to the DAO bean named CustomerStateDAO, which is looked up
 * from the inherited context once per instance, when the manager is built.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerStateDAO;
import ez.metrix.entity.contract.CustomerStateContract;

import java.util.List;

/**
 * Forwards calls to the "CustomerStateDAO" bean.
 */
public class CustomerStateManager implements ICustomerStateManager {

	private ICustomerStateDAO customerStateDAO = (ICustomerStateDAO) context.getBean("CustomerStateDAO");

	@Override
	public List<CustomerStateContract> getListCustomerState() {
		return customerStateDAO.getListCustomerState();
	}
}
