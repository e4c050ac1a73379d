/*
 * Reads user, location, sale zone, call-setting and state rows for an account through Spring's
 * NamedParameterJdbcTemplate, and resets booking counts on group quotas. Each method builds its
 * SQL text in a StringBuilder and binds values by name. It then hands the rows to a mapper that
 * turns each row into an entity or contract. Callers must call setDataSource first, because every
 * query goes through the template created there. Lookups differ in what they return when nothing
 * matches: null, an empty UserContract, or an empty list, as noted at each method.
 */
package ez.metrix.dao;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.dao.jdbc.mapper.LocationMapper;
import ez.metrix.dao.jdbc.mapper.SaleZoneMapper;
import ez.metrix.dao.jdbc.mapper.StateMapper;
import ez.metrix.dao.jdbc.mapper.UserCcallMapper;
import ez.metrix.dao.jdbc.mapper.UserMapper;
import ez.metrix.entity.Location;
import ez.metrix.entity.SaleZone;
import ez.metrix.entity.State;
import ez.metrix.entity.UserCcall;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Its only state is the template built in setDataSource.
 */
public class UserDAO implements IUserDAO {
	
	/**
	 * Null until setDataSource runs, and every method dereferences it, so calling any of them
	 * earlier throws NullPointerException.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#setDataSource(javax.sql.DataSource)
	 */
	@Override
	public void setDataSource(DataSource dataSource) {
		// Replaces any earlier template, so a later call sends all following queries to the new
		// data source.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);

	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getUser(java.lang.Long, java.lang.Long)
	 */
	@Override
	public UserContract getUser(Long accountId, Long userId) {
		
		// Every user query in this class selects the same sixteen user columns, so keep the lists
		// in step when one of them changes.
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
        sqlBuider.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
        sqlBuider.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
        sqlBuider.append(" from tbl_users");
        // Both the account and the user id must match, so a user id that belongs to another
        // account finds nothing.
        sqlBuider.append(" where account_id = :accountId and user_id = :userId");
		
		final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
				.addValue("userId", userId);
		// The template returns an empty list rather than null when no row matches.
		List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
		
		// If several rows come back, only the first is used.
		if(userList.size() > 0)
            return userList.get(0);
		// Returns null when no user matches, so callers must check before use.
		return null;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListUser(java.lang.Long, java.lang.String,
	 * java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public List<UserContract> getListUser(Long accountId, String userFullName, String orderBy, String order, int views, int pageNumber) {
		
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
        sqlBuider.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
        sqlBuider.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
        sqlBuider.append(" from tbl_users");
        // Rows whose disp_status equals the string "9" are always left out; that value is bound at
        // 112.
        sqlBuider.append(" where account_id =:accountId and disp_status != :dispStatus");
        // The name filter is added only when StringUtils.isNull returns false. The same test
        // guards the parameter at 113, and the two must stay paired or the query names a parameter
        // that has no value.
        if (!StringUtils.isNull(userFullName))
            sqlBuider.append(" and user_full_name like :userFullName");
        
        // only plain column names and a sort direction are placed in the query text
        if (!StringUtils.isNull(orderBy) && orderBy.matches("[\\w.]+(\\s*,\\s*[\\w.]+)*"))
        {
            // For example, "user_full_name, user_id" passes the check above, while "user_id desc"
            // fails because a space separates two words, so no order by is added at all.
            sqlBuider.append(" order by ");
            sqlBuider.append(orderBy);
            // The direction is appended only after an accepted column list, and only when it is
            // exactly asc or desc in any case. Anything else is dropped: orderBy "user_full_name"
            // with order "DESC" gives " order by user_full_name DESC", while order "down" gives "
            // order by user_full_name".
            if (!StringUtils.isNull(order) && order.matches("(?i)asc|desc"))
            {
                sqlBuider.append(" ");
                sqlBuider.append(order);
            }
        }
        
        // Paging applies only when both views and pageNumber are positive; otherwise every
        // matching row is returned.
        if (views > 0 && pageNumber > 0)
        {
            // pageNumber is reused as the zero-based row offset. Page 3 with 20 views gives (3 -
            // 1) * 20 = 40, which yields " limit 40 , 20": skip 40 rows and return the next 20.
            pageNumber = (pageNumber - 1) * views;
            sqlBuider.append(" limit ");
            sqlBuider.append(pageNumber);
            sqlBuider.append(" , ");
            sqlBuider.append(views);
        }
        
        
        final Map<String, Object> values = new HashMap<>();
        values.put("accountId", accountId);
        values.put("dispStatus", "9");
        // Wraps the name in percent signs for a substring match, so "an" becomes "%an%" and
        // matches any full name that contains "an".
        if (!StringUtils.isNull(userFullName))
            values.put("userFullName", new StringBuilder("%").append(userFullName).append("%").toString());
        
        final SqlParameterSource parameters = new MapSqlParameterSource(values);
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
        // Returns null rather than an empty list when nothing matches.
        if(userList.size() > 0)
            return userList;
		return null;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getUserByUserName(java.lang.Long,
	 * java.lang.String)
	 */
	@Override
	public UserContract getUserByUserName(Long accountId, String userName) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
        sqlBuider.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
        sqlBuider.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
        sqlBuider.append(" from tbl_users");
        // user_name is matched exactly within the account.
        sqlBuider.append(" where account_id = :accountId and user_name = :userName");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
				.addValue("userName", userName);
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
		
		if(userList.size() > 0)
            return userList.get(0);
		// A miss yields a new, empty UserContract instead of null, so callers must inspect its
		// fields rather than test for null.
		return new UserContract();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListLocation(java.lang.Long)
	 */
	@Override
	public List<Location> getListLocation(Long accountId) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select location_id, location_name, location_type, description, disp_status, is_default, reg_user,");
        sqlBuider.append(" reg_dttm, upd_user, upd_dttm");
        sqlBuider.append(" from tbl_locations");
        sqlBuider.append(" where account_id = :accountId");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId);
        List<Location> locationList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new LocationMapper());
        // Returned as the template gives it, which is an empty list when the account has no
        // locations.
        return locationList;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListSaleZone(java.lang.Long)
	 */
	@Override
	public List<SaleZone> getListSaleZone(Long accountId) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select sale_zone_id, sale_zone_name, country_ids, zone_ids, state_ids, reg_user,");
        sqlBuider.append(" reg_dttm, upd_user, upd_dttm");
        sqlBuider.append(" from tbl_sale_zones");
        sqlBuider.append(" where account_id = :accountId");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId);
        List<SaleZone> saleZoneList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new SaleZoneMapper());
        // Returned as is, which is an empty list when the account has no sale zones.
        return saleZoneList;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListUserFollower(java.lang.Long,
	 * java.lang.Long)
	 */
	@Override
	public List<UserContract> getListUserFollower(Long accountId, Long userGroupId) {
		final StringBuilder sqlBuider = new StringBuilder();
		// distinct together with group by u.user_id gives a user who holds several of the four
		// roles only one row.
		sqlBuider.append("select distinct u.user_id, u.user_type, u.user_name, u.user_full_name, u.contact_phone, u.email,");
		sqlBuider.append(" u.user_group_id, u.disp_status, u.calendar_color, u.calendar_google_id,");
		sqlBuider.append(" u.calendar_google_color, u.calendar_google_email, u.chat_username, u.location_id, u.account_id, u.account_no");
		// Although the join is a left join, the role test in the where clause rejects rows with no
		// matching role, so only users holding at least one of the four roles come back.
		sqlBuider.append(" from tbl_users as u left join tbl_user_role as r on u.user_id = r.user_id");
		sqlBuider.append(" where u.account_id =:accountId   and (r.role_id = :roleCrmTnkd or r.role_id = :roleCrmNvkd or r.role_id = :roleCrmCs or r.role_id = :roleCrmTnCs)");
		// A null or negative userGroupId, such as -1, skips the group filter and returns users
		// from every group; 0 or more restricts the result to that group. The same condition
		// guards the parameter at 212.
		if(userGroupId != null && userGroupId > -1L)
			sqlBuider.append(" and user_group_id =:userGroupId");
		sqlBuider.append(" group by u.user_id");
		sqlBuider.append(" order by u.user_full_name asc");
		
		final Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		values.put("roleCrmTnkd", EzLightMetrixConsts.ROLE_CRM_TNKD);
		values.put("roleCrmNvkd", EzLightMetrixConsts.ROLE_CRM_NVKD);
		// The placeholder roleCrmCs is bound to ROLE_CRM_NVCS, so change the placeholder names and
		// the constants together.
		values.put("roleCrmCs", EzLightMetrixConsts.ROLE_CRM_NVCS);
		values.put("roleCrmTnCs", EzLightMetrixConsts.ROLE_CRM_TNCS);
		if(userGroupId != null && userGroupId > -1L)
			values.put("userGroupId", userGroupId);
		
		final SqlParameterSource parameters = new MapSqlParameterSource(values);
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
        if(userList.size() > 0)
            return userList;
		
        // Returns an empty list rather than null when no user matches.
        return new ArrayList<>();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListUserCcall(java.lang.Long)
	 */
	@Override
	public List<UserCcall> getListUserCcall(Long accountId) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_ccall_id, user_id, ws_servers, port, user_extend, server, password_extend");
        sqlBuider.append(" from tbl_user_ccalls");
        // Returns one entry per tbl_user_ccalls row of the account, or an empty list when there
        // are none.
        sqlBuider.append(" where account_id = :accountId");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId);
        List<UserCcall> userCcallList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserCcallMapper());
        if(userCcallList.size() > 0)
            return userCcallList;
		
        return new ArrayList<>();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getUserByContactPhone(java.lang.String)
	 */
	@Override
	public UserContract getUserByContactPhone(String contactPhone) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
        sqlBuider.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
        sqlBuider.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
        sqlBuider.append(" from tbl_users");
        // Searches across all accounts and skips rows whose disp_status is "9". If several users
        // share the number, the first row the database returns wins.
        sqlBuider.append(" where disp_status != :dispStatus and contact_phone = :contactPhone");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("dispStatus", "9")
				.addValue("contactPhone", contactPhone);
        
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
		
		if(userList.size() > 0)
            return userList.get(0);
		// Returns null when no user has this phone number.
		return null;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#resetNumOfBookUserGroupQuota(java.lang.Long)
	 */
	@Override
	public int resetNumOfBookUserGroupQuota(Long accountId) {
		final StringBuilder sqlBuider = new StringBuilder();
        // Sets num_of_book to 0 on every quota row of the account and returns how many rows
        // changed, which is 0 when the account has none.
        sqlBuider.append("update tbl_user_group_quotas set num_of_book = 0");
        sqlBuider.append(" where account_id = :accountId");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId);
        
        return namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListUserCs(java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<UserContract> getListUserCs(Long accountId, Long userGroupId) {
		final StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select u.user_id, u.user_type, u.user_name, u.user_full_name, u.contact_phone, u.email,");
		sqlBuider.append(" u.user_group_id, u.disp_status, u.calendar_color, u.calendar_google_id,");
		sqlBuider.append(" u.calendar_google_color, u.calendar_google_email, u.chat_username, u.location_id, u.account_id, u.account_no");
		sqlBuider.append(" from tbl_users as u left join tbl_user_role as r on u.user_id = r.user_id");
		// Only users whose disp_status is "1" and who hold ROLE_CRM_NVCS are returned; group by
		// u.user_id keeps one row per user.
		sqlBuider.append(" where u.account_id =:accountId  and disp_status = :dispStatus and r.role_id = :roleCrmNvcs");
		// The same rule as in getListUserFollower applies: a null or negative userGroupId returns
		// users from every group.
		if(userGroupId != null && userGroupId > -1L)
			sqlBuider.append(" and user_group_id =:userGroupId");
		sqlBuider.append(" group by u.user_id");
		sqlBuider.append(" order by u.user_full_name asc");
		
		final Map<String, Object> values = new HashMap<>();
		values.put("accountId", accountId);
		values.put("dispStatus", "1");
		values.put("roleCrmNvcs", EzLightMetrixConsts.ROLE_CRM_NVCS);
		if(userGroupId != null && userGroupId > -1L)
			values.put("userGroupId", userGroupId);
		
		final SqlParameterSource parameters = new MapSqlParameterSource(values);
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
        if(userList.size() > 0)
            return userList;
		
        return new ArrayList<>();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getListLocation(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public List<Location> getListLocation(String accountNo, String isDefault) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select location_id, location_name, location_type, description, disp_status, is_default, reg_user,");
        sqlBuider.append(" reg_dttm, upd_user, upd_dttm");
        sqlBuider.append(" from tbl_locations");
        // Filters by account number rather than account id, unlike the overload above.
        sqlBuider.append(" where account_no = :accountNo");
        // The is_default filter is added only when StringUtils.isNull returns false; for example,
        // a null isDefault returns every location of the account.
        if(!StringUtils.isNull(isDefault))
        	sqlBuider.append(" and is_default = :isDefault");
        
        final Map<String, Object> values = new HashMap<>();
        values.put("accountNo", accountNo);
        if(!StringUtils.isNull(isDefault))
	        values.put("isDefault", isDefault);
        
        final SqlParameterSource parameters = new MapSqlParameterSource(values);
        List<Location> locationList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new LocationMapper());
        return locationList;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getUserByEmail(java.lang.Long,
	 * java.lang.String)
	 */
	@Override
	public UserContract getUserByEmail(Long accountId, String email) {
		final StringBuilder sqlBuider = new StringBuilder();
        sqlBuider.append("select user_id, user_type, user_name, user_full_name, contact_phone, email,");
        sqlBuider.append(" user_group_id, disp_status, calendar_color, calendar_google_id,");
        sqlBuider.append(" calendar_google_color, calendar_google_email, chat_username, location_id, account_id, account_no");
        sqlBuider.append(" from tbl_users");
        // email is matched exactly within the account.
        sqlBuider.append(" where account_id = :accountId and email = :email");
        
        final SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId)
				.addValue("email", email);
        List<UserContract> userList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new UserMapper());
		
		if(userList.size() > 0)
            return userList.get(0);
		// A miss yields an empty UserContract rather than null.
		return new UserContract();
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see ez.metrix.dao.UserDAO#getStates()
	 */
	@Override
	public List<State> getStates() {
		final StringBuilder sqlBuider = new StringBuilder();
        // Reads every state with an empty parameter source, so the result is not limited to any
        // account.
        sqlBuider.append("select state_id, state_name from tbl_states");
        
        final SqlParameterSource parameters = new MapSqlParameterSource();
        List<State> states = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new StateMapper());
		
        return states;
	}

}
