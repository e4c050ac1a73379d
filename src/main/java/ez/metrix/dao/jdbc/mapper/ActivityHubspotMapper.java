/*
 * Turns one result row into an ActivityHubspot by copying its three id columns.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.ActivityHubspot;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one task-engagement link; ids read 0 for NULL.
 */
public class ActivityHubspotMapper implements RowMapper<ActivityHubspot> {
    public ActivityHubspot mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        ActivityHubspot activityHubspot = new ActivityHubspot();
        // Columns are read by label, so a query feeding this mapper must select
        // activity_hubspot_id, task_id and hubspot_id under those names; a missing label throws
        // SQLException.
        activityHubspot.setActivityHubspotId(resultSet.getLong("activity_hubspot_id"));
        activityHubspot.setTaskId(resultSet.getLong("task_id"));
        activityHubspot.setHubspotId(resultSet.getLong("hubspot_id"));
        return activityHubspot;
    }
}
