/*
 * Declares inserting a SaleKpiNew, a paged SaleKpi listing by account, group, user, channel,
 * location type and period, and a single field-value lookup whose locationType is a primitive
 * long.
 */
package ez.metrix.manager;

import ez.metrix.entity.SaleKpi;
import ez.metrix.entity.SaleKpiNew;

import java.util.List;

/**
 * Manager of sale KPIs; implemented by SaleKPIManager.
 */
public interface ISaleKPIManager extends BaseManager {

	Long insertSaleKpiNew(SaleKpiNew saleKpiNew);

	List<SaleKpi> getSaleKpiData(Long accountId, String keyword, Long userGroupId, Long userId, String channelType, Long locationType, int period, String orderClause, int itemsPerPage, int currentPage);

	String getSaleKpiFieldValue(String field, long locationType, String channelType, int period);
}
