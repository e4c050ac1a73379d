/*
 * Searches customers with a wide set of filters, scans locations whose paid time has run out,
 * counts renewals and suspensions, and stamps the date a customer's state changed. The two wide
 * searches each start one SqlFilter and hand it to searchCustomer. That method adds every filter,
 * the follower visibility rules, the order and the page before running the query; the drop search
 * differs only by requiring a follower. The other reads build small queries over the customer view
 * or the tables. The one write opens a serializable transaction through instance fields and is
 * synchronized for that reason. setDataSource must run before any call.
 */
package ez.metrix.dao;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.ViewCrmCustomerLocationMapper;
import ez.metrix.dao.jdbc.mapper.ViewCrmCustomerMapper;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Data access for customers: the searches read view_crm_customer (a customer with its default
 * follower and support), the expiry scan view_crm_customer_locations. In the searches a neutral
 * value (-1, "" or null) leaves its filter open.
 */
public class CustomerDAO implements ICustomerDAO {

	/**
	 * The 1 = 1 condition gives a where clause that later text can extend with 'and', as
	 * getCustomer does by plain concatenation. The select carries no account condition, and the
	 * two wide searches add none.
	 */
	private static final String SELECT_CUSTOMER = "select * from view_crm_customer where 1 = 1";

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Only updateCustomerState uses this field and status; that method is synchronized because it
	 * overwrites them.
	 */
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		// One DataSource backs both objects, so the update joins the manager's transaction.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * The customers that have a default follower, the only ones a follower can lose.
	 */
	@Override
	public List<ViewCrmCustomer> getListCustomerForDrop(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage) {
		// The follower condition is added before the common filters, so a customer with no
		// follower never appears. With assignStatus '0' this condition and 'follower_id is null'
		// contradict each other, and the result is always empty.
		return searchCustomer(new SqlFilter(SELECT_CUSTOMER).where("follower_id is not null"), keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize, customerType,
				partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod,
				followerGroupId, followerId, supportId, setupId, viewAllFollower, bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
				fromRegDate, toRegDate, fromActivateDate, toActivateDate, fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
				fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate, fromLockDate, toLockDate, fromFollowDate, toFollowDate,
				fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
				fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate, fromCustomerStateDate, toCustomerStateDate,
				fromLastUpgradeDate, toLastUpgradeDate, fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
				assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause,
				itemsPerPage, currentPage);
	}

	@Override
	public List<ViewCrmCustomer> searchMarketingLead(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage) {
		// The same search with no extra condition, so customers without a follower are included.
		return searchCustomer(new SqlFilter(SELECT_CUSTOMER), keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize, customerType,
				partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod,
				followerGroupId, followerId, supportId, setupId, viewAllFollower, bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
				fromRegDate, toRegDate, fromActivateDate, toActivateDate, fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
				fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate, fromLockDate, toLockDate, fromFollowDate, toFollowDate,
				fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
				fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate, fromCustomerStateDate, toCustomerStateDate,
				fromLastUpgradeDate, toLastUpgradeDate, fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
				assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause,
				itemsPerPage, currentPage);
	}

	/**
	 * The filters of both searches. Unless viewAllFollower, only the customers that userId follows
	 * are listed; excludeOtherSignContract leaves out signed-contract customers that another user
	 * follows. assignStatus 1 keeps customers with a follower, 0 those without.
	 */
	private List<ViewCrmCustomer> searchCustomer(SqlFilter filter, String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage) {
		// Applied to the filter passed in, in this order. The keyword spans code, full name,
		// company name, contact phone and email. Each other argument here pairs with one column,
		// either as a single value or as a from/to pair on a date column.
		filter.keyword(keyword, "customer_code", "customer_full_name", "company_name", "contact_phone", "email")
				.equal("customer_category_id", customerCategoryId).equal("channel_type", channelType)
				.equal("company_title", companyTitle).equal("company_time", companyTime).equal("company_size", companySize)
				.equal("customer_type", customerType).equal("partner_id", partnerId).equal("location_type", locationType)
				.equal("industry_id", industryId).equal("subscriber_id", subscriberId).equal("disp_status", dispStatus)
				.equal("migrate_status", migrateStatus).equal("use_status", useStatus).equal("setup_status", setupStatus)
				.equal("need_status", needStatus).equal("success_status", successStatus).equal("quit_reason", quitReason)
				.equal("hold_status", holdStatus).equal("payment_period", paymentPeriod).equal("follower_group_id", followerGroupId)
				.equal("follower_id", followerId).equal("support_id", supportId).equal("setup_id", setupId)
				.equal("book_official_id", bookOfficialId).equal("customer_state_id", customerStateId).equal("country_id", countryId)
				.equal("state_id", stateId).equal("district_id", districtId)
				.range("register_date", fromRegDate, toRegDate).range("activate_date", fromActivateDate, toActivateDate)
				.range("contract_date", fromContractDate, toContractDate).range("official_date", fromOfficialDate, toOfficialDate)
				.range("suspend_date", fromSuspendDate, toSuspendDate).range("last_login_dttm", fromLoginDate, toLoginDate)
				.range("expire_date", fromExpireDate, toExpireDate).range("notify_date", fromNotifyDate, toNotifyDate)
				.range("lock_date", fromLockDate, toLockDate).range("follow_date", fromFollowDate, toFollowDate)
				.range("support_date", fromSupportDate, toSupportDate).range("setup_date", fromSetupDate, toSetupDate)
				.range("success_date", fromSuccessDate, toSuccessDate).range("qualified_date", fromQualifiedDate, toQualifiedDate)
				.range("last_update_score_date", fromLastUpdateScoreDate, toLastUpdateScoreDate)
				.range("customer_success_date", fromCustomerSuccessDate, toCustomerSuccessDate)
				.range("customer_state_date", fromCustomerStateDate, toCustomerStateDate)
				.range("last_upgrade_date", fromLastUpgradeDate, toLastUpgradeDate)
				.range("last_downgrade_date", fromLastDowngradeDate, toLastDowngradeDate)
				.range("last_invite_date", fromLastInviteDate, toLastInviteDate)
				.equal("working_status", workingStatus).equal("utm_source", utmSource).equal("utm_medium", utmMedium)
				.equal("utm_content", utmContent).equal("utm_campaign", utmCampaign).equal("lead_status", leadStatus)
				.equal("lead_score", leadScore).equal("is_promoter", isPromoter).equal("customer_success_status", customerSuccessStatus);
		// Without viewAllFollower, only customers whose follower is the user are listed; the
		// condition is given userId as its value.
		if (!viewAllFollower) {
			filter.where("follower_id = :v", userId);
		}
		// Example with userId 5: a signed-contract customer followed by user 7, or by nobody, is
		// left out. One followed by 5 stays. Customers in another state stay whatever their
		// follower.
		if (excludeOtherSignContract) {
			// The signed-contract state id is bound under its own name, signContract, separate
			// from userId.
			filter.value("signContract", EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD)
					.where("not (customer_state_id = :signContract and (follower_id is null or follower_id <> :v))", userId);
		}
		// Calling equals on the literal keeps a null assignStatus from throwing. Any value other
		// than '1' or '0', null included, adds no follower condition.
		if ("1".equals(assignStatus)) {
			filter.where("follower_id is not null");
		} else if ("0".equals(assignStatus)) {
			filter.where("follower_id is null");
		}
		// orderClause is appended as raw SQL after all the conditions, and paging comes last.
		filter.append(orderClause, false).page(itemsPerPage, currentPage);
		// Every search returns mapped view rows for the requested page.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new ViewCrmCustomerMapper());
	}

	/**
	 * The locations in use (1) or suspended (2) whose paid time ended before expireDate.
	 */
	@Override
	public List<ViewCrmCustomerLocation> scanExpireCustomer(Date expireDate) {
		// Covers every account, since no account condition is added.
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select * from view_crm_customer_locations");
		// The comparison is strict, so a location expiring exactly at expireDate is not returned.
		// Only rows with disp_status '1' qualify.
		sqlBuider.append(" where current_expire_date < :expireDate and use_status in ('1', '2') and disp_status = '1'");
		// Sorting by customer and then by location keeps each customer's locations next to each
		// other in the list.
		sqlBuider.append(" order by customer_id, location_id");
		// expireDate is the only parameter.
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("expireDate", expireDate);
		return namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new ViewCrmCustomerLocationMapper());
	}

	/**
	 * The customers that a support user looks after, supported within the date range.
	 */
	@Override
	public List<ViewCrmCustomer> getListCustomer(Long accountId, Long supportId, Date fromSupportDate, Date toSupportDate, String successStatus,
			String customerSuccessStatus) {
		// All five filters go through SqlFilter. No order or paging is applied.
		SqlFilter filter = new SqlFilter(SELECT_CUSTOMER).equal("account_id", accountId).equal("support_id", supportId)
				.range("support_date", fromSupportDate, toSupportDate).equal("success_status", successStatus)
				.equal("customer_success_status", customerSuccessStatus);
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new ViewCrmCustomerMapper());
	}

	/**
	 * The customers with this code, with this email in any email column, and with this phone or
	 * mobile in any phone column. With none of the four, no customer: a call from a blank number
	 * belongs to nobody.
	 */
	@Override
	public List<ViewCrmCustomer> getListCustomerByEmailOrPhone(Long accountId, String customerCode, String email, String phone, String mobile) {
		// The blank check runs before any filter is built, so no query is sent in that case.
		if (!SqlFilter.isSet(customerCode) && !SqlFilter.isSet(email) && !SqlFilter.isSet(phone) && !SqlFilter.isSet(mobile)) {
			return new ArrayList<ViewCrmCustomer>();
		}
		// Each given value gets its own condition. The email is matched against three email
		// columns, the phone against five phone columns, and the mobile against three.
		SqlFilter filter = new SqlFilter(SELECT_CUSTOMER).equal("account_id", accountId).equal("customer_code", customerCode)
				.where(":v in (email, email_ext1, email_ext2)", email)
				.where(":v in (contact_phone, phone, phone_ext1, phone_ext2, mobile)", phone)
				.where(":v in (mobile, contact_phone, phone)", mobile);
		// Results are ordered by ascending customer id.
		filter.append("order by customer_id", false);
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new ViewCrmCustomerMapper());
	}

	/**
	 * Null when the account has no such customer.
	 */
	@Override
	public ViewCrmCustomer getCustomer(Long accountId, Long customerId) {
		// Uses plain concatenation onto the 1 = 1 select instead of SqlFilter, and both ids are
		// bound as they are.
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId).addValue("customerId", customerId);
		List<ViewCrmCustomer> list = namedParameterJdbcTemplate.query(SELECT_CUSTOMER + " and account_id = :accountId and customer_id = :customerId",
				parameters, new ViewCrmCustomerMapper());
		// The first mapped row, or null when there is none.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * How many of these customers have extended (renewed) their service.
	 */
	@Override
	public int countCustomerExtend(Long accountId, List<Long> listCustomerId) {
		// The list is bound as one named parameter. NamedParameterJdbcTemplate expands a
		// collection into one placeholder per element, so [3, 8, 9] becomes in (?, ?, ?).
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("accountId", accountId).addValue("customerIds", listCustomerId);
		// Reads tbl_customers directly, not the view. A customer counts as extended when
		// extend_date is set.
		return namedParameterJdbcTemplate.queryForObject("select count(customer_id) from tbl_customers"
				+ " where account_id = :accountId and customer_id in (:customerIds) and extend_date is not null", parameters, Integer.class);
	}

	/**
	 * How many locations (of this type, when set) were suspended at expiry within the range.
	 */
	@Override
	public int countTotalLocationExpire(Long locationType, Date fromDate, Date toDate) {
		// Reads the locations table across all accounts. use_status '2' selects suspended
		// locations, and the date range applies to suspend_date.
		SqlFilter filter = new SqlFilter("select count(location_id) from tbl_customer_locations where use_status = '2'")
				.equal("location_type", locationType).range("suspend_date", fromDate, toDate);
		// The count row becomes the int result, 0 when nothing matches.
		return namedParameterJdbcTemplate.queryForObject(filter.sql(), filter.parameters(), Integer.class);
	}

	/**
	 * Records that the customer's state changed now, as after a drop.
	 */
	@Override
	public synchronized int updateCustomerState(Long customerId) throws DatabaseException {
		// Opens a serializable transaction, or joins one already open on this thread.
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			// One timestamp fills both columns, so the state date and the update time are
			// identical.
			Date now = new Date();
			SqlParameterSource parameters = new MapSqlParameterSource().addValue("now", now).addValue("customerId", customerId);
			// Matches by customer id alone, with no account condition, and records 'admin' as the
			// updating user. Returns 0 when no customer has the id.
			int result = namedParameterJdbcTemplate.update("update tbl_customers set customer_state_date = :now, upd_user = 'admin', upd_dttm = :now"
					+ " where customer_id = :customerId", parameters);

			// The affected row count is returned only after the commit succeeds.
			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			// Rolls back only a transaction that this call left open.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Every failure surfaces as DatabaseException with its cause.
			throw new DatabaseException(e);
		}
	}
}
