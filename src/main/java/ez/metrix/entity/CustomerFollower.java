/*
 * Holds one follower link as a mutable JavaBean: ids tie a user to a customer and, when set, to
 * one of its contacts or projects, next to that user's login, display name and group id. Every
 * field is private, starts as null and is reached only through its own getter and setter, which
 * store and return the value as given with no checks or conversion. The class carries creating and
 * updating users but no Date fields, and since equals and hashCode are not overridden, two
 * instances describing the same row are still unequal and both survive in a HashSet.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * A user who follows a customer or one of its projects. is_default 1 marks the customer's follower (sales), 2 its support.
 */
public class CustomerFollower implements Serializable {

	/**
	 * The serialVersionUID is fixed at 1, so streams written before a field is added or removed
	 * still load; changing the number makes older serialized instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long that stays null until set, so unboxing it to a primitive long before then throws
	 * NullPointerException, and two ids must be compared with equals, since == compares object
	 * identity.
	 */
	private Long customerFollowerId;
	private Long customerId;
	private Long customerContactId;
	private Long customerProjectId;
	/**
	 * followerId, followerUser and followerName are three independent fields; no setter updates
	 * the others, so they describe the same user only if the caller sets all three together.
	 */
	private Long followerId;
	private String followerUser;
	private String followerName;
	private Long followerGroupId;
	private String description;
	private String dispStatus;
	/**
	 * Held as text, so code testing it must compare with String values such as "1" through equals;
	 * an unset flag reads null, not any default value.
	 */
	private String isDefault;
	private Long accountId;
	private String accountNo;
	private Long locationId;
	private String regUser;
	private String updUser;

	public Long getCustomerFollowerId() {
		return customerFollowerId;
	}

	public void setCustomerFollowerId(Long customerFollowerId) {
		this.customerFollowerId = customerFollowerId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getCustomerContactId() {
		return customerContactId;
	}

	public void setCustomerContactId(Long customerContactId) {
		this.customerContactId = customerContactId;
	}

	public Long getCustomerProjectId() {
		return customerProjectId;
	}

	public void setCustomerProjectId(Long customerProjectId) {
		this.customerProjectId = customerProjectId;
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

	public Long getFollowerGroupId() {
		return followerGroupId;
	}

	public void setFollowerGroupId(Long followerGroupId) {
		this.followerGroupId = followerGroupId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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
