package ez.metrix.manager;

import ez.metrix.dao.IClientDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.Client;

import java.util.List;

/**
 * Forwards client save, update, listing, end-point update and display-status update calls for an
 * account to the ClientDAO bean. Each call keeps its arguments in order and returns the DAO's
 * String, int or List unchanged, with no checks in this layer.
 */
public class ClientManager implements IClientManager {
	/**
	 * Resolved by bean name at construction, so a missing or mistyped bean stops the manager from
	 * being created.
	 */
	private IClientDAO clientDAO = (IClientDAO) context.getBean("ClientDAO");

	@Override
	public String saveClient(Long accountId, Client client) throws DatabaseException {
		return clientDAO.saveClient(accountId, client);
	}

	@Override
	public int updateClient(Long accountId, Client client) throws DatabaseException {
		return clientDAO.updateClient(accountId, client);
	}

	@Override
	public List<Client> getListClient(Long accountId, String deviceId, Long userId) {
		return clientDAO.getListClient(accountId, deviceId, userId);
	}

	@Override
	public int updateClientEndPoint(Long accountId, String deviceId, String endPoint) throws DatabaseException {
		return clientDAO.updateClientEndPoint(accountId, deviceId, endPoint);
	}

	@Override
	public List<Client> getListClientNotHasEndPoint(Long accountId, String deviceId, Long userId) {
		return clientDAO.getListClientNotHasEndPoint(accountId, deviceId, userId);
	}

	@Override
	public int updateClientDispStatus(Long accountId, String deviceId) throws DatabaseException {
		return clientDAO.updateClientDispStatus(accountId, deviceId);
	}

}
