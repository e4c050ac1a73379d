/*
 * Holds a location's id, name, numeric type and description, the dispStatus and isDefault strings,
 * and the reg/upd user and time fields; each accessor reads or writes its field directly.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A location (branch) of an account.
 */
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long locationId;
	private String locationName;
	/**
	 * locationType is a boxed Long, so unboxing it while it is unset throws NullPointerException.
	 */
	private Long locationType;
	private String description;
	private String dispStatus;
	/**
	 * isDefault is a String, not a boolean, so the bean accepts any text or null and leaves its
	 * meaning to callers; compare it with equals, not ==.
	 */
	private String isDefault;
	private String regUser;
	/**
	 * The Date fields start null and are stored and returned by reference, not copied.
	 */
	private Date regDttm;
	private String updUser;
	private Date updDttm;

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

	public Long getLocationType() {
		return locationType;
	}

	public void setLocationType(Long locationType) {
		this.locationType = locationType;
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

	public String getRegUser() {
		return regUser;
	}

	public void setRegUser(String regUser) {
		this.regUser = regUser;
	}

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
