package ez.metrix.manager;

import ez.metrix.entity.ActivityHubspot;

/**
 * Manager of activity hubspot; implemented by ActivityHubspotManager.
 */
public interface IActivityHubspotManager extends BaseManager {

	void synchronizeActivityHubspot(ActivityHubspot activityHubspot);

	void updateActivityHubspot(ActivityHubspot activityHubspot);

	ActivityHubspot getActivityHubspotByTaskId(Long taskId);
}
