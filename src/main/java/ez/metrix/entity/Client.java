/*
 * Carries one device row between the data layer and its callers: the device id, the owning user
 * with a copy of that user's name, a display status and audit users. All fields are boxed or
 * strings, so any of them can be null until it is set.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * A mobile device of a user: its token, and the SNS endpoint that push notifications go to.
 */
public class Client implements Serializable {

	/**
	 * Kept at 1 so serialized clients stay readable when fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private Long clientId;
	private String deviceId;
	private String deviceToken;
	/**
	 * The end point is stored apart from the token; setting one does not change the other.
	 */
	private String deviceEndPoint;
	private Long userId;
	/**
	 * userFullName is a copy held next to userId; nothing here keeps the two in step.
	 */
	private String userFullName;
	private String dispStatus;
	private String regUser;
	private String updUser;

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getDeviceEndPoint() {
		return deviceEndPoint;
	}

	public void setDeviceEndPoint(String deviceEndPoint) {
		this.deviceEndPoint = deviceEndPoint;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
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
