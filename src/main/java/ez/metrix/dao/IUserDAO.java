/*
 * Declares reads of users, locations, sale zones, call users and states, plus one reset that
 * returns an int. Most calls take an account id, but getUserByContactPhone and getStates do not.
 * One getListLocation overload takes an account number string instead. No method declares a
 * checked exception.
 */
package ez.metrix.dao;

import ez.metrix.entity.Location;
import ez.metrix.entity.SaleZone;
import ez.metrix.entity.State;
import ez.metrix.entity.UserCcall;
import ez.metrix.entity.contract.UserContract;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of user; implemented by UserDAO.
 */
public interface IUserDAO {

	void setDataSource(DataSource dataSource);

	UserContract getUser(Long accountId, Long userId);

	List<UserContract> getListUser(Long accountId, String userFullName, String orderBy, String order, int views, int pageNumber);

	UserContract getUserByUserName(Long accountId, String userName);

	List<Location> getListLocation(Long accountId);

	List<SaleZone> getListSaleZone(Long accountId);

	List<UserContract> getListUserFollower(Long accountId, Long userGroupId);

	List<UserCcall> getListUserCcall(Long accountId);

	UserContract getUserByContactPhone(String contactPhone);

	int resetNumOfBookUserGroupQuota(Long accountId);

	List<UserContract> getListUserCs(Long accountId, Long userGroupId);

	/**
	 * Overloads getListLocation(Long) with an account number and an isDefault string.
	 */
	List<Location> getListLocation(String accountNo, String isDefault);

	UserContract getUserByEmail(Long accountId, String email);

	List<State> getStates();
}
