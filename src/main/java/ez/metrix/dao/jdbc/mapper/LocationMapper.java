/*
 * Copies the ten columns of one location row into a Location, one setter per column, as a Spring
 * RowMapper called once per row.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.Location;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one location row. A NULL location_type reads as 0, and NULL strings and dates stay null.
 */
public class LocationMapper implements RowMapper<Location> {
    public Location mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        Location location = new Location();
        location.setLocationId(resultSet.getLong("location_id"));
        location.setLocationName(resultSet.getString("location_name"));
        location.setLocationType(resultSet.getLong("location_type"));
        location.setDescription(resultSet.getString("description"));
        location.setDispStatus(resultSet.getString("disp_status"));
        // is_default is kept as the raw string; nothing here compares it or turns it into a
        // boolean.
        location.setIsDefault(resultSet.getString("is_default"));
        location.setRegUser(resultSet.getString("reg_user"));
        // Both audit timestamps come through getTimestamp, so they keep the time of day and not
        // just the date.
        location.setRegDttm(resultSet.getTimestamp("reg_dttm"));
        location.setUpdUser(resultSet.getString("upd_user"));
        location.setUpdDttm(resultSet.getTimestamp("upd_dttm"));
        return location;
    }
}
