/*
 * One state definition as a JavaBean with a name, description, display status, account number,
 * location id and creating and updating users. It holds no Date fields and no numeric account id,
 * so the only account scoping it carries is accountNo with locationId.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * A state that a customer can be in (for example contract signed, spam).
 */
public class CustomerState implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable as fields change; changing it breaks
	 * loading older ones.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, null until set; comparing two ids needs equals rather than ==.
	 */
	private Long customerStateId;
	/**
	 * No uniqueness check exists here, so two instances may hold the same stateName.
	 */
	private String stateName;
	private String description;
	private String dispStatus;
	private String accountNo;
	private Long locationId;
	private String regUser;
	private String updUser;

	public Long getCustomerStateId() {
		return customerStateId;
	}

	public void setCustomerStateId(Long customerStateId) {
		this.customerStateId = customerStateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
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
