package ez.metrix.manager;

import ez.metrix.dao.IActivityHubspotDAO;
import ez.metrix.entity.ActivityHubspot;

/**
 * Passes each call through to the "ActivityHubspotDAO" bean without changing the arguments.
 */
public class ActivityHubspotManager implements IActivityHubspotManager {

	private IActivityHubspotDAO activityHubspotDAO = (IActivityHubspotDAO) context.getBean("ActivityHubspotDAO");

	@Override
	public void synchronizeActivityHubspot(ActivityHubspot activityHubspot) {
		activityHubspotDAO.synchronizeActivityHubspot(activityHubspot);
	}

	@Override
	public void updateActivityHubspot(ActivityHubspot activityHubspot) {
		activityHubspotDAO.updateActivityHubspot(activityHubspot);
	}

	@Override
	public ActivityHubspot getActivityHubspotByTaskId(Long taskId) {
		return activityHubspotDAO.getActivityHubspotByTaskId(taskId);
	}

}
