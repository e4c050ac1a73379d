/*
 * Turns each row of a sales KPI query into a SaleKpi: user and group identity, a long run of
 * counters, rates and turnover figures, then account and audit columns. Every counter, rate and
 * turnover value is fetched with getString, so the entity receives the text the driver renders for
 * it, and no arithmetic happens here. One object is built per call, which leaves the mapper free
 * of shared state.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.SaleKpi;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class SaleKpiMapper implements RowMapper<SaleKpi> {
    public SaleKpi mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        SaleKpi saleKpi = new SaleKpi();
        // sale_kpi_id, user_id, user_group_id and account_id use getLong, so SQL NULL in any of
        // them becomes 0.
        saleKpi.setSaleKpiId(resultSet.getLong("sale_kpi_id"));
        saleKpi.setChannelType(resultSet.getString("channel_type"));
        saleKpi.setUserId(resultSet.getLong("user_id"));
        saleKpi.setUserName(resultSet.getString("user_name"));
        saleKpi.setUserFullName(resultSet.getString("user_full_name"));
        saleKpi.setUserGroupId(resultSet.getLong("user_group_id"));
        saleKpi.setGroupName(resultSet.getString("group_name"));
        // Because the counts are strings, a NULL count stays null instead of 0, so consumers must
        // tell missing values from zero themselves.
        saleKpi.setNumOfRegister(resultSet.getString("num_of_register"));
        saleKpi.setNumOfBook(resultSet.getString("num_of_book"));
        saleKpi.setNumOfExpect(resultSet.getString("num_of_expect"));
        saleKpi.setNumOfCall(resultSet.getString("num_of_call"));
        saleKpi.setNumOfEvent(resultSet.getString("num_of_event"));
        saleKpi.setNumOfNewSign(resultSet.getString("num_of_new_sign"));
        saleKpi.setNumOfNewSignLocation(resultSet.getString("num_of_new_sign_location"));
        saleKpi.setNumOfContractSigned(resultSet.getString("num_of_contract_signed"));
        saleKpi.setNumOfPaying(resultSet.getString("num_of_paying"));
        saleKpi.setContractTime(resultSet.getString("contract_time"));
        saleKpi.setNumOfOfficial(resultSet.getString("num_of_official"));
        // Rates such as conversion_rate arrive as the driver's text form of the value, and this
        // mapper does no parsing or rounding.
        saleKpi.setConversionRate(resultSet.getString("conversion_rate"));
        saleKpi.setBookRate(resultSet.getString("book_rate"));
        saleKpi.setNumOfFollow(resultSet.getString("num_of_follow"));
        saleKpi.setNumOfWorking(resultSet.getString("num_of_working"));
        saleKpi.setNumOfSuccess(resultSet.getString("num_of_success"));
        saleKpi.setSuccessTime(resultSet.getString("success_time"));
        saleKpi.setSuccessRate(resultSet.getString("success_rate"));
        saleKpi.setNumOfDishearted(resultSet.getString("num_of_dishearted"));
        saleKpi.setNumOfExtend(resultSet.getString("num_of_extend"));
        saleKpi.setNumOfQuit(resultSet.getString("num_of_quit"));
        saleKpi.setNumOfQuitConversion(resultSet.getString("num_of_quit_conversion"));
        saleKpi.setNumOfExpireConversion(resultSet.getString("num_of_expire_conversion"));
        saleKpi.setQuitRate(resultSet.getString("quit_rate"));
        saleKpi.setFollowRate(resultSet.getString("follow_rate"));
        // Turnover columns are strings too, so summing them elsewhere needs parsing first.
        saleKpi.setSoftwareTurnover(resultSet.getString("software_turnover"));
        saleKpi.setRenewTurnover(resultSet.getString("renew_turnover"));
        saleKpi.setHardwareTurnover(resultSet.getString("hardware_turnover"));
        saleKpi.setConvertTurnover(resultSet.getString("convert_turnover"));
        saleKpi.setAccountId(resultSet.getLong("account_id"));
        saleKpi.setAccountNo(resultSet.getString("account_no"));
        saleKpi.setRegUser(resultSet.getString("reg_user"));
        // The audit times come back from getTime as java.sql.Time values, and NULL stays null.
        saleKpi.setRegDttm(resultSet.getTime("reg_dttm"));
        saleKpi.setUpdUser(resultSet.getString("upd_user"));
        saleKpi.setUpdDttm(resultSet.getTime("upd_dttm"));
        return saleKpi;
    }
}
