/*
 * Flattens one joined invoice line row into an InvoiceDetail, so product, unit, money amounts,
 * invoice header, location, customer and category columns all land on the same object. Spring's
 * JdbcTemplate calls mapRow once per row, and each call builds a separate instance, so the mapper
 * keeps no state between rows. The query it serves must select every column label read here, since
 * looking up an absent label throws SQLException.
 */
package ez.metrix.dao.jdbc.mapper;

import ez.metrix.entity.InvoiceDetail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class InvoiceDetailMapper implements RowMapper<InvoiceDetail> {
    public InvoiceDetail mapRow(ResultSet resultSet, int rowNum) throws SQLException {
        InvoiceDetail invoiceDetail = new InvoiceDetail();
        // Id columns go through getLong, which turns SQL NULL into 0, so a line with no product or
        // category reads as id 0 rather than null.
        invoiceDetail.setProductId(resultSet.getLong("product_id"));
        invoiceDetail.setProductCode(resultSet.getString("product_code"));
        invoiceDetail.setProductName(resultSet.getString("product_name"));
        invoiceDetail.setUnitName(resultSet.getString("unit_name"));
        // Quantities, prices and amounts are read as BigDecimal to keep the database's exact
        // decimal values; a NULL amount stays null, so code that sums these fields has to handle
        // null first.
        invoiceDetail.setQuantity(resultSet.getBigDecimal("quantity"));
        invoiceDetail.setWholesalePrice(resultSet.getBigDecimal("wholesale_price"));
        invoiceDetail.setPrice(resultSet.getBigDecimal("price"));
        invoiceDetail.setWholesaleAmount(resultSet.getBigDecimal("wholesale_amount"));
        invoiceDetail.setProductAmount(resultSet.getBigDecimal("product_amount"));
        invoiceDetail.setReductionAmount(resultSet.getBigDecimal("reduction_amount"));
        invoiceDetail.setAmount(resultSet.getBigDecimal("amount"));
        invoiceDetail.setProfitAmount(resultSet.getBigDecimal("profit_amount"));
        invoiceDetail.setTaxAmount(resultSet.getBigDecimal("tax_amount"));
        invoiceDetail.setIncludeTaxAmount(resultSet.getBigDecimal("include_tax_amount"));
        invoiceDetail.setInvoiceCode(resultSet.getString("invoice_code"));
        invoiceDetail.setLocationId(resultSet.getLong("location_id"));
        invoiceDetail.setProductUnitId(resultSet.getLong("product_unit_id"));
        invoiceDetail.setProductType(resultSet.getString("product_type"));
        invoiceDetail.setProductCategoryId(resultSet.getLong("product_category_id"));
        invoiceDetail.setProductPrice(resultSet.getBigDecimal("product_price"));
        invoiceDetail.setBaseQuantity(resultSet.getBigDecimal("base_quantity"));
        invoiceDetail.setInvoiceReductionPercent(resultSet.getBigDecimal("invoice_reduction_percent"));
        invoiceDetail.setInvoiceUser(resultSet.getString("invoice_user"));
        invoiceDetail.setCustomerId(resultSet.getLong("customer_id"));
        invoiceDetail.setCustomerCode(resultSet.getString("customer_code"));
        invoiceDetail.setCustomerName(resultSet.getString("customer_name"));
        invoiceDetail.setInvoiceDetailId(resultSet.getLong("invoice_detail_id"));
        invoiceDetail.setInvoiceId(resultSet.getLong("invoice_id"));
        invoiceDetail.setInvoiceType(resultSet.getString("invoice_type"));
        // invoice_date is read as java.sql.Date, a calendar day without time-of-day fields, and a
        // NULL value stays null.
        invoiceDetail.setInvoiceDate(resultSet.getDate("invoice_date"));
        invoiceDetail.setLocationName(resultSet.getString("location_name"));
        invoiceDetail.setInvoiceFullName(resultSet.getString("invoice_full_name"));
        invoiceDetail.setProductIndustryId(resultSet.getLong("product_industry_id"));
        invoiceDetail.setCategoryName(resultSet.getString("category_name"));
        return invoiceDetail;
    }
}
