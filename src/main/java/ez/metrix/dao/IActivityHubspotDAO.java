package ez.metrix.dao;

import ez.metrix.entity.ActivityHubspot;

import javax.sql.DataSource;

/**
 * Data access of activity hubspot; implemented by ActivityHubspotDAO.
 */
public interface IActivityHubspotDAO {

	void setDataSource(DataSource dataSource);

	void synchronizeActivityHubspot(ActivityHubspot activityHubspot);

	void updateActivityHubspot(ActivityHubspot activityHubspot);

	ActivityHubspot getActivityHubspotByTaskId(Long taskId);
}
