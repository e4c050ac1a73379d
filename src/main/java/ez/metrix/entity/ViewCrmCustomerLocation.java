/*
 * Extends ViewCrmCustomer with location fields: name, date, status, an account id and number, last
 * login, last extend date and current expire date; the accessors store each value as given.
 */
package ez.metrix.entity;

import java.util.Date;

/**
 * A location (store) of a customer, with the customer's fields: the expiry scan works on these.
 */
public class ViewCrmCustomerLocation extends ViewCrmCustomer {

	private static final long serialVersionUID = 1L;

	private String locationName;
	private Date locationDate;
	private String locationStatus;
	/**
	 * locationAccountId and locationAccountNo are separate fields with no link between them, so
	 * they can disagree if they are set apart.
	 */
	private Long locationAccountId;
	private String locationAccountNo;
	/**
	 * locationLastLoginDttm is stored and returned by reference, so a caller that changes that
	 * Date changes this bean too.
	 */
	private Date locationLastLoginDttm;
	private Date lastExtendDate;
	/**
	 * currentExpireDate and lastExtendDate are independent: setting one never moves the other, and
	 * either may be null, so any date comparison needs a null check first.
	 */
	private Date currentExpireDate;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Date getLocationDate() {
		return locationDate;
	}

	public void setLocationDate(Date locationDate) {
		this.locationDate = locationDate;
	}

	public String getLocationStatus() {
		return locationStatus;
	}

	public void setLocationStatus(String locationStatus) {
		this.locationStatus = locationStatus;
	}

	public Long getLocationAccountId() {
		return locationAccountId;
	}

	public void setLocationAccountId(Long locationAccountId) {
		this.locationAccountId = locationAccountId;
	}

	public String getLocationAccountNo() {
		return locationAccountNo;
	}

	public void setLocationAccountNo(String locationAccountNo) {
		this.locationAccountNo = locationAccountNo;
	}

	public Date getLocationLastLoginDttm() {
		return locationLastLoginDttm;
	}

	public void setLocationLastLoginDttm(Date locationLastLoginDttm) {
		this.locationLastLoginDttm = locationLastLoginDttm;
	}

	public Date getLastExtendDate() {
		return lastExtendDate;
	}

	public void setLastExtendDate(Date lastExtendDate) {
		this.lastExtendDate = lastExtendDate;
	}

	public Date getCurrentExpireDate() {
		return currentExpireDate;
	}

	public void setCurrentExpireDate(Date currentExpireDate) {
		this.currentExpireDate = currentExpireDate;
	}
}
