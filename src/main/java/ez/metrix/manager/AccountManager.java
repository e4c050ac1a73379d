package ez.metrix.manager;

import ez.metrix.dao.IAccountDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.EzParam;
import ez.metrix.entity.Service;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.List;

/**
 * Passes customer expiry, customer insertion, service listing and parameter listing calls straight
 * to the AccountDAO bean, returning its results unchanged.
 */
public class AccountManager implements IAccountManager {
	/**
	 * Looked up by bean name when the manager is constructed; a bean of another type fails right
	 * there with a ClassCastException.
	 */
	private IAccountDAO accountDAO = (IAccountDAO) context.getBean("AccountDAO");

	@Override
	public void expireEzCustomer(List<ViewCrmCustomerLocation> listLocation) throws DatabaseException {
		accountDAO.expireEzCustomer(listLocation);
	}

	@Override
	public List<Service> getAllService() {
		return accountDAO.getAllService();
	}

	@Override
	public List<EzParam> getEzParams() {
		return accountDAO.getEzParams();
	}

	@Override
	public Long insertCustomer(ViewCrmCustomer customer) {
		return accountDAO.insertCustomer(customer);
	}

}
