package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.LastTimeSynchHubspot;

/**
 * Manager of the last synchronization times; implemented by LastTimeSynchHubspotManager.
 */
public interface ILastTimeSynchHubspotManager extends BaseManager {

	void synchronizeLastTimeSynchHubspot(LastTimeSynchHubspot lastTimeSynchHubspot) throws DatabaseException;

	LastTimeSynchHubspot getLastTimeSynchHubspotByActionName(String actionName);
}
