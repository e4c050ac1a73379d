/*
 * Forwards the turnover-detail query unchanged to the DAO bean named InvoiceDetailDAO, which the
 * inherited context supplies when an instance is built.
 */
package ez.metrix.manager;

import ez.metrix.dao.IInvoiceDetailDAO;
import ez.metrix.entity.InvoiceDetail;

import java.util.Date;
import java.util.List;

/**
 * Forwards calls to the "InvoiceDetailDAO" bean.
 */
public class InvoiceDetailManager implements IInvoiceDetailManager {

	/**
	 * A bean of another type fails the cast with ClassCastException when the manager is
	 * constructed.
	 */
	private IInvoiceDetailDAO invoiceDetailDAO = (IInvoiceDetailDAO) context.getBean("InvoiceDetailDAO");

	@Override
	public List<InvoiceDetail> getSumaryTurnoverDetail(Long accountId, Long locationId, String keyword, String channelType, String invoiceType, String invoiceUser, Long customerCategoryId, Long customerId,
			Long productCategoryId, Long productId, String productCode, String productName, Long manufactureId, Date fromDate, Date toDate, String groupByClause, String orderClause,
			int itemsPerPage, int currentPage) {
		// Arguments pass in the declared order, and groupByClause and orderClause reach the DAO as
		// given, with no checking here.
		return invoiceDetailDAO.getSumaryTurnoverDetail(accountId, locationId, keyword, channelType, invoiceType, invoiceUser, customerCategoryId, customerId,
				productCategoryId, productId, productCode, productName, manufactureId, fromDate, toDate, groupByClause, orderClause,
				itemsPerPage, currentPage);
	}
}
