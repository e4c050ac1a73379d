/*
 * Keeps a numeric id plus a name and a value, both raw strings, so callers do any type conversion
 * of the value themselves, and every field reads as null until it is set.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * One row of the account parameters: a name and its value.
 */
public class EzParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long paramId;
	private String paramName;
	private String paramValue;

	public Long getParamId() {
		return paramId;
	}

	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
