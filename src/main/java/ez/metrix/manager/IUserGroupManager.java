/*
 * Declares create, read, update, delete, paged listing and total count of user groups, each scoped
 * by account id. Every method declares DatabaseException.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.UserGroup;
import ez.metrix.entity.contract.UserGroupContract;

import java.util.List;

/**
 * Manager of user group; implemented by UserGroupManager.
 */
public interface IUserGroupManager extends BaseManager {

	Long insertUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException;

	int updateUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException;

	UserGroupContract getUserGroup(Long accountId, Long userGroupId) throws DatabaseException;

	/**
	 * Pages by views and pageNumber; getTotalRecordListUserGroup takes the same groupName filter.
	 */
	List<UserGroupContract> getListUserGroup(Long accountId, String groupName, String orderBy, String order, int views, int pageNumber) throws DatabaseException;

	int deleteUserGroup(Long accountId, Long userGroupId) throws DatabaseException;

	int getTotalRecordListUserGroup(Long accountId, String groupName) throws DatabaseException;
}
