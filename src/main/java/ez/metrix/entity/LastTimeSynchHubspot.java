/*
 * Holds one named action with its last time, an account id and number, and the reg/upd user and
 * time fields; the accessors read and write these fields directly and contain no logic.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The last time a synchronization (named by its action) ran.
 */
public class LastTimeSynchHubspot implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long lastTimeSynchId;
	private String actionName;
	/**
	 * lastTime is a mutable Date shared by reference: getLastTime hands out the stored object and
	 * setLastTime keeps the caller's object, so changing either one changes this record.
	 */
	private Date lastTime;
	/**
	 * accountId and accountNo are independent fields, so setting one never updates the other and
	 * they can disagree.
	 */
	private Long accountId;
	private String accountNo;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getLastTimeSynchId() {
		return lastTimeSynchId;
	}

	public void setLastTimeSynchId(Long lastTimeSynchId) {
		this.lastTimeSynchId = lastTimeSynchId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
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
