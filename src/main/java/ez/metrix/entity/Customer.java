/*
 * Holds one customer row as boxed fields with plain getters and setters and no checks, so every
 * field starts null and keeps whatever a caller sets, null included. Phone and email each have
 * three slots, and contactPhone is a separate field beside them. The row also carries its account
 * and location ids and audit users.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A customer row, as ViewCrmCustomer's copy constructor reads it.
 */
public class Customer implements Serializable {

	/**
	 * Stays 1 so a serialized Customer can still be read after compatible field changes; fields
	 * the stream lacks read null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * customerId is a Long, so null can stand apart from 0.
	 */
	private Long customerId;
	private String customerCode;
	private String customerFullName;
	/**
	 * contactPhone is its own field next to phone, phoneExt1 and phoneExt2; setting one leaves the
	 * others as they are.
	 */
	private String contactPhone;
	private String phone;
	private String phoneExt1;
	private String phoneExt2;
	private String email;
	private String emailExt1;
	private String emailExt2;
	private String website;
	private String address;
	/**
	 * lastBuyDttm and birthday are java.util.Date; the getters return the stored instance, so a
	 * caller that changes it changes this customer.
	 */
	private Date lastBuyDttm;
	private String customerType;
	/**
	 * customerStateId and customerCategoryId are ids kept as Long; nothing here checks them
	 * against any table.
	 */
	private Long customerStateId;
	private Long customerCategoryId;
	private Date birthday;
	private String dispStatus;
	/**
	 * accountId and accountNo are set separately, and the class does not keep them matched.
	 */
	private Long accountId;
	private String accountNo;
	private Long locationId;
	private String regUser;
	private String updUser;

	/**
	 * Getters return fields as stored, with no defaults, so a caller that reads an unset id gets
	 * null, and unboxing it to long throws NullPointerException.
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

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoneExt1() {
		return phoneExt1;
	}

	public void setPhoneExt1(String phoneExt1) {
		this.phoneExt1 = phoneExt1;
	}

	public String getPhoneExt2() {
		return phoneExt2;
	}

	public void setPhoneExt2(String phoneExt2) {
		this.phoneExt2 = phoneExt2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailExt1() {
		return emailExt1;
	}

	public void setEmailExt1(String emailExt1) {
		this.emailExt1 = emailExt1;
	}

	public String getEmailExt2() {
		return emailExt2;
	}

	public void setEmailExt2(String emailExt2) {
		this.emailExt2 = emailExt2;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getLastBuyDttm() {
		return lastBuyDttm;
	}

	public void setLastBuyDttm(Date lastBuyDttm) {
		this.lastBuyDttm = lastBuyDttm;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public Long getCustomerStateId() {
		return customerStateId;
	}

	public void setCustomerStateId(Long customerStateId) {
		this.customerStateId = customerStateId;
	}

	public Long getCustomerCategoryId() {
		return customerCategoryId;
	}

	public void setCustomerCategoryId(Long customerCategoryId) {
		this.customerCategoryId = customerCategoryId;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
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
