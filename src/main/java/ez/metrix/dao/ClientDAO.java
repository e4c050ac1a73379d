/*
 * Stores and reads the devices registered for push delivery, one row per account id and device id.
 * Each write opens its own serializable transaction and holds the instance lock, because the
 * transaction definition and status are fields shared by all the writers. Reads go through one
 * private query builder and open no transaction. Saving a device always sets it enabled
 * (disp_status 1). updateClientDispStatus sets 9 directly, while updateClient writes whatever
 * status the client carries.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.dao.jdbc.mapper.ClientMapper;
import ez.metrix.entity.Client;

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
 * Data access for the users' devices (tbl_clients), one row per account and device id. A client
 * with disp_status 9 is disabled: SNS no longer delivers to its endpoint, and the lists leave it
 * out.
 */
public class ClientDAO implements IClientDAO {

	/**
	 * Built in setDataSource together with the transaction manager from the same DataSource, which
	 * must be set before any other call.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	private DefaultTransactionDefinition td = null;
	/**
	 * Left set after each call. Each catch block rolls back only an open transaction, which covers
	 * a failed getTransaction that leaves the previous, completed status here.
	 */
	private TransactionStatus status = null;
	private PlatformTransactionManager transactionManager = null;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
		this.transactionManager = new DataSourceTransactionManager(dataSource);
	}

	/**
	 * Updates the device's row, or inserts it when the account has no such device. Returns the
	 * device id.
	 */
	@Override
	public synchronized String saveClient(Long accountId, Client client) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			// The update leaves device_end_point alone, so saving a device again keeps the
			// endpoint it already has. It forces disp_status to 1, which re-enables a disabled
			// device.
			sqlBuider.append("update tbl_clients set device_token = :deviceToken, user_id = :userId, disp_status = :dispStatus, upd_user = :updUser, upd_dttm = :updDttm");
			sqlBuider.append(" where account_id = :accountId and device_id = :deviceId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("deviceToken", client.getDeviceToken())
					.addValue("userId", client.getUserId())
					.addValue("dispStatus", "1")
					.addValue("updUser", client.getUpdUser())
					.addValue("updDttm", new Date())
					.addValue("accountId", accountId)
					.addValue("deviceId", client.getDeviceId());
			// No row exists for this account and device, so one is inserted with the endpoint the
			// client carries and with registration fields instead of update fields. Example: a new
			// phone saved twice is inserted on the first call and updated on the second.
			if (namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters) < 1) {
				sqlBuider = new StringBuilder();
				sqlBuider.append("insert into tbl_clients (device_id, device_token, device_end_point, user_id, disp_status, account_id,");
				sqlBuider.append(" reg_user, reg_dttm)");
				sqlBuider.append(" values(:deviceId, :deviceToken, :deviceEndPoint, :userId, :dispStatus, :accountId,");
				sqlBuider.append(" :regUser, :regDttm)");
				parameters = new MapSqlParameterSource()
						.addValue("deviceId", client.getDeviceId())
						.addValue("deviceToken", client.getDeviceToken())
						.addValue("deviceEndPoint", client.getDeviceEndPoint())
						.addValue("userId", client.getUserId())
						.addValue("dispStatus", "1")
						.addValue("accountId", accountId)
						.addValue("regUser", client.getRegUser())
						.addValue("regDttm", new Date());
				namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);
			}

			transactionManager.commit(status);
			// Returns the device id that was passed in, whichever path ran. It is not read back
			// from the table.
			return client.getDeviceId();
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	@Override
	public synchronized int updateClient(Long accountId, Client client) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			StringBuilder sqlBuider = new StringBuilder();
			// Unlike saveClient, every column comes from the client, including device_end_point
			// and disp_status. A null field therefore overwrites the stored value, and a status of
			// 9 disables the device.
			sqlBuider.append("update tbl_clients set device_token = :deviceToken, device_end_point = :deviceEndPoint, user_id = :userId, disp_status = :dispStatus, upd_user = :updUser,");
			sqlBuider.append(" upd_dttm = :updDttm");
			sqlBuider.append(" where account_id = :accountId and device_id = :deviceId");
			SqlParameterSource parameters = new MapSqlParameterSource()
					.addValue("deviceToken", client.getDeviceToken())
					.addValue("deviceEndPoint", client.getDeviceEndPoint())
					.addValue("userId", client.getUserId())
					.addValue("dispStatus", client.getDispStatus())
					.addValue("updUser", client.getUpdUser())
					.addValue("updDttm", new Date())
					.addValue("accountId", accountId)
					.addValue("deviceId", client.getDeviceId());
			// The number of rows matched, which is 0 when the account has no such device. Nothing
			// is inserted in that case.
			int result = namedParameterJdbcTemplate.update(sqlBuider.toString(), parameters);

			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * The enabled devices of the account, of one device id and of one user when these are set.
	 */
	@Override
	public List<Client> getListClient(Long accountId, String deviceId, Long userId) {
		// false lists devices whether or not they have an endpoint.
		return searchClient(accountId, deviceId, userId, false);
	}

	/**
	 * The same list, limited to the devices that have no SNS endpoint yet.
	 */
	@Override
	public List<Client> getListClientNotHasEndPoint(Long accountId, String deviceId, Long userId) {
		return searchClient(accountId, deviceId, userId, true);
	}

	private List<Client> searchClient(Long accountId, String deviceId, Long userId, boolean withoutEndPoint) {
		// Only rows with disp_status 1 are read. The left join keeps a device whose user_id has no
		// user row, with user_full_name null.
		SqlFilter filter = new SqlFilter("select c.client_id, c.device_id, c.device_token, c.device_end_point, c.user_id, u.user_full_name, c.disp_status"
				+ " from tbl_clients c left join tbl_users u on u.user_id = c.user_id where c.disp_status = '1'")
				.equal("c.account_id", accountId).equal("c.device_id", deviceId).equal("c.user_id", userId);
		if (withoutEndPoint) {
			// An endpoint counts as missing when it is null or empty. A device inserted by
			// saveClient without an endpoint starts in this state.
			filter.where("(c.device_end_point is null or c.device_end_point = '')");
		}
		// Lowest client_id first. It is added after every condition, so the clause ends the query.
		filter.append("order by c.client_id", false);
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new ClientMapper());
	}

	@Override
	public synchronized int updateClientEndPoint(Long accountId, String deviceId, String endPoint) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("endPoint", endPoint).addValue("updDttm", new Date())
					.addValue("accountId", accountId).addValue("deviceId", deviceId);
			// Disabled devices match too, since disp_status is not part of the condition. Returns
			// 0 when the account has no such device.
			int result = namedParameterJdbcTemplate.update("update tbl_clients set device_end_point = :endPoint, upd_dttm = :updDttm"
					+ " where account_id = :accountId and device_id = :deviceId", parameters);

			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}

	/**
	 * Disables the device (disp_status 9).
	 */
	@Override
	public synchronized int updateClientDispStatus(Long accountId, String deviceId) throws DatabaseException {
		try {
			td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
			td.setIsolationLevel(TransactionDefinition.ISOLATION_SERIALIZABLE);
			status = transactionManager.getTransaction(td);

			SqlParameterSource parameters = new MapSqlParameterSource().addValue("updDttm", new Date()).addValue("accountId", accountId)
					.addValue("deviceId", deviceId);
			// upd_user is not changed, and the row stays in the table. The device only drops out
			// of the lists, and a later saveClient sets it back to 1.
			int result = namedParameterJdbcTemplate.update("update tbl_clients set disp_status = '9', upd_dttm = :updDttm"
					+ " where account_id = :accountId and device_id = :deviceId", parameters);

			transactionManager.commit(status);
			return result;
		} catch (Exception e) {
			if (status != null && !status.isCompleted()) {
				transactionManager.rollback(status);
			}
			throw new DatabaseException(e);
		}
	}
}
