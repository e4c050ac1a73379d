/*
 * Declares one turnover-detail query filtered by account, location, customer and product fields
 * and a date range. It takes caller-built groupByClause and orderClause strings plus itemsPerPage
 * and currentPage.
 */
package ez.metrix.manager;

import ez.metrix.entity.InvoiceDetail;

import java.util.Date;
import java.util.List;

/**
 * Manager of invoice details; implemented by InvoiceDetailManager.
 */
public interface IInvoiceDetailManager extends BaseManager {

	List<InvoiceDetail> getSumaryTurnoverDetail(Long accountId, Long locationId, String keyword, String channelType, String invoiceType, String invoiceUser, Long customerCategoryId, Long customerId,
			Long productCategoryId, Long productId, String productCode, String productName, Long manufactureId, Date fromDate, Date toDate, String groupByClause, String orderClause,
			int itemsPerPage, int currentPage);
}
