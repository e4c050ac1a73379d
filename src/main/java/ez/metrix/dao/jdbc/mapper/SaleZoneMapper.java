/*
 * Builds a SaleZone from each row, taking the zone's id and name, three id-list columns and the
 * audit fields.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.SaleZone;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class SaleZoneMapper implements RowMapper<SaleZone> {
    public SaleZone mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        SaleZone saleZone = new SaleZone();
        saleZone.setSaleZoneId(resultSet.getLong("sale_zone_id"));
        saleZone.setSaleZoneName(resultSet.getString("sale_zone_name"));
        // country_ids, zone_ids and state_ids are copied as raw strings, so any splitting into
        // separate ids happens outside this mapper.
        saleZone.setCountryIds(resultSet.getString("country_ids"));
        saleZone.setZoneIds(resultSet.getString("zone_ids"));
        saleZone.setStateIds(resultSet.getString("state_ids"));
        saleZone.setRegUser(resultSet.getString("reg_user"));
        // getDate returns java.sql.Date, and NULL stays null.
        saleZone.setRegDttm(resultSet.getDate("reg_dttm"));
        saleZone.setUpdUser(resultSet.getString("upd_user"));
        saleZone.setUpdDttm(resultSet.getDate("upd_dttm"));
        return saleZone;
    }
}
