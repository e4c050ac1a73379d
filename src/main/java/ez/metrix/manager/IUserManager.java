/*
 * Declares user lookups by id, user name, contact phone and email. It also declares listings of
 * users, locations, sale zones, call users and states, plus a quota reset. Only the first three
 * methods declare DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.Location;
import ez.metrix.entity.SaleZone;
import ez.metrix.entity.State;
import ez.metrix.entity.UserCcall;
import ez.metrix.entity.contract.UserContract;

import java.util.List;

/**
 * Manager of user; implemented by UserManager.
 */
public interface IUserManager extends BaseManager {

	UserContract getUser(Long accountId, Long userId) throws DatabaseException;

	List<UserContract> getListUser(Long accountId, String userFullName, String orderBy, String order, int views, int pageNumber) throws DatabaseException;

	UserContract getUserByUserName(Long accountId, String userName) throws DatabaseException;

	List<Location> getListLocation(Long accountId);

	List<SaleZone> getListSaleZone(Long accountId);

	List<UserContract> getListUserFollower(Long accountId, Long userGroupId);

	List<UserCcall> getListUserCcall(Long accountId);

	/**
	 * Takes no account id, unlike the other user lookups.
	 */
	UserContract getUserByContactPhone(String contactPhone);

	int resetNumOfBookUserGroupQuota(Long accountId);

	List<UserContract> getListUserCs(Long accountId, Long userGroupId);

	/**
	 * Overloads getListLocation with an account number and an isDefault string in place of an
	 * account id.
	 */
	List<Location> getListLocation(String accountNo, String isDefault);

	UserContract getUserByEmail(Long accountId, String email);

	List<State> getListStates();
}
