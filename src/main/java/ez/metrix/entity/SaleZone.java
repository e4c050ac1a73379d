/*
 * Holds a zone's id and name, three id-list strings and the reg/upd fields. The lists stay raw
 * text, and this class does no splitting or validation of them, so every consumer parses them
 * itself.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A sales zone: the countries, zones and states (comma-separated ids) it covers.
 */
public class SaleZone implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long saleZoneId;
	private String saleZoneName;
	/**
	 * countryIds, zoneIds and stateIds are plain strings, so a caller must split them itself:
	 * "3,7" yields ids 3 and 7 only after splitting on the comma and parsing each part, and null
	 * or empty text must be handled before that step.
	 */
	private String countryIds;
	private String zoneIds;
	private String stateIds;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getSaleZoneId() {
		return saleZoneId;
	}

	public void setSaleZoneId(Long saleZoneId) {
		this.saleZoneId = saleZoneId;
	}

	public String getSaleZoneName() {
		return saleZoneName;
	}

	public void setSaleZoneName(String saleZoneName) {
		this.saleZoneName = saleZoneName;
	}

	public String getCountryIds() {
		return countryIds;
	}

	public void setCountryIds(String countryIds) {
		this.countryIds = countryIds;
	}

	public String getZoneIds() {
		return zoneIds;
	}

	public void setZoneIds(String zoneIds) {
		this.zoneIds = zoneIds;
	}

	public String getStateIds() {
		return stateIds;
	}

	public void setStateIds(String stateIds) {
		this.stateIds = stateIds;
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
