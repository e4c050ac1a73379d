package ez.metrix.dao;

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

	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Suspends (use_status 2) each expired location that was still in use, from now, and counts
	 * one more expiry notice (total_notify) on every location of the list. Errors are rolled back
	 * and printed.
	 */
	@Override
	public void expireEzCustomer(List<ViewCrmCustomerLocation> listLocation) {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			Date now = new Date();
			for (ViewCrmCustomerLocation location : listLocation) {
				SqlParameterSource parameters = new MapSqlParameterSource().addValue("now", now).addValue("locationId", location.getLocationId());
				namedParameterJdbcTemplate.update("update tbl_customer_locations set suspend_date = if(use_status = '1', :now, suspend_date),"
						+ " use_status = '2', notify_date = :now, total_notify = total_notify + 1 where location_id = :locationId", parameters);
			}

			transactionManager.commit(status);
		} catch (Exception e) {
			transactionManager.rollback(status);
			e.printStackTrace();
		}
	}

	@Override
	public List<Service> getAllService() {
		return namedParameterJdbcTemplate.query("select service_id, service_name from tbl_services order by service_id",
				new MapSqlParameterSource(), new ServiceMapper());
	}

	@Override
	public List<EzParam> getEzParams() {
		return namedParameterJdbcTemplate.query("select param_id, param_name, param_value from tbl_ez_params order by param_id",
				new MapSqlParameterSource(), new EzParamMapper());
	}

	/**
	 * Inserts a customer and returns its id, or null when the insert fails (the error is printed).
	 */
	@Override
	public Long insertCustomer(ViewCrmCustomer customer) {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			sqlBuider.append("insert into tbl_customers (customer_code, customer_full_name, contact_phone, phone, phone_ext1, phone_ext2,");
			sqlBuider.append(" email, email_ext1, email_ext2, website, address, customer_type,");
			sqlBuider.append(" customer_state_id, customer_category_id, disp_status, account_id, account_no, location_id,");
			sqlBuider.append(" reg_user, reg_dttm, upd_user, upd_dttm)");
			sqlBuider.append(" values(:customerCode, :customerFullName, :contactPhone, :phone, :phoneExt1, :phoneExt2,");
			sqlBuider.append(" :email, :emailExt1, :emailExt2, :website, :address, :customerType,");
			sqlBuider.append(" :customerStateId, :customerCategoryId, :dispStatus, :accountId, :accountNo, :locationId,");
			sqlBuider.append(" :regUser, :regDttm, :updUser, :updDttm)");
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
					.addValue("regUser", customer.getRegUser())
					.addValue("regDttm", new Date())
					.addValue("updUser", customer.getUpdUser())
					.addValue("updDttm", new Date());
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters, keyHolder);

			transactionManager.commit(status);
			return keyHolder.getKey().longValue();
		} catch (Exception e) {
			transactionManager.rollback(status);
			e.printStackTrace();
			return null;
		}
	}
}
