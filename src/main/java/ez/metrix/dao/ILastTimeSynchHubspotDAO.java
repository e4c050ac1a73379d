package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.LastTimeSynchHubspot;

import javax.sql.DataSource;

/**
 * Data access of last time synch hubspot; implemented by LastTimeSynchHubspotDAO.
 */
public interface ILastTimeSynchHubspotDAO {

	void setDataSource(DataSource dataSource);

	void synchronizeLastTimeSynchHubspot(LastTimeSynchHubspot lastTimeSynchHubspot) throws DatabaseException;

	LastTimeSynchHubspot getLastTimeSynchHubspotByActionName(String actionName);
}
