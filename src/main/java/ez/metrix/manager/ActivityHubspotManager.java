package ez.metrix.manager;

import ez.metrix.dao.IActivityHubspotDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ActivityHubspot;

/**
 * Hands saving, updating and task-id lookup of HubSpot activity records to the ActivityHubspotDAO
 * bean, passing arguments through and returning its results as they are.
 */
public class ActivityHubspotManager implements IActivityHubspotManager {

	/**
	 * Fetched from the shared Spring context once per manager instance.
	 */
	private IActivityHubspotDAO activityHubspotDAO = (IActivityHubspotDAO) context.getBean("ActivityHubspotDAO");

	@Override
	public void synchronizeActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException {
		activityHubspotDAO.synchronizeActivityHubspot(activityHubspot);
	}

	@Override
	public void updateActivityHubspot(ActivityHubspot activityHubspot) throws DatabaseException {
		activityHubspotDAO.updateActivityHubspot(activityHubspot);
	}

	@Override
	public ActivityHubspot getActivityHubspotByTaskId(Long taskId) {
		return activityHubspotDAO.getActivityHubspotByTaskId(taskId);
	}

}
