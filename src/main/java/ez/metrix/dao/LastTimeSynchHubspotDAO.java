/*
 * Keeps one last_time value per action_name in tbl_last_time_synch_hubspots. setDataSource builds
 * a named-parameter template and a transaction manager over the same data source, and it must be
 * called before any other method. synchronizeLastTimeSynchHubspot first reads the row through
 * getLastTimeSynchHubspotByActionName. It then updates or inserts inside a serializable
 * transaction, commits on success, and on any failure rolls back and rethrows the cause wrapped in
 * DatabaseException.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.LastTimeSynchHubspotMapper;
import ez.metrix.entity.LastTimeSynchHubspot;

import java.util.List;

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

public class LastTimeSynchHubspotDAO implements ILastTimeSynchHubspotDAO {

	
	/** For database operation */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Transaction definition, status and manager are instance fields that every synchronize call
	 * reassigns; because that method is synchronized, calls on one instance cannot interleave
	 * their use of td and status.
	 */
	private DefaultTransactionDefinition td = null;
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;
	
	/**
	 * Set the data source.
	 */
	@Override
	public void setDataSource(DataSource dataSource) {
		// Both the template and the transaction manager wrap the same DataSource, so template
		// calls made while a transaction is open run on the connection the manager bound to the
		// current thread.
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}
	
	/**
	 * Synchronize last time synch hubspot.
	 * 
	 * @param lastTimeSynchHubspot
	 * @return void
	 */
	@Override
	public synchronized void synchronizeLastTimeSynchHubspot(LastTimeSynchHubspot lastTimeSynchHubspot) throws DatabaseException {

		// This lookup runs before the transaction begins, so it reads outside it; its returned id
		// decides between the update and insert branches below.
		LastTimeSynchHubspot lastTime = this.getLastTimeSynchHubspotByActionName(lastTimeSynchHubspot.getActionName());
		
		// tao tranaction
		td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		// PROPAGATION_REQUIRED joins a transaction already active on this thread, or else starts a
		// new one with serializable isolation.
		td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
        // The status is kept so the same transaction can be committed or rolled back further down.
        status = transactionManager.getTransaction(td);
        
		try {
			// update
			if (lastTime.getLastTimeSynchId() != null) {

				StringBuilder sqlBuider = new StringBuilder();
				// Only last_time and the update columns change; the row is matched by action_name,
				// and account and registration columns keep their stored values.
				sqlBuider.append("update tbl_last_time_synch_hubspots set last_time =:lastTime, upd_user =:updUser, upd_dttm =:updDttm");
				sqlBuider.append(" where action_name =:actionName");

				SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("lastTime", lastTimeSynchHubspot.getLastTime())
						.addValue("updUser", lastTimeSynchHubspot.getUpdUser())
						.addValue("updDttm", lastTimeSynchHubspot.getUpdDttm())
						.addValue("actionName", lastTimeSynchHubspot.getActionName());
				
				// The affected-row count is not checked here, and the commit follows directly.
				namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
				
				// commit
				transactionManager.commit(status);
				
			} else {
				// insert
				StringBuilder sqlBuiderInsert = new StringBuilder();
				// last_time_synch_id is not in the column list, so the database supplies it for
				// the new row.
				sqlBuiderInsert.append("insert into tbl_last_time_synch_hubspots (action_name, last_time,");
				sqlBuiderInsert.append(" account_id, account_no, reg_user, reg_dttm, upd_user, upd_dttm)");
				sqlBuiderInsert.append(" values(:actionName, :lastTime,");
				sqlBuiderInsert.append(" :accountId, :accountNo, :regUser, :regDttm, :updUser, :updDttm)");
				
				SqlParameterSource parameters = new MapSqlParameterSource()
						.addValue("actionName", lastTimeSynchHubspot.getActionName())
						.addValue("lastTime", lastTimeSynchHubspot.getLastTime())
						.addValue("accountId", lastTimeSynchHubspot.getAccountId())
						.addValue("accountNo", lastTimeSynchHubspot.getAccountNo())
						.addValue("regUser", lastTimeSynchHubspot.getRegUser())
						.addValue("regDttm", lastTimeSynchHubspot.getRegDttm())
						.addValue("updUser", lastTimeSynchHubspot.getUpdUser())
						.addValue("updDttm", lastTimeSynchHubspot.getUpdDttm());
				
				GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();

				// Passing a key holder asks the driver to return the generated keys of the
				// inserted row.
				namedParameterJdbcTemplate.update(sqlBuiderInsert.toString(), parameters, keyHolder);
				
				// commit
				transactionManager.commit(status);
			}	
			
		} catch (Exception e) {
			// The exception may have come from commit itself; checking isCompleted avoids a second
			// failure from rolling back a finished transaction, which would hide the original
			// cause.
			if (!status.isCompleted()) {
				transactionManager.rollback(status);
            }
			// Every exception, whether from SQL, commit or rollback setup, reaches the caller as
			// DatabaseException.
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Get last time synch hubspot by action name.
	 * 
	 * @param actionName
	 * @return LastTimeSynchHubspot
	 */
	@Override
	public LastTimeSynchHubspot getLastTimeSynchHubspotByActionName(String actionName) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select last_time_synch_id, action_name, last_time");
		sqlBuider.append(" from tbl_last_time_synch_hubspots");
		sqlBuider.append(" where action_name = :actionName");
		
		SqlParameterSource parameters = new MapSqlParameterSource().addValue("actionName", actionName);
		// Maps each matching row with LastTimeSynchHubspotMapper; the query selects only the id,
		// action name and last time columns.
		List<LastTimeSynchHubspot> lastTimeSynchHubspotList = namedParameterJdbcTemplate.query(sqlBuider.toString(), parameters, new LastTimeSynchHubspotMapper());
		if (lastTimeSynchHubspotList != null && lastTimeSynchHubspotList.size() > 0) {
			// If several rows share the action name, only the first is used; without an order by,
			// the database decides which row that is.
			return lastTimeSynchHubspotList.get(0);
		}
		// Returns a new, unpopulated entity instead of null when no row matches, and
		// synchronizeLastTimeSynchHubspot tests its id to choose between insert and update.
		return new LastTimeSynchHubspot();
	}

}
