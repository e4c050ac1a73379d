/*
 * Declares the data access for user groups within an account: insert, update and delete, which
 * declare DatabaseException, and a single read. It also has a paged list by group name, and a
 * total count that takes the list's groupName filter without the sort and page arguments.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.UserGroup;
import ez.metrix.entity.contract.UserGroupContract;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of user group; implemented by UserGroupDAO.
 */
public interface IUserGroupDAO {

	void setDataSource(DataSource dataSource);

	Long insertUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException;

	int updateUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException;

	UserGroupContract getUserGroup(Long accountId, Long userGroupId);

	List<UserGroupContract> getListUserGroup(Long accountId, String groupName, String orderBy, String order, int views, int pageNumber);

	int deleteUserGroup(Long accountId, Long userGroupId) throws DatabaseException;

	int getTotalRecordListUserGroup(Long accountId, String groupName);
}
