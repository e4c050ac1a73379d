/*
 * Declares client operations keyed by account, with device and user filters. Every write declares
 * DatabaseException and returns a String or an int, while the two list queries declare none.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.Client;

import java.util.List;

/**
 * Manager of client; implemented by ClientManager.
 */
public interface IClientManager extends BaseManager {

	String saveClient(Long accountId, Client client) throws DatabaseException;

	int updateClient(Long accountId, Client client) throws DatabaseException;

	List<Client> getListClient(Long accountId, String deviceId, Long userId);

	/**
	 * Identifies the client by device id rather than by a Client object.
	 */
	int updateClientEndPoint(Long accountId, String deviceId, String endPoint) throws DatabaseException;

	List<Client> getListClientNotHasEndPoint(Long accountId, String deviceId, Long userId);

	int updateClientDispStatus(Long accountId, String deviceId) throws DatabaseException;
}
