/*
 * Maps each row to a SaleKpiNew: an id, a timestamp from the column labelled date, a user name and
 * the data column as a string, plus account and audit fields.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.SaleKpiNew;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class SaleKpiNewMapper implements RowMapper<SaleKpiNew> {
    public SaleKpiNew mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        SaleKpiNew saleKpiNew = new SaleKpiNew();
        saleKpiNew.setSaleKpiId(resultSet.getLong("sale_kpi_id"));
        saleKpiNew.setDate(resultSet.getTimestamp("date"));
        saleKpiNew.setUserName(resultSet.getString("user_name"));
        saleKpiNew.setData(resultSet.getString("data"));
        saleKpiNew.setAccountId(resultSet.getLong("account_id"));
        saleKpiNew.setAccountNo(resultSet.getString("account_no"));
        saleKpiNew.setRegUser(resultSet.getString("reg_user"));
        // Audit columns are read with getTime as java.sql.Time, while date uses getTimestamp and
        // keeps the day and time together.
        saleKpiNew.setRegDttm(resultSet.getTime("reg_dttm"));
        saleKpiNew.setUpdUser(resultSet.getString("upd_user"));
        saleKpiNew.setUpdDttm(resultSet.getTime("upd_dttm"));
        return saleKpiNew;
    }
}
