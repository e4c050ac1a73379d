/*
 * Runs one turnover query over invoice detail rows. It writes the fixed select with its sums and
 * hands the optional filters, the caller's group by and order by clauses, and the paging to
 * SqlFilter. It then maps each row with InvoiceDetailMapper. The NamedParameterJdbcTemplate is set
 * by setDataSource, so that call must come before any query.
 */
package ez.metrix.dao;

import ez.metrix.dao.jdbc.mapper.InvoiceDetailMapper;
import ez.metrix.entity.InvoiceDetail;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Reads invoice lines from view_crm_invoice_details (alias i): a line with its invoice, selling
 * location and customer. A neutral value (-1, "" or null) leaves its filter open.
 */
public class InvoiceDetailDAO implements IInvoiceDetailDAO {

	/**
	 * Null until setDataSource runs; before that, getSumaryTurnoverDetail throws
	 * NullPointerException when it reaches the query.
	 */
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void setDataSource(DataSource dataSource) {
		this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}

	/**
	 * The turnover of the invoices dated within the range: quantities and amounts are summed over
	 * the lines that the caller's group by clause (on alias i) puts together, for example
	 * " group by i.invoice_id, i.product_type, i.invoice_user".
	 */
	@Override
	public List<InvoiceDetail> getSumaryTurnoverDetail(Long accountId, Long locationId, String keyword, String channelType, String invoiceType, String invoiceUser, Long customerCategoryId, Long customerId,
			Long productCategoryId, Long productId, String productCode, String productName, Long manufactureId, Date fromDate, Date toDate, String groupByClause, String orderClause,
			int itemsPerPage, int currentPage) {
		StringBuilder sqlBuider = new StringBuilder();
		sqlBuider.append("select i.invoice_detail_id, i.invoice_id, i.invoice_code, i.invoice_type, i.invoice_date, i.invoice_user, i.invoice_full_name,");
		sqlBuider.append(" i.invoice_reduction_percent, i.location_id, i.location_name, i.customer_id, i.customer_code, i.customer_name,");
		sqlBuider.append(" i.product_id, i.product_code, i.product_name, i.product_type, i.product_category_id, i.category_name, i.product_industry_id,");
		// Only quantity and amount columns are summed, and the other selected columns are read as
		// they stand, so groupByClause decides which lines fold into one row.
		sqlBuider.append(" i.product_unit_id, i.unit_name, i.product_price, sum(i.quantity) as quantity, sum(i.base_quantity) as base_quantity,");
		sqlBuider.append(" i.wholesale_price, i.price, sum(i.wholesale_amount) as wholesale_amount, sum(i.product_amount) as product_amount,");
		sqlBuider.append(" sum(i.reduction_amount) as reduction_amount, sum(i.amount) as amount, sum(i.profit_amount) as profit_amount,");
		sqlBuider.append(" sum(i.tax_amount) as tax_amount, sum(i.include_tax_amount) as include_tax_amount");
		// The fixed disp_status condition opens the where clause, so every condition that
		// SqlFilter adds can start with " and ".
		sqlBuider.append(" from view_crm_invoice_details as i where i.disp_status = '1'");
		// keyword matches any of four columns with a like on %keyword%, and productName adds a
		// separate like on product_name alone. The range bounds invoice_date inclusively at both
		// ends. The group by must precede the order by and the limit, so append(groupByClause,
		// true) runs first. Example: itemsPerPage 20 and currentPage 3 give " limit 40, 20".
		SqlFilter filter = new SqlFilter(sqlBuider.toString()).equal("i.account_id", accountId).equal("i.location_id", locationId)
				.keyword(keyword, "i.invoice_code", "i.customer_code", "i.customer_name", "i.product_name")
				.equal("i.channel_type", channelType).equal("i.invoice_type", invoiceType).equal("i.invoice_user", invoiceUser)
				.equal("i.customer_category_id", customerCategoryId).equal("i.customer_id", customerId)
				.equal("i.product_category_id", productCategoryId).equal("i.product_id", productId).equal("i.product_code", productCode)
				.keyword(productName, "i.product_name").equal("i.manufacture_id", manufactureId).range("i.invoice_date", fromDate, toDate)
				.append(groupByClause, true).append(orderClause, false).page(itemsPerPage, currentPage);
		// parameters() binds the values under the p0, p1, ... names that SqlFilter assigned, and
		// one InvoiceDetailMapper instance maps every row.
		return namedParameterJdbcTemplate.query(filter.sql(), filter.parameters(), new InvoiceDetailMapper());
	}
}
