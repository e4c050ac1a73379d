/*
 * Holds one user row for reading: identity, contact details, group, display status, calendar and
 * chat settings, location and account. It is a plain bean with no logic, and each getter returns
 * what the matching setter last stored. All fields are reference types, so any field never set
 * reads as null.
 */
package ez.metrix.entity.contract;

import java.io.Serializable;

/**
 * A user as the user queries return it.
 */
public class UserContract implements Serializable {

	/**
	 * This class implements Serializable directly, so Java serialization checks this value when it
	 * reads an instance back. Changing it makes instances written under the old value fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long rather than long, so a row without this value reads as null instead of 0; a
	 * caller that unboxes it must check for null first.
	 */
	private Long userId;
	private String userType;
	private String userName;
	private String userFullName;
	private String contactPhone;
	private String email;
	private Long userGroupId;
	private String dispStatus;
	private String calendarColor;
	/**
	 * The three calendarGoogle fields are independent strings, and nothing here keeps them set
	 * together, so one may hold a value while the others are null.
	 */
	private String calendarGoogleId;
	private String calendarGoogleColor;
	private String calendarGoogleEmail;
	private String chatUsername;
	private Long locationId;
	/**
	 * accountId and accountNo are stored separately and not kept in step: setting one leaves the
	 * other as it was.
	 */
	private Long accountId;
	private String accountNo;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
	}

	public String getCalendarColor() {
		return calendarColor;
	}

	public void setCalendarColor(String calendarColor) {
		this.calendarColor = calendarColor;
	}

	public String getCalendarGoogleId() {
		return calendarGoogleId;
	}

	public void setCalendarGoogleId(String calendarGoogleId) {
		this.calendarGoogleId = calendarGoogleId;
	}

	public String getCalendarGoogleColor() {
		return calendarGoogleColor;
	}

	public void setCalendarGoogleColor(String calendarGoogleColor) {
		this.calendarGoogleColor = calendarGoogleColor;
	}

	public String getCalendarGoogleEmail() {
		return calendarGoogleEmail;
	}

	public void setCalendarGoogleEmail(String calendarGoogleEmail) {
		this.calendarGoogleEmail = calendarGoogleEmail;
	}

	public String getChatUsername() {
		return chatUsername;
	}

	public void setChatUsername(String chatUsername) {
		this.chatUsername = chatUsername;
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
}
