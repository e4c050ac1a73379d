/*
 * Extends InvoiceDetail with customer, location-type, subscriber, follower and support fields and
 * three customer dates, so one object carries an invoice line together with its customer data. Its
 * accessors only read and write fields and add no computation to the inherited ones.
 */
package ez.metrix.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An invoice line joined with its customer: the reports split revenue by its follower, support and
 * dates. invoiceReductionAmount is the line's share of the invoice-level reduction.
 */
public class ViewCrmCustomerInvoiceDetail extends InvoiceDetail {

	/**
	 * This UID covers only the fields declared here, while the inherited fields are serialized
	 * under InvoiceDetail's descriptor, so both UIDs must stay stable for stored objects to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * invoiceReductionAmount is stored as given and is not derived from invoiceReductionPercent or
	 * from any amount, so the two reduction figures agree only if whatever fills the bean keeps
	 * them in step.
	 */
	private BigDecimal invoiceReductionAmount;
	private String customerFullName;
	private String customerChannelType;
	private Long customerStateId;
	/**
	 * locationType is a Long here, the same type as Location.locationType, so values copied
	 * between the two need no conversion.
	 */
	private Long locationType;
	private Long subscriberId;
	private String subscriberName;
	/**
	 * followerId and supportId are independent boxed ids, and no setter keeps the user and name
	 * strings paired with each id in sync with it.
	 */
	private Long followerId;
	private String followerUser;
	private String followerName;
	private Long supportId;
	private String supportUser;
	private String supportName;
	/**
	 * registerDate, officialDate and followDate are mutable Date objects held by reference and
	 * null until set.
	 */
	private Date registerDate;
	private Date officialDate;
	private Date followDate;

	public BigDecimal getInvoiceReductionAmount() {
		return invoiceReductionAmount;
	}

	public void setInvoiceReductionAmount(BigDecimal invoiceReductionAmount) {
		this.invoiceReductionAmount = invoiceReductionAmount;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCustomerChannelType() {
		return customerChannelType;
	}

	public void setCustomerChannelType(String customerChannelType) {
		this.customerChannelType = customerChannelType;
	}

	public Long getCustomerStateId() {
		return customerStateId;
	}

	public void setCustomerStateId(Long customerStateId) {
		this.customerStateId = customerStateId;
	}

	public Long getLocationType() {
		return locationType;
	}

	public void setLocationType(Long locationType) {
		this.locationType = locationType;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public String getSubscriberName() {
		return subscriberName;
	}

	public void setSubscriberName(String subscriberName) {
		this.subscriberName = subscriberName;
	}

	public Long getFollowerId() {
		return followerId;
	}

	public void setFollowerId(Long followerId) {
		this.followerId = followerId;
	}

	public String getFollowerUser() {
		return followerUser;
	}

	public void setFollowerUser(String followerUser) {
		this.followerUser = followerUser;
	}

	public String getFollowerName() {
		return followerName;
	}

	public void setFollowerName(String followerName) {
		this.followerName = followerName;
	}

	public Long getSupportId() {
		return supportId;
	}

	public void setSupportId(Long supportId) {
		this.supportId = supportId;
	}

	public String getSupportUser() {
		return supportUser;
	}

	public void setSupportUser(String supportUser) {
		this.supportUser = supportUser;
	}

	public String getSupportName() {
		return supportName;
	}

	public void setSupportName(String supportName) {
		this.supportName = supportName;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public Date getOfficialDate() {
		return officialDate;
	}

	public void setOfficialDate(Date officialDate) {
		this.officialDate = officialDate;
	}

	public Date getFollowDate() {
		return followDate;
	}

	public void setFollowDate(Date followDate) {
		this.followDate = followDate;
	}
}
