/*
 * Declares a paged search of sale KPIs within an account, and an insert of SaleKpiNew that takes
 * no account id and declares no DatabaseException.
 */
package ez.metrix.dao;

import ez.metrix.entity.SaleKpi;
import ez.metrix.entity.SaleKpiNew;

import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of sale kpi; implemented by SaleKpiDAO.
 */
public interface ISaleKpiDAO {

	void setDataSource(DataSource dataSource);

	List<SaleKpi> searchSaleKpi(Long accountId, String keyword, Long userGroupId, Long userId, String orderClause, int itemsPerPage, int currentPage);

	Long insertSaleKpiNew(SaleKpiNew saleKpiNew);
}
