/*
 * Declares how activity records linked to tasks are synchronized, updated and looked up by task
 * id. The two writing methods declare DatabaseException, and the lookup does not.
 */
package ez.metrix.dao;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ActivityHubspot;

import javax.sql.DataSource;

/**
 * Data access of activity hubspot; implemented by ActivityHubspotDAO.
 */
public interface IActivityHubspotDAO {

	void setDataSource(DataSource dataSource);

	void synchronizeActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException;

	void updateActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException;

	ActivityHubspot getActivityHubspotByTaskId(Long taskId);
}
