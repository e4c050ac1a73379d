/*
 * Serves user, location, sale zone, state and related lookups by passing each call straight to one
 * of two IUserDAO beans and returning its result. Most account-scoped queries and the quota reset
 * go to the "UserDAO" bean. Lookups by contact phone, by account number with a default flag, and
 * by email, plus the state list, go to the "UserDAOStore" bean. Nothing is cached or transformed
 * here.
 */
package ez.metrix.manager;

import ez.metrix.dao.IUserDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.Location;
import ez.metrix.entity.SaleZone;
import ez.metrix.entity.State;
import ez.metrix.entity.UserCcall;
import ez.metrix.entity.contract.UserContract;

import java.util.List;

public class UserManager implements IUserManager {
	/**
	 * Handles user reads, lists, locations by account id, sale zones, followers, call users, CS
	 * users and the quota reset.
	 */
	private IUserDAO userDAO = (IUserDAO) context.getBean("UserDAO");
	/**
	 * Same interface as userDAO but a different bean, so identical method names may read from
	 * another store.
	 */
	private IUserDAO userDAOStore = (IUserDAO) context.getBean("UserDAOStore");

	@Override
	public UserContract getUser(Long accountId, Long userId)
			throws DatabaseException {
		return userDAO.getUser(accountId, userId);
	}

	@Override
	public List<UserContract> getListUser(Long accountId, String userFullName,
			String orderBy, String order, int views, int pageNumber)
			throws DatabaseException {
		return userDAO.getListUser(accountId, userFullName, orderBy, order,
				views, pageNumber);
	}

	@Override
	public UserContract getUserByUserName(Long accountId, String userName)
			throws DatabaseException {
		return userDAO.getUserByUserName(accountId, userName);

	}

	@Override
	public List<Location> getListLocation(Long accountId) {
		// This overload goes to userDAO, while the (accountNo, isDefault) overload below goes to
		// userDAOStore, so the two may return different data.
		return userDAO.getListLocation(accountId);
	}

	@Override
	public List<SaleZone> getListSaleZone(Long accountId) {
		return userDAO.getListSaleZone(accountId);
	}

	@Override
	public List<UserContract> getListUserFollower(Long accountId,
			Long userGroupId) {
		return userDAO.getListUserFollower(accountId, userGroupId);
	}

	@Override
	public List<UserCcall> getListUserCcall(Long accountId) {
		return userDAO.getListUserCcall(accountId);
	}

	@Override
	public UserContract getUserByContactPhone(String contactPhone) {
		// Takes no account id, so the lookup is not limited to one account at this layer.
		return userDAOStore.getUserByContactPhone(contactPhone);
	}

	@Override
	public int resetNumOfBookUserGroupQuota(Long accountId) {
		return userDAO.resetNumOfBookUserGroupQuota(accountId);
	}

	@Override
	public List<UserContract> getListUserCs(Long accountId, Long userGroupId) {
		return userDAO.getListUserCs(accountId, userGroupId);
	}

	@Override
	public List<Location> getListLocation(String accountNo, String isDefault) {
		return userDAOStore.getListLocation(accountNo, isDefault);
	}

	@Override
	public UserContract getUserByEmail(Long accountId, String email) {
		return userDAOStore.getUserByEmail(accountId, email);
	}

	@Override
	public List<State> getListStates() {
		// The interface method is getListStates, but the DAO method it calls is getStates.
		return userDAOStore.getStates();
	}
}
