/*
 * Declares the turnover read over invoice details, with its data source setter. InvoiceDetailDAO
 * builds its query template in setDataSource, so that setter must run before
 * getSumaryTurnoverDetail.
 */
package ez.metrix.dao;

import ez.metrix.entity.InvoiceDetail;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Data access of invoice details; implemented by InvoiceDetailDAO.
 */
public interface IInvoiceDetailDAO {

	void setDataSource(DataSource dataSource);

	/**
	 * groupByClause and orderClause are passed as whole clauses, not as column names.
	 */
	List<InvoiceDetail> getSumaryTurnoverDetail(Long accountId, Long locationId, String keyword, String channelType, String invoiceType, String invoiceUser, Long customerCategoryId, Long customerId,
			Long productCategoryId, Long productId, String productCode, String productName, Long manufactureId, Date fromDate, Date toDate, String groupByClause, String orderClause,
			int itemsPerPage, int currentPage);
}
