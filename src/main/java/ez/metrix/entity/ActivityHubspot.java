/*
 * Holds one link row with its account and audit columns as plain boxed fields behind getters and
 * setters, with no checks or logic, so each field starts null and keeps what a caller sets.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Link between a CRM task and the HubSpot engagement it was synchronized to.
 */
public class ActivityHubspot implements Serializable {

	/**
	 * Fixed at 1 so Java serialization still reads a stored instance after fields are added;
	 * fields missing from the stream read null.
	 */
	private static final long serialVersionUID = 1L;

	private Long activityHubspotId;
	private Long taskId;
	/**
	 * Boxed Long, so the id can be null, which a primitive long could not be.
	 */
	private Long hubspotId;
	private Long accountId;
	private String accountNo;
	private String regUser;
	/**
	 * The getters hand out the stored Date itself, so a caller that changes it changes this row.
	 */
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getActivityHubspotId() {
		return activityHubspotId;
	}

	public void setActivityHubspotId(Long activityHubspotId) {
		this.activityHubspotId = activityHubspotId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getHubspotId() {
		return hubspotId;
	}

	public void setHubspotId(Long hubspotId) {
		this.hubspotId = hubspotId;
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
