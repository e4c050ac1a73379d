/*
 * Declares saving, updating and listing clients within an account, keyed by device id and user.
 * saveClient returns a String, the update methods return an int, and one list keeps only clients
 * without an end point.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.Client;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of client; implemented by ClientDAO.
 */
public interface IClientDAO {

	void setDataSource(DataSource dataSource);

	String saveClient(Long accountId, Client client) throws DatabaseException;

	int updateClient(Long accountId, Client client) throws DatabaseException;

	List<Client> getListClient(Long accountId, String deviceId, Long userId);

	int updateClientEndPoint(Long accountId, String deviceId, String endPoint) throws DatabaseException;

	List<Client> getListClientNotHasEndPoint(Long accountId, String deviceId, Long userId);

	int updateClientDispStatus(Long accountId, String deviceId) throws DatabaseException;
}
