/*
 * Creates, updates, deletes and reads the user groups of an account in tbl_user_groups through a
 * NamedParameterJdbcTemplate. Each write method opens a serializable transaction from a
 * DataSourceTransactionManager, runs one statement and commits. On any exception it rolls back if
 * the transaction is still open and rethrows the error wrapped in DatabaseException. The write
 * methods share the td and status fields and are synchronized on the instance, so only one of them
 * uses those fields at a time. Reads run without an explicit transaction, and setDataSource must
 * be called before any method.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.UserGroupMapper;
import ez.metrix.entity.UserGroup;
import ez.metrix.entity.contract.UserGroupContract;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class UserGroupDAO implements IUserGroupDAO{

	/**
	 * Null until setDataSource runs.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Only the synchronized write methods set and read these two fields, and each call overwrites
	 * both.
	 */
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	/**
	 * Built from the same data source as the template, so statements run through the template use
	 * the connection of the transaction this manager opens.
	 */
	private PlatformTransactionManager transactionManager = null;
	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.UserGroupDAO#setDataSource(javax.sql.DataSource)
	 */
	@Override
	public void setDataSource(DataSource dataSource)
    {
        this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
        transactionManager = new DataSourceTransactionManager(dataSource);
    }

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#insertUserGroup(java.lang.Long,
	 * ez.metrix.entity.UserGroup)
	 */
	@Override
	public synchronized Long insertUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException {
		try
		{
			// PROPAGATION_REQUIRED joins a transaction already active on this thread instead of
			// starting a new one; in that case the commit below does not end the outer
			// transaction.
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			// Serializable isolation is the strictest level, so concurrent writers to the same
			// groups may be blocked or fail instead of interleaving.
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			StringBuilder sqlBuider = new StringBuilder();
	        sqlBuider.append("insert into tbl_user_groups (parent_id, level_depth, tree_path, group_name, description, disp_status,");
	        sqlBuider.append(" is_default, account_id, account_no, location_id, reg_user, reg_dttm)");
	        sqlBuider.append(" values(:parentId, :levelDepth, :treePath, :groupName, :description, :dispStatus,");
	        sqlBuider.append(" :isDefault, :accountId, :accountNo, :locationId, :regUser, :regDttm)");
	        
	        // accountId comes from the argument and not from userGroup, while accountNo comes from
	        // the group. regDttm is always the current time.
	        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("parentId", userGroup.getParentId())
					.addValue("levelDepth", userGroup.getLevelDepth())
					.addValue("treePath", userGroup.getTreePath())
					.addValue("groupName", userGroup.getGroupName())
					.addValue("description", userGroup.getDescription())
					.addValue("dispStatus", userGroup.getDispStatus())
					.addValue("isDefault", userGroup.getIsDefault())
					.addValue("accountId", accountId)
					.addValue("accountNo", userGroup.getAccountNo())
					.addValue("locationId", userGroup.getLocationId())
					.addValue("regUser", userGroup.getRegUser())
					.addValue("regDttm", new Date());
	        
	        GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
	        // keyHolder receives the key the database generated for the new row.
	        namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);
			
			transactionManager.commit(status);
			// The key is read after the commit. If the driver returned no key, getKey() is null,
			// and the resulting exception is wrapped in DatabaseException.
			return keyHolder.getKey().longValue();
		} 
		catch (Exception e)
		{
			// After a commit the status is completed, so an exception thrown later causes no
			// second rollback. If getTransaction itself fails, status is null on the first call or
			// still holds an earlier completed status, so no rollback is attempted.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Callers see only DatabaseException, with the original exception kept as its cause.
			throw new DatabaseException(e);
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#updateUserGroup(java.lang.Long,
	 * ez.metrix.entity.UserGroup)
	 */
	@Override
	public synchronized int updateUserGroup(Long accountId, UserGroup userGroup) throws DatabaseException {
		try
		{
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);
			
			final StringBuilder sqlBuider = new StringBuilder();
            sqlBuider.append("update tbl_user_groups set parent_id = :parentId, level_depth = :levelDepth, tree_path = :treePath,");
            sqlBuider.append("group_name = :groupName, description = :description, ");
            sqlBuider.append("disp_status = :dispStatus, is_default = :isDefault, upd_user = :updUser, upd_dttm = :updDttm");
            // Both ids must match, so a group of another account is left unchanged and 0 is
            // returned. account_no, location_id and the reg_ columns are not touched.
            sqlBuider.append(" where account_id = :accountId and user_group_id = :userGroupId");
            

            final SqlParameterSource parameters = new MapSqlParameterSource().addValue("parentId", userGroup.getParentId())
            		.addValue("levelDepth", userGroup.getLevelDepth())
            		.addValue("treePath", userGroup.getTreePath())
        			.addValue("groupName", userGroup.getGroupName())
        			.addValue("description", userGroup.getDescription())
        			.addValue("dispStatus", userGroup.getDispStatus())
        			.addValue("isDefault", userGroup.getIsDefault())
        			.addValue("updUser", userGroup.getUpdUser())
        			.addValue("updDttm", new Date())
        			.addValue("accountId", accountId)
        			.addValue("userGroupId", userGroup.getUserGroupId());

            final int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
            
            transactionManager.commit(status);
            // Returns the number of rows updated, which is 0 when no group matched.
            return result;
		}
		catch (Exception e)
		{
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#getUserGroup(java.lang.Long,
	 * java.lang.Long)
	 */
	@Override
	public UserGroupContract getUserGroup(Long accountId, Long userGroupId) {
		
        final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_group_id, group_name,");
        sqlBuider.append(" description, disp_status, reg_user, reg_dttm, upd_user, upd_dttm");
        sqlBuider.append(" from tbl_user_groups");
        // A group is found only within the given account.
        sqlBuider.append(" where account_id = :accountId and user_group_id = :userGroupId");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
				.addValue("userGroupId", userGroupId);
       
        final List<UserGroupContract> userGroupList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserGroupMapper());
        if(userGroupList.size() > 0)
            return userGroupList.get(0);
		// A miss yields an empty UserGroupContract rather than null.
		return new UserGroupContract();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#getListUserGroup(java.lang.Long,
	 * java.lang.String, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public List<UserGroupContract> getListUserGroup(Long accountId, String groupName, String orderBy,
			String order, int views, int pageNumber) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_group_id, group_name,");
        sqlBuider.append(" description, disp_status, reg_user, reg_dttm, upd_user, upd_dttm");
        sqlBuider.append(" from tbl_user_groups");
        sqlBuider.append(" where account_id =:accountId");
        if (!StringUtils.isNull(groupName))
            sqlBuider.append(" and group_name =:groupName");
        
        // only plain column names and a sort direction are placed in the query text
        if (!StringUtils.isNull(orderBy) && orderBy.matches("[\\w.]+(\\s*,\\s*[\\w.]+)*"))
        {
            sqlBuider.append(" order by ");
            sqlBuider.append(orderBy);
            if (!StringUtils.isNull(order) && order.matches("(?i)asc|desc"))
            {
                sqlBuider.append(" ");
                sqlBuider.append(order);
            }
        }
        
        if (views > 0 && pageNumber > 0)
        {
            // Page 2 with 10 views gives offset (2 - 1) * 10 = 10, which yields " limit 10 , 10".
            pageNumber = (pageNumber - 1) * views;
            sqlBuider.append(" limit ");
            sqlBuider.append(pageNumber);
            sqlBuider.append(" , ");
            sqlBuider.append(views);
        }
        
        final Map<String, Object> values = new HashMap<>();
        values.put("accountId", accountId);
        if (!StringUtils.isNull(groupName))
            values.put("groupName", groupName);
        
        final SqlParameterSource parameters = new MapSqlParameterSource(values);
        final List<UserGroupContract> userGroupList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserGroupMapper());
        if(userGroupList.size() > 0)
            return userGroupList;
		// Returns an empty list rather than null when nothing matches.
		return new ArrayList<>();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#deleteUserGroup(java.lang.Long,
	 * java.lang.Long)
	 */
	@Override
	public synchronized int deleteUserGroup(Long accountId, Long userGroupId) throws DatabaseException {

		try
		{
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			final StringBuilder sqlBuider = new StringBuilder();
            // Deletes only a row matching both ids; the returned count is 0 when the group is
            // absent or belongs to another account.
            sqlBuider.append("delete from tbl_user_groups where account_id = :accountId and user_group_id = :userGroupId");
            
            final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
					.addValue("userGroupId", userGroupId);
            
            final int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
            transactionManager.commit(status);
            return result;
		} 
		catch (Exception e)
		{
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see ez.metrix.dao.IUserGroupDAO#getTotalRecordListUserGroup(java.lang.Long,
	 * java.lang.String)
	 */
	@Override
	public int getTotalRecordListUserGroup(Long accountId, String groupName) {
		final StringBuilder sqlBuider = new StringBuilder();
        // Uses the same filter as getListUserGroup but without ordering or paging, so the total
        // agrees with the pages that method returns.
        sqlBuider.append("select count(user_group_id)");
        sqlBuider.append(" from tbl_user_groups");
        sqlBuider.append(" where account_id =:accountId");
        if (!StringUtils.isNull(groupName))
            sqlBuider.append(" and group_name =:groupName");
             
        
        final Map<String, Object> values = new HashMap<>();
        values.put("accountId", accountId);
        if (!StringUtils.isNull(groupName))
            values.put("groupName", groupName);
        
        final SqlParameterSource parameters = new MapSqlParameterSource(values);
        // queryForObject expects exactly one row, which a count query always produces, even 0 when
        // nothing matches.
        return namedParameterJdbcTemplate.queryForObject(sqlBuider.toString(), parameters, Integer.class);
	}

}
