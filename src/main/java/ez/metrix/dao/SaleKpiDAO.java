/*
 * Reads and writes sales KPI data for an account. searchSaleKpi builds a select on tbl_sale_kpis
 * with optional keyword, group and user filters, adds ordering and paging SQL from SqlFilter, and
 * maps rows with SaleKpiMapper. insertSaleKpiNew upserts into tbl_sale_kpi_news by user_name and
 * date inside one serializable transaction: it tries an update first and inserts when nothing
 * matched. It reports the outcome as 1 or 0 instead of throwing, and setDataSource must run before
 * either method.
 */
package ez.metrix.dao;

import ez.metrix.dao.jdbc.mapper.SaleKpiMapper;
import ez.metrix.entity.SaleKpi;
import ez.metrix.entity.SaleKpiNew;
import ez.metrix.utils.string.StringUtils;

import java.util.ArrayList;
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

/**
 * The Class SaleKpiDAO is a class has methods that used to access
 * database data.
 */
public class SaleKpiDAO implements ISaleKpiDAO {

	/**
	 * The template and transaction manager are built together in setDataSource; td and status hold
	 * the transaction of the current insertSaleKpiNew call.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	/** Set the data source. */
	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		// Sharing the DataSource lets template calls made inside a transaction use the connection
		// the manager bound to the thread.
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}
	
	/**
	 * Search sale kpi.
	 *
	 * @param accountId the account id.
	 * @param keyword the keyword
	 * @param userGroupId the user group id
	 * @param userId the user id
	 * @param orderClause the orderClause.
	 * @param itemsPerPage the items per page
	 * @param currentPage the current page
	 * @return List<SaleKpi>
	 */
	@Override
	public List<SaleKpi> searchSaleKpi(Long accountId, final String keyword, Long userGroupId,
			Long userId, String orderClause, final int itemsPerPage, final int currentPage) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select * from tbl_sale_kpis");
		// The account filter is always applied; the optional conditions below are appended after
		// it with and.
		sqlBuider.append(" where account_id = :accountId");
		
		// Each optional filter is tested twice, once to add SQL text and once to bind its value;
		// both tests must stay identical, or the query refers to a named parameter with no value
		// and fails.
		if (!StringUtils.isNull(keyword)) {
			sqlBuider.append(" and ((user_name LIKE :keyword) or (user_full_name LIKE :keyword) or (group_name LIKE :keyword))");
		}
		
		// A null, zero or negative id means no filter, so userGroupId 0 returns KPIs of all
		// groups.
		if (userGroupId != null && userGroupId > 0) {
			sqlBuider.append(" and user_group_id =:userGroupId");
		}
		
		if (userId != null && userId > 0) {
			sqlBuider.append(" and user_id =:userId");
		}
		
		// set values for query.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("accountId", accountId);
		
		if (!StringUtils.isNull(keyword)) {
			// The keyword is wrapped in percent signs for a contains match, so "an" becomes "%an%"
			// and matches any user name, full name or group name containing "an".
			values.put("keyword", new StringBuilder("%").append(keyword).append("%").toString());
		}
		
		if (userGroupId != null && userGroupId > 0) {
			values.put("userGroupId", userGroupId);
		}
		
		if (userId != null && userId > 0) {
			values.put("userId", userId);
		}
		// Ordering and paging SQL from SqlFilter is appended last, after every where condition, so
		// it ends the statement.
		sqlBuider.append(new SqlFilter("").append(orderClause, false).page(itemsPerPage, currentPage).sql());
		SqlParameterSource parameters = new MapSqlParameterSource(values);
		
		List<SaleKpi> saleKpiList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new SaleKpiMapper());
		// NamedParameterJdbcTemplate.query returns a list, never null, so an empty result yields
		// an empty list to the caller.
		if (saleKpiList.size() > 0) {
			return saleKpiList;
		} else {
			return new ArrayList<SaleKpi>();
		}
	}
	
	/**
	 * Insert sale kpi new.
	 * 
	 * @param saleKpiNew
	 * @return Long
	 */
	@Override
	public synchronized Long insertSaleKpiNew(SaleKpiNew saleKpiNew) {
		
		// tao transaction
		td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
        status = transactionManager.getTransaction(td);
        
		// The update and the possible insert run in one transaction, so both are committed
		// together or rolled back together.
		try {
			StringBuilder sqlBuider = new StringBuilder();
			// Rows are matched by user_name and date only; every matching row gets the new data
			// and update columns.
			sqlBuider.append("update tbl_sale_kpi_news set data = :data, upd_user =:updUser, upd_dttm =:updDttm");
			sqlBuider.append(" where user_name =:userName and date =:date");

			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("data", saleKpiNew.getData())
					.addValue("updUser", saleKpiNew.getUpdUser())
					.addValue("updDttm", saleKpiNew.getUpdDttm())
					.addValue("userName", saleKpiNew.getUserName())
					.addValue("date", saleKpiNew.getDate());
			
			// The result is the number of rows updated; zero means no row yet exists for this user
			// name and date.
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			
			// For example, the first save for a user on a given date updates 0 rows and so
			// inserts; later saves for that pair update the existing row instead.
			if (result < 1) {
				// insert
				StringBuilder sqlBuiderInsert = new StringBuilder();
				// Registration and account columns are set only on insert; the update branch
				// leaves them unchanged.
				sqlBuiderInsert.append("insert into tbl_sale_kpi_news (date, user_name, data,");
				sqlBuiderInsert.append(" account_id, account_no, reg_user, reg_dttm, upd_user, upd_dttm)");
				sqlBuiderInsert.append(" values(:date, :userName, :data,");
				sqlBuiderInsert.append(" :accountId, :accountNo, :regUser, :regDttm, :updUser, :updDttm)");
				
				parameters = new MapSqlParameterSource()
						.addValue("date", saleKpiNew.getDate())
						.addValue("userName", saleKpiNew.getUserName())
						.addValue("data", saleKpiNew.getData())
						.addValue("accountId", saleKpiNew.getAccountId())
						.addValue("accountNo", saleKpiNew.getAccountNo())
						.addValue("regUser", saleKpiNew.getRegUser())
						.addValue("regDttm", saleKpiNew.getRegDttm())
						.addValue("updUser", saleKpiNew.getUpdUser())
						.addValue("updDttm", saleKpiNew.getUpdDttm());
	
				GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
	
				// The key holder receives the generated keys of the new row, but the method
				// returns a fixed value rather than any id.
				namedParameterJdbcTemplate.update(sqlBuiderInsert.toString(), parameters, keyHolder);
			}
			
			// commit
			transactionManager.commit(status);
			
			// 1 marks success; it is neither a row count nor a generated id.
			return 1L;
			
		} catch (Exception e) {
			// rollback
			if (!status.isCompleted()) {
				// Rollback is skipped when commit already completed the transaction, so it never
				// runs against a finished status.
				transactionManager.rollback(status);
			}
			// The exception is only printed to standard error and does not propagate.
			e.printStackTrace();
			
			// Failure is reported as 0, so callers must check the return value to detect that
			// nothing was saved.
			return 0L;
		}
	}
}
