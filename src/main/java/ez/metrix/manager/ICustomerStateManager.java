package ez.metrix.manager;

import ez.metrix.entity.contract.CustomerStateContract;

import java.util.List;

/**
 * Manager of customer states; implemented by CustomerStateManager.
 */
public interface ICustomerStateManager extends BaseManager {

	List<CustomerStateContract> getListCustomerState();
}
