/*
 * Declares two writes and a task-keyed lookup for ActivityHubspot records; both writes may throw
 * DatabaseException, and the lookup does not.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ActivityHubspot;

/**
 * Manager of activity hubspot; implemented by ActivityHubspotManager.
 */
public interface IActivityHubspotManager extends BaseManager {

	void synchronizeActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException;

	void updateActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException;

	ActivityHubspot getActivityHubspotByTaskId(Long taskId);
}
