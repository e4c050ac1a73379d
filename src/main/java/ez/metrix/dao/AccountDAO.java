/*
 * Reads and writes the account's data through a NamedParameterJdbcTemplate and a
 * DataSourceTransactionManager, both built from one DataSource in setDataSource, which therefore
 * must run before any other method. The two writing methods each open a serializable transaction,
 * run their statements and commit, or roll back an open transaction when anything throws. The
 * reads open no transaction. The transaction definition and status are instance fields shared by
 * both writers, and both writers are synchronized on the instance, so one call never replaces a
 * status that another is still using. On failure, expiry throws while insert returns null.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.EzParamMapper;
import ez.metrix.dao.jdbc.mapper.ServiceMapper;
import ez.metrix.entity.EzParam;
import ez.metrix.entity.Service;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Data access for the account's own data: its service packages, its parameters, its customers and
 * their locations' expiry.
 */
public class AccountDAO implements IAccountDAO {

	/**
	 * Binds every :name in the SQL. It is null until setDataSource has run.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Replaced at the start of each writing call. PROPAGATION_REQUIRED joins a transaction already
	 * bound to the thread or starts a new one, at SERIALIZABLE isolation.
	 */
	private DefaultTransactionDefinition td = null;
	/**
	 * Stays set after a call ends. Each catch block therefore checks isCompleted, so a status
	 * whose commit already finished, or one left from an earlier call, is never rolled back.
	 */
	private TransactionStatus status = null;
	/**
	 * Built on the same DataSource as the template, so the statements the template runs take part
	 * in the transaction this manager opens.
	 */
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		// The template and the manager must share this DataSource. Calling this method again
		// replaces both, and every later call uses the last source set.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Suspends (use_status 2) each expired location that was still in use, from now, and counts
	 * one more expiry notice (total_notify) on every location of the list. Its customer's
	 * active_location becomes the number of its locations still in use, and its use_status 2 once
	 * none is. Errors are rolled back and rethrown wrapped in DatabaseException.
	 */
	@Override
	public synchronized void expireEzCustomer(List<ViewCrmCustomerLocation> listLocation) throws DatabaseException {
		// Example: a customer has locations A and B in use, and only A is in the list. A gets
		// use_status 2, suspend_date now and total_notify one higher. The customer's
		// active_location then becomes 1 and its use_status stays. When B is listed later, the
		// count becomes 0 and the customer's use_status becomes 2.
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			// Every update of the loop runs in this one transaction. When this call started it, a
			// failure on any location also undoes the locations already done.
			status = transactionManager.getTransaction(td);

			// One timestamp serves the whole list, so every location changed by this call gets the
			// same suspend and notify date.
			Date now = new Date();
			// An empty list commits without changing anything. A null list throws here and is
			// wrapped like any other failure.
			for (ViewCrmCustomerLocation location : listLocation) {
				// Both statements share one parameter set, and each uses only the names it needs.
				// The customer is recounted after each of its locations, so a customer with
				// several listed locations ends with the count taken after the last one.
				SqlParameterSource parameters = new MapSqlParameterSource().addValue("now", now).addValue("locationId", location.getLocationId())
						.addValue("customerId", location.getCustomerId());
				// suspend_date is assigned before use_status, so its if() still sees the old
				// status. Only a location moving from 1 to 2 gets a new suspend date, and one
				// already suspended keeps its first date. notify_date and total_notify change on
				// every call, even for a location already at 2.
				namedParameterJdbcTemplate.update("update tbl_customer_locations set suspend_date = if(use_status = '1', :now, suspend_date),"
						+ " use_status = '2', notify_date = :now, total_notify = total_notify + 1 where location_id = :locationId", parameters);
				// assignments run left to right, so use_status sees the new active_location
				namedParameterJdbcTemplate.update("update tbl_customers set active_location = (select count(*) from tbl_customer_locations"
						+ " where customer_id = :customerId and use_status = '1' and disp_status = '1'),"
						+ " use_status = if(active_location = 0, '2', use_status) where customer_id = :customerId", parameters);
			}

			// Reached only after every location and customer update of the list has run.
			transactionManager.commit(status);
		} catch (Exception e) {
			// status is null only before this object's first transaction. If getTransaction fails,
			// status still holds the previous call's completed status, and it is also completed
			// when commit itself threw. So rollback runs only for a transaction that this call has
			// open.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Runtime exceptions are wrapped too, not only SQL errors.
			throw new DatabaseException(e);
		}
	}

	@Override
	public List<Service> getAllService() {
		// All services in service_id order. An empty table gives an empty list.
		return namedParameterJdbcTemplate.query("select service_id, service_name from tbl_services order by service_id",
				new MapSqlParameterSource(), new ServiceMapper());
	}

	@Override
	public List<EzParam> getEzParams() {
		// All parameters in param_id order, read without opening a transaction.
		return namedParameterJdbcTemplate.query("select param_id, param_name, param_value from tbl_ez_params order by param_id",
				new MapSqlParameterSource(), new EzParamMapper());
	}

	/**
	 * Inserts a customer with each of its fields that tbl_customers holds and returns its id, or
	 * null when the insert fails (the error is printed).
	 */
	@Override
	public synchronized Long insertCustomer(ViewCrmCustomer customer) {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			// Joins or starts the serializable transaction that the single insert runs in.
			status = transactionManager.getTransaction(td);

			// The column list and the values list must keep the same order and count. Each :name
			// also needs a matching addValue below, or binding fails and the call ends in the
			// catch.
			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customers (customer_code, customer_full_name, contact_phone, phone, phone_ext1, phone_ext2,");
			sqlBuider.append(" email, email_ext1, email_ext2, website, address, customer_type,");
			sqlBuider.append(" customer_state_id, customer_category_id, disp_status, account_id, account_no, location_id,");
			sqlBuider.append(" channel_type, company_name, company_title, company_time, company_size, partner_id, industry_id, industry_name, mobile,");
			sqlBuider.append(" is_lead, country_id, state_id, district_id, description, subscriber_id, location_type, register_date, activate_date,");
			sqlBuider.append(" contract_date, book_official_id, official_date, extend_date, suspend_date, notify_date, expire_date, expire_status,");
			sqlBuider.append(" quit_reason, lock_date, setup_id, setup_status, setup_date, use_status, need_status, success_status, success_date,");
			sqlBuider.append(" customer_success_status, customer_success_date, customer_state_date, hold_status, total_location, active_location,");
			sqlBuider.append(" migrate_status, is_invite, invite_status, payment_period, lead_status, lead_score, qualified_date,");
			sqlBuider.append(" last_update_score_date, last_upgrade_date, last_downgrade_date, last_invite_date, last_login_dttm, is_promoter, sdr_id,");
			sqlBuider.append(" sql_id, sql_status, sql_date, utm_source, utm_medium, utm_content, utm_campaign,");
			sqlBuider.append(" reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:customerCode, :customerFullName, :contactPhone, :phone, :phoneExt1, :phoneExt2,");
			sqlBuider.append(" :email, :emailExt1, :emailExt2, :website, :address, :customerType,");
			sqlBuider.append(" :customerStateId, :customerCategoryId, :dispStatus, :accountId, :accountNo, :locationId,");
			sqlBuider.append(" :channelType, :companyName, :companyTitle, :companyTime, :companySize, :partnerId, :industryId, :industryName, :mobile,");
			sqlBuider.append(" :isLead, :countryId, :stateId, :districtId, :description, :subscriberId, :locationType, :registerDate, :activateDate,");
			sqlBuider.append(" :contractDate, :bookOfficialId, :officialDate, :extendDate, :suspendDate, :notifyDate, :expireDate, :expireStatus,");
			sqlBuider.append(" :quitReason, :lockDate, :setupId, :setupStatus, :setupDate, :useStatus, :needStatus, :successStatus, :successDate,");
			sqlBuider.append(" :customerSuccessStatus, :customerSuccessDate, :customerStateDate, :holdStatus, :totalLocation, :activeLocation,");
			sqlBuider.append(" :migrateStatus, :isInvite, :inviteStatus, :paymentPeriod, :leadStatus, :leadScore, :qualifiedDate,");
			sqlBuider.append(" :lastUpdateScoreDate, :lastUpgradeDate, :lastDowngradeDate, :lastInviteDate, :lastLoginDttm, :isPromoter, :sdrId,");
			sqlBuider.append(" :sqlId, :sqlStatus, :sqlDate, :utmSource, :utmMedium, :utmContent, :utmCampaign,");
			sqlBuider.append(" :regUser, :regDttm, :updUser, :updDttm)");
			// Each value comes straight from the customer, with three exceptions. disp_status
			// defaults to 1 when it is null. reg_dttm and upd_dttm are each set to the current
			// time, whatever the customer holds.
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("customerCode", customer.getCustomerCode())
					.addValue("customerFullName", customer.getCustomerFullName())
					.addValue("contactPhone", customer.getContactPhone())
					.addValue("phone", customer.getPhone())
					.addValue("phoneExt1", customer.getPhoneExt1())
					.addValue("phoneExt2", customer.getPhoneExt2())
					.addValue("email", customer.getEmail())
					.addValue("emailExt1", customer.getEmailExt1())
					.addValue("emailExt2", customer.getEmailExt2())
					.addValue("website", customer.getWebsite())
					.addValue("address", customer.getAddress())
					.addValue("customerType", customer.getCustomerType())
					.addValue("customerStateId", customer.getCustomerStateId())
					.addValue("customerCategoryId", customer.getCustomerCategoryId())
					.addValue("dispStatus", customer.getDispStatus() == null ? "1" : customer.getDispStatus())
					.addValue("accountId", customer.getAccountId())
					.addValue("accountNo", customer.getAccountNo())
					.addValue("locationId", customer.getLocationId())
					.addValue("channelType", customer.getChannelType())
					.addValue("companyName", customer.getCompanyName())
					.addValue("companyTitle", customer.getCompanyTitle())
					.addValue("companyTime", customer.getCompanyTime())
					.addValue("companySize", customer.getCompanySize())
					.addValue("partnerId", customer.getPartnerId())
					.addValue("industryId", customer.getIndustryId())
					.addValue("industryName", customer.getIndustryName())
					.addValue("mobile", customer.getMobile())
					.addValue("isLead", customer.getIsLead())
					.addValue("countryId", customer.getCountryId())
					.addValue("stateId", customer.getStateId())
					.addValue("districtId", customer.getDistrictId())
					.addValue("description", customer.getDescription())
					.addValue("subscriberId", customer.getSubscriberId())
					.addValue("locationType", customer.getLocationType())
					.addValue("registerDate", customer.getRegisterDate())
					.addValue("activateDate", customer.getActivateDate())
					.addValue("contractDate", customer.getContractDate())
					.addValue("bookOfficialId", customer.getBookOfficialId())
					.addValue("officialDate", customer.getOfficialDate())
					.addValue("extendDate", customer.getExtendDate())
					.addValue("suspendDate", customer.getSuspendDate())
					.addValue("notifyDate", customer.getNotifyDate())
					.addValue("expireDate", customer.getExpireDate())
					.addValue("expireStatus", customer.getExpireStatus())
					.addValue("quitReason", customer.getQuitReason())
					.addValue("lockDate", customer.getLockDate())
					.addValue("setupId", customer.getSetupId())
					.addValue("setupStatus", customer.getSetupStatus())
					.addValue("setupDate", customer.getSetupDate())
					.addValue("useStatus", customer.getUseStatus())
					.addValue("needStatus", customer.getNeedStatus())
					.addValue("successStatus", customer.getSuccessStatus())
					.addValue("successDate", customer.getSuccessDate())
					.addValue("customerSuccessStatus", customer.getCustomerSuccessStatus())
					.addValue("customerSuccessDate", customer.getCustomerSuccessDate())
					.addValue("customerStateDate", customer.getCustomerStateDate())
					.addValue("holdStatus", customer.getHoldStatus())
					.addValue("totalLocation", customer.getTotalLocation())
					.addValue("activeLocation", customer.getActiveLocation())
					.addValue("migrateStatus", customer.getMigrateStatus())
					.addValue("isInvite", customer.getIsInvite())
					.addValue("inviteStatus", customer.getInviteStatus())
					.addValue("paymentPeriod", customer.getPaymentPeriod())
					.addValue("leadStatus", customer.getLeadStatus())
					.addValue("leadScore", customer.getLeadScore())
					.addValue("qualifiedDate", customer.getQualifiedDate())
					.addValue("lastUpdateScoreDate", customer.getLastUpdateScoreDate())
					.addValue("lastUpgradeDate", customer.getLastUpgradeDate())
					.addValue("lastDowngradeDate", customer.getLastDowngradeDate())
					.addValue("lastInviteDate", customer.getLastInviteDate())
					.addValue("lastLoginDttm", customer.getLastLoginDttm())
					.addValue("isPromoter", customer.getIsPromoter())
					.addValue("sdrId", customer.getSdrId())
					.addValue("sqlId", customer.getSqlId())
					.addValue("sqlStatus", customer.getSqlStatus())
					.addValue("sqlDate", customer.getSqlDate())
					.addValue("utmSource", customer.getUtmSource())
					.addValue("utmMedium", customer.getUtmMedium())
					.addValue("utmContent", customer.getUtmContent())
					.addValue("utmCampaign", customer.getUtmCampaign())
					.addValue("regUser", customer.getRegUser())
					.addValue("regDttm", new Date())
					.addValue("updUser", customer.getUpdUser())
					.addValue("updDttm", new Date());
			// Receives the key the database generates for the new row, since no customer_id is
			// supplied in the insert.
			KeyHolder keyHolder = new GeneratedKeyHolder();
			// The returned row count is not checked. Success is judged by reaching the commit and
			// reading the key.
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			transactionManager.commit(status);
			// The key is read after the commit. It is a Number, and its long value is the new
			// customer id.
			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			// Rolls back only a transaction still open, under the same rule as expireEzCustomer.
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			// Unlike expireEzCustomer, the failure doesn't reach the caller. It is only printed,
			// and the null return is the caller's one sign that no id came back, so callers must
			// check for null before using the id.
			e.printStackTrace();
			return null;
		}
	}
}
