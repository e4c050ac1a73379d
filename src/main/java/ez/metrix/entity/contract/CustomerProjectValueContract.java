package ez.metrix.entity.contract;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Number and weighted value (value x probability) of a set of projects.
 */
public class CustomerProjectValueContract implements Serializable {

	private static final long serialVersionUID = 1L;

	private int totalRecord;
	private BigDecimal amount;

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
