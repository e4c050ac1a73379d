/*
 * Builds a Service from the service_id and service_name columns of one row; a NULL id reads 0 and
 * a NULL name stays null.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.Service;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps the id and name of a service package.
 */
public class ServiceMapper implements RowMapper<Service> {
    public Service mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        Service service = new Service();
        service.setServiceId(resultSet.getLong("service_id"));
        service.setServiceName(resultSet.getString("service_name"));
        return service;
    }
}
