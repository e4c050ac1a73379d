/*
 * Carries a project row together with values the project queries add: customer code and contact
 * email, five stage labels, date strings, last and next activity times, and per-type activity
 * counts. Several values come in two forms, a Date and a String, and the bean never derives one
 * from the other, so whoever fills it must set both to keep them in step. The counts are boxed
 * Longs that stay null until set, while the two activity tallies are ints that default to 0.
 */
package ez.metrix.entity.contract;

import ez.metrix.entity.ViewCrmCustomerProject;

import java.util.Date;

/**
 * A project as the project queries return it: the project, its customer and contact, its statistics,
 * and the String forms of its dates.
 */
public class ViewCrmCustomerProjectContract extends ViewCrmCustomerProject {

	private static final long serialVersionUID = 1L;

	private String customerStringId;
	private String customerCode;
	private String customerContactEmail;
	private Long accountId;
	/**
	 * Five fixed slots, stageString1 to stageString5, rather than a list: a sixth stage label has
	 * nowhere to go, and unused slots stay null.
	 */
	private String stageString1;
	private String stageString2;
	private String stageString3;
	private String stageString4;
	private String stageString5;
	/**
	 * The DateString fields are text only; no Date is parsed from them and no format is checked
	 * here.
	 */
	private String wonDateString;
	private String lostDateString;
	private String startDateString;
	/**
	 * lastActivityDttm and lastActivityDttmString are independent. Setting one leaves the other at
	 * its old value, so sorting by the Date and showing the String can disagree if only one is
	 * updated.
	 */
	private Date lastActivityDttm;
	private String lastActivityDttmString;
	/**
	 * Same pairing as the last-activity fields: the Date and its String form are set separately.
	 */
	private Date nextActivityDttm;
	private String nextActivityDttmString;
	/**
	 * The numOf counts are Long and start as null, not 0. Adding them, for example numOfCall +
	 * numOfTask, throws NullPointerException on unboxing if either one was never set.
	 */
	private Long numOfCall;
	private Long numOfEvent;
	private Long numOfTask;
	private Long numOfNote;
	private Long numOfAttachment;
	private Long numOfOverdue;
	/**
	 * activityPending and activityOverdue are primitive ints, so an unset value reads as 0 and
	 * cannot be told apart from a real zero, unlike numOfOverdue, which stays null until set.
	 */
	private int activityPending;
	private int activityOverdue;
	/**
	 * regString and updDttmString are display text only; neither is parsed or validated here.
	 */
	private String regString;
	private String updDttmString;

	public String getCustomerStringId() {
		return customerStringId;
	}

	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerContactEmail() {
		return customerContactEmail;
	}

	public void setCustomerContactEmail(String customerContactEmail) {
		this.customerContactEmail = customerContactEmail;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getStageString1() {
		return stageString1;
	}

	public void setStageString1(String stageString1) {
		this.stageString1 = stageString1;
	}

	public String getStageString2() {
		return stageString2;
	}

	public void setStageString2(String stageString2) {
		this.stageString2 = stageString2;
	}

	public String getStageString3() {
		return stageString3;
	}

	public void setStageString3(String stageString3) {
		this.stageString3 = stageString3;
	}

	public String getStageString4() {
		return stageString4;
	}

	public void setStageString4(String stageString4) {
		this.stageString4 = stageString4;
	}

	public String getStageString5() {
		return stageString5;
	}

	public void setStageString5(String stageString5) {
		this.stageString5 = stageString5;
	}

	public String getWonDateString() {
		return wonDateString;
	}

	public void setWonDateString(String wonDateString) {
		this.wonDateString = wonDateString;
	}

	public String getLostDateString() {
		return lostDateString;
	}

	public void setLostDateString(String lostDateString) {
		this.lostDateString = lostDateString;
	}

	public String getStartDateString() {
		return startDateString;
	}

	public void setStartDateString(String startDateString) {
		this.startDateString = startDateString;
	}

	public Date getLastActivityDttm() {
		return lastActivityDttm;
	}

	public void setLastActivityDttm(Date lastActivityDttm) {
		this.lastActivityDttm = lastActivityDttm;
	}

	public String getLastActivityDttmString() {
		return lastActivityDttmString;
	}

	public void setLastActivityDttmString(String lastActivityDttmString) {
		this.lastActivityDttmString = lastActivityDttmString;
	}

	public Date getNextActivityDttm() {
		return nextActivityDttm;
	}

	public void setNextActivityDttm(Date nextActivityDttm) {
		this.nextActivityDttm = nextActivityDttm;
	}

	public String getNextActivityDttmString() {
		return nextActivityDttmString;
	}

	public void setNextActivityDttmString(String nextActivityDttmString) {
		this.nextActivityDttmString = nextActivityDttmString;
	}

	public Long getNumOfCall() {
		return numOfCall;
	}

	public void setNumOfCall(Long numOfCall) {
		this.numOfCall = numOfCall;
	}

	public Long getNumOfEvent() {
		return numOfEvent;
	}

	public void setNumOfEvent(Long numOfEvent) {
		this.numOfEvent = numOfEvent;
	}

	public Long getNumOfTask() {
		return numOfTask;
	}

	public void setNumOfTask(Long numOfTask) {
		this.numOfTask = numOfTask;
	}

	public Long getNumOfNote() {
		return numOfNote;
	}

	public void setNumOfNote(Long numOfNote) {
		this.numOfNote = numOfNote;
	}

	public Long getNumOfAttachment() {
		return numOfAttachment;
	}

	public void setNumOfAttachment(Long numOfAttachment) {
		this.numOfAttachment = numOfAttachment;
	}

	public Long getNumOfOverdue() {
		return numOfOverdue;
	}

	public void setNumOfOverdue(Long numOfOverdue) {
		this.numOfOverdue = numOfOverdue;
	}

	public int getActivityPending() {
		return activityPending;
	}

	public void setActivityPending(int activityPending) {
		this.activityPending = activityPending;
	}

	public int getActivityOverdue() {
		return activityOverdue;
	}

	public void setActivityOverdue(int activityOverdue) {
		this.activityOverdue = activityOverdue;
	}

	public String getRegString() {
		return regString;
	}

	public void setRegString(String regString) {
		this.regString = regString;
	}

	public String getUpdDttmString() {
		return updDttmString;
	}

	public void setUpdDttmString(String updDttmString) {
		this.updDttmString = updDttmString;
	}
}
