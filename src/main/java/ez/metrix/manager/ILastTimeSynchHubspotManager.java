package ez.metrix.manager;

import ez.metrix.entity.LastTimeSynchHubspot;

/**
 * Manager of the last synchronization times; implemented by LastTimeSynchHubspotManager.
 */
public interface ILastTimeSynchHubspotManager extends BaseManager {

	void synchronizeLastTimeSynchHubspot(LastTimeSynchHubspot lastTimeSynchHubspot);

	LastTimeSynchHubspot getLastTimeSynchHubspotByActionName(String actionName);
}
