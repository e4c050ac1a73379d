/*
 * Stores an id and a key/value pair of strings as a serializable bean with plain accessors that do
 * not validate or trim anything, so a value that was never set stays null, not empty.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * One row of the options table: a key and its value.
 */
public class EzOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long optionId;
	private String optionKey;
	private String optionValue;

	public Long getOptionId() {
		return optionId;
	}

	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}

	public String getOptionKey() {
		return optionKey;
	}

	public void setOptionKey(String optionKey) {
		this.optionKey = optionKey;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
}
