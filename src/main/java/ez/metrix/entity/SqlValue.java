/*
 * Holds a channel name and type with one BigDecimal value under a Long id; the accessors store and
 * return each field as given.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The value of a sales qualified lead by channel.
 */
public class SqlValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long sqlValueId;
	private String channelName;
	private String channelType;
	/**
	 * sqlValue starts null, and BigDecimal equals treats 5.0 and 5.00 as different, so compare
	 * values with compareTo.
	 */
	private BigDecimal sqlValue;

	public Long getSqlValueId() {
		return sqlValueId;
	}

	public void setSqlValueId(Long sqlValueId) {
		this.sqlValueId = sqlValueId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public BigDecimal getSqlValue() {
		return sqlValue;
	}

	public void setSqlValue(BigDecimal sqlValue) {
		this.sqlValue = sqlValue;
	}
}
