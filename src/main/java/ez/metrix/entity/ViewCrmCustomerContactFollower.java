/*
 * Holds one contact row: the contact id, customer id, name, title, phone, email, birthday, a state
 * id, dispStatus, account, location and reg/upd users, each stored and returned as given without
 * checks.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A contact person of a customer.
 */
public class ViewCrmCustomerContactFollower implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long customerContactId;
	/**
	 * customerId links the contact to its customer only by value; the bean holds no object
	 * reference, so loading the customer is left to callers.
	 */
	private Long customerId;
	private String contactName;
	private String contactTitle;
	/**
	 * contactPhone and contactEmail are raw strings with no format check, so values such as an
	 * empty string or text with extra spaces are kept exactly as set.
	 */
	private String contactPhone;
	private String contactEmail;
	/**
	 * birthday is a mutable Date shared by reference through getBirthday and setBirthday, so a
	 * caller that adjusts it also changes this contact.
	 */
	private Date birthday;
	/**
	 * contactStateId is a boxed Long that reads null when unset, and unboxing it then throws
	 * NullPointerException.
	 */
	private Long contactStateId;
	private String dispStatus;
	private String accountNo;
	private Long locationId;
	private String regUser;
	private String updUser;

	public Long getCustomerContactId() {
		return customerContactId;
	}

	public void setCustomerContactId(Long customerContactId) {
		this.customerContactId = customerContactId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactTitle() {
		return contactTitle;
	}

	public void setContactTitle(String contactTitle) {
		this.contactTitle = contactTitle;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Long getContactStateId() {
		return contactStateId;
	}

	public void setContactStateId(Long contactStateId) {
		this.contactStateId = contactStateId;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getRegUser() {
		return regUser;
	}

	public void setRegUser(String regUser) {
		this.regUser = regUser;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}
}
