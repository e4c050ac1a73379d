/*
 * Holds one post as a mutable JavaBean: an id, the author's login and name, a title and body text,
 * then the customer's code, full name, phone and email, an optional contact and project, and
 * account, location and audit fields. The customer details are plain copies next to customerId, so
 * they show whatever the caller last set and are not refreshed when the customer record changes.
 * Accessors store and return values unchanged, Date fields included, and equals and hashCode come
 * from Object, so two posts with the same postId are still unequal.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A post (note) on a customer, which also makes a newsfeed entry.
 */
public class CustomerPost implements Serializable {

	/**
	 * Fixed at 1 so instances serialized earlier keep loading after field changes; a new value
	 * would make them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; use equals to compare ids, since == on boxed Long tests object identity.
	 */
	private Long postId;
	/**
	 * postUser and postName are independent fields, and no setter fills one from the other.
	 */
	private String postUser;
	private String postName;
	private String title;
	private String description;
	private Long customerId;
	private String customerCode;
	private String customerFullName;
	private String customerPhone;
	private String customerEmail;
	/**
	 * contactId and contactName, like customerProjectId and projectName, are stored separately, so
	 * a name can be left stale or null while its id is set.
	 */
	private Long contactId;
	private String contactName;
	private Long customerProjectId;
	private String projectName;
	/**
	 * Any text is accepted; the class defines no allowed values and does not check them.
	 */
	private String dispStatus;
	private Long locationId;
	private Long accountId;
	private String accountNo;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getPostId() {
		return postId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	public String getPostUser() {
		return postUser;
	}

	public void setPostUser(String postUser) {
		this.postUser = postUser;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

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

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public Long getCustomerProjectId() {
		return customerProjectId;
	}

	public void setCustomerProjectId(Long customerProjectId) {
		this.customerProjectId = customerProjectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getRegUser() {
		return regUser;
	}

	public void setRegUser(String regUser) {
		this.regUser = regUser;
	}

	/**
	 * Returns the stored Date object itself, so a caller mutating it also changes this post;
	 * setRegDttm keeps the caller's object the same way.
	 */
	public Date getRegDttm() {
		return regDttm;
	}

	public void setRegDttm(Date regDttm) {
		this.regDttm = regDttm;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

	public Date getUpdDttm() {
		return updDttm;
	}

	public void setUpdDttm(Date updDttm) {
		this.updDttm = updDttm;
	}
}
