/*
 * Exposes user-group create, update, read, paged list, count and delete operations, each a direct
 * call to the IUserGroupDAO bean with its arguments unchanged. No validation or paging arithmetic
 * happens here; any DatabaseException from the DAO reaches the caller.
 */
package ez.metrix.manager;

import ez.metrix.dao.IUserGroupDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.UserGroup;
import ez.metrix.entity.contract.UserGroupContract;

import java.util.List;

public class UserGroupManager implements IUserGroupManager {
	/**
	 * Resolved by the bean name "UserGroupDAO" when the manager is created and shared by all six
	 * methods.
	 */
	private IUserGroupDAO userGroupDAO = (IUserGroupDAO) context
			.getBean("UserGroupDAO");

	@Override
	public Long insertUserGroup(Long accountId, UserGroup userGroup)
			throws DatabaseException {
		return userGroupDAO.insertUserGroup(accountId, userGroup);
	}

	@Override
	public int updateUserGroup(Long accountId, UserGroup userGroup)
			throws DatabaseException {
		return userGroupDAO.updateUserGroup(accountId, userGroup);
	}

	@Override
	public UserGroupContract getUserGroup(Long accountId, Long userGroupId)
			throws DatabaseException {
		return userGroupDAO.getUserGroup(accountId, userGroupId);
	}

	@Override
	public List<UserGroupContract> getListUserGroup(Long accountId,
			String groupName, String orderBy, String order, int views,
			int pageNumber) throws DatabaseException {
		// views and pageNumber are handed to the DAO as is, so their meaning and their range are
		// whatever the DAO applies.
		return userGroupDAO.getListUserGroup(accountId, groupName, orderBy,
				order, views, pageNumber);
	}

	@Override
	public int deleteUserGroup(Long accountId, Long userGroupId)
			throws DatabaseException {
		return userGroupDAO.deleteUserGroup(accountId, userGroupId);
	}

	@Override
	public int getTotalRecordListUserGroup(Long accountId, String groupName)
			throws DatabaseException {
		return userGroupDAO.getTotalRecordListUserGroup(accountId, groupName);
	}

}
