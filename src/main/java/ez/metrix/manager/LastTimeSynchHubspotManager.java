/*
 * Delegates saving and reading of synchronization records to the DAO bean named
 * LastTimeSynchHubspotDAO, fetched from the inherited context at construction.
 */
package ez.metrix.manager;

import ez.metrix.dao.ILastTimeSynchHubspotDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.LastTimeSynchHubspot;

/**
 * Forwards calls to the "LastTimeSynchHubspotDAO" bean.
 */
public class LastTimeSynchHubspotManager implements ILastTimeSynchHubspotManager {

	private ILastTimeSynchHubspotDAO lastTimeSynchHubspotDAO = (ILastTimeSynchHubspotDAO) context.getBean("LastTimeSynchHubspotDAO");

	@Override
	public void synchronizeLastTimeSynchHubspot(LastTimeSynchHubspot lastTimeSynchHubspot) throws DatabaseException {
		// DatabaseException from the DAO propagates unchanged.
		lastTimeSynchHubspotDAO.synchronizeLastTimeSynchHubspot(lastTimeSynchHubspot);
	}

	@Override
	public LastTimeSynchHubspot getLastTimeSynchHubspotByActionName(String actionName) {
		// Returns whatever the DAO returns for the action name, including null.
		return lastTimeSynchHubspotDAO.getLastTimeSynchHubspotByActionName(actionName);
	}
}
