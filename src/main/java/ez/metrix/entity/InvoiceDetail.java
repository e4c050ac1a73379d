/*
 * Carries the columns of an invoice line as a flat serializable bean: invoice header data,
 * location, customer, product with its category, industry and unit, then the quantities, prices
 * and money amounts. Each accessor reads or writes its field directly, so the bean does no
 * arithmetic and never derives one amount from another; whatever fills it must supply each figure.
 * Money and quantity fields are BigDecimal and ids are boxed Long, so all of them start as null.
 * ViewCrmCustomerInvoiceDetail extends it and inherits every field declared here.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One invoice line (or a sum of lines) with its product, amounts, invoice and customer.
 */
public class InvoiceDetail implements Serializable {

	/**
	 * This UID covers only the fields declared in this class, and the subclass keeps its own.
	 * Adding a field while leaving the UID unchanged still lets older serialized forms load, with
	 * the new field arriving as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ids are boxed Long, so compare them with equals: == checks identity, and two separately
	 * boxed ids of 1000 are not ==, while small values near zero may share a cached box.
	 */
	private Long invoiceDetailId;
	private Long invoiceId;
	private String invoiceCode;
	private String invoiceType;
	/**
	 * invoiceDate is a mutable Date that the getter returns and the setter stores by reference, so
	 * a caller that changes the object it passed in or got back also changes this bean.
	 */
	private Date invoiceDate;
	private String invoiceUser;
	private String invoiceFullName;
	private BigDecimal invoiceReductionPercent;
	private Long locationId;
	private String locationName;
	private Long customerId;
	private String customerCode;
	private String customerName;
	private Long productId;
	private String productCode;
	private String productName;
	private String productType;
	private Long productCategoryId;
	private String categoryName;
	private Long productIndustryId;
	private Long productUnitId;
	private String unitName;
	private BigDecimal productPrice;
	/**
	 * Quantities and amounts are BigDecimal, whose equals also counts scale: 2.0 and 2.00 are
	 * unequal, so compare them with compareTo, which returns 0 for that pair.
	 */
	private BigDecimal quantity;
	private BigDecimal baseQuantity;
	private BigDecimal wholesalePrice;
	private BigDecimal price;
	private BigDecimal wholesaleAmount;
	private BigDecimal productAmount;
	private BigDecimal reductionAmount;
	/**
	 * Each amount is stored as given and none is computed from the quantity or price fields, so
	 * they can disagree when they are set inconsistently.
	 */
	private BigDecimal amount;
	private BigDecimal profitAmount;
	private BigDecimal taxAmount;
	private BigDecimal includeTaxAmount;

	public Long getInvoiceDetailId() {
		return invoiceDetailId;
	}

	public void setInvoiceDetailId(Long invoiceDetailId) {
		this.invoiceDetailId = invoiceDetailId;
	}

	public Long getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getInvoiceUser() {
		return invoiceUser;
	}

	public void setInvoiceUser(String invoiceUser) {
		this.invoiceUser = invoiceUser;
	}

	public String getInvoiceFullName() {
		return invoiceFullName;
	}

	public void setInvoiceFullName(String invoiceFullName) {
		this.invoiceFullName = invoiceFullName;
	}

	public BigDecimal getInvoiceReductionPercent() {
		return invoiceReductionPercent;
	}

	public void setInvoiceReductionPercent(BigDecimal invoiceReductionPercent) {
		this.invoiceReductionPercent = invoiceReductionPercent;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * Returns a boxed Long that may be null; assigning it to a long unboxes it and throws
	 * NullPointerException when no customer id was set.
	 */
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Long getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(Long productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getProductIndustryId() {
		return productIndustryId;
	}

	public void setProductIndustryId(Long productIndustryId) {
		this.productIndustryId = productIndustryId;
	}

	public Long getProductUnitId() {
		return productUnitId;
	}

	public void setProductUnitId(Long productUnitId) {
		this.productUnitId = productUnitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getBaseQuantity() {
		return baseQuantity;
	}

	public void setBaseQuantity(BigDecimal baseQuantity) {
		this.baseQuantity = baseQuantity;
	}

	public BigDecimal getWholesalePrice() {
		return wholesalePrice;
	}

	public void setWholesalePrice(BigDecimal wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getWholesaleAmount() {
		return wholesaleAmount;
	}

	public void setWholesaleAmount(BigDecimal wholesaleAmount) {
		this.wholesaleAmount = wholesaleAmount;
	}

	public BigDecimal getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(BigDecimal productAmount) {
		this.productAmount = productAmount;
	}

	public BigDecimal getReductionAmount() {
		return reductionAmount;
	}

	public void setReductionAmount(BigDecimal reductionAmount) {
		this.reductionAmount = reductionAmount;
	}

	/**
	 * Returns null until setAmount is called, so summing amounts with add needs a null check or a
	 * zero default first. BigDecimal is immutable, so a caller cannot change the stored amount
	 * through the returned reference, only replace it with setAmount.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getProfitAmount() {
		return profitAmount;
	}

	public void setProfitAmount(BigDecimal profitAmount) {
		this.profitAmount = profitAmount;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public BigDecimal getIncludeTaxAmount() {
		return includeTaxAmount;
	}

	public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
		this.includeTaxAmount = includeTaxAmount;
	}
}
