/*
 * Holds one project row: customer and contact fields, name, type and value, a stage id with five
 * stage dates, probability, state and quit-reason ids, won, lost, start and end dates, follower
 * fields and reg/upd data. Each accessor stores or returns its field unchanged, so the bean never
 * advances a stage, sets a date or checks one field against another. All ids and numbers are boxed
 * Long and all dates are mutable Date, so every instance field starts null.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A project (deal) of a customer, with its stages, value, probability and follower.
 */
public class ViewCrmCustomerProject implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long customerProjectId;
	private Long customerId;
	private String customerFullName;
	private String customerPhone;
	private String customerEmail;
	/**
	 * customerContactId, contactName and customerContactPhone hold values copied in when set, not
	 * live links, so they stay as set until a setter replaces them.
	 */
	private Long customerContactId;
	private String contactName;
	private String customerContactPhone;
	private String projectName;
	private String projectType;
	/**
	 * projectValue is a Long and holds whole numbers only, so a value such as 1500.75 must be
	 * rounded or truncated before it can be stored.
	 */
	private Long projectValue;
	/**
	 * stageId and stageDate1 to stageDate5 are independent: setting stageId to 3 leaves every
	 * stage date as it was, so any date that should change with the stage must be set by the
	 * caller.
	 */
	private Long stageId;
	private Date stageDate1;
	private Date stageDate2;
	private Date stageDate3;
	private Date stageDate4;
	private Date stageDate5;
	/**
	 * probabilityPercent has no range check here, so the setter stores any long value, negative
	 * ones included.
	 */
	private Long probabilityPercent;
	private Long projectStateId;
	/**
	 * projectQuitReasonId is a bare id and is not checked against projectStateId, so it may be set
	 * or null whatever the state is.
	 */
	private Long projectQuitReasonId;
	/**
	 * wonDate and lostDate are set independently, and neither setter clears the other.
	 */
	private Date wonDate;
	private Date lostDate;
	/**
	 * startDate and endDate are not checked against each other, so endDate can come before
	 * startDate if it is set that way.
	 */
	private Date startDate;
	private Date endDate;
	private String description;
	private String dispStatus;
	/**
	 * followerId, followerUser, followerName and followerGroupId are four separate fields, and
	 * changing followerId updates none of the others.
	 */
	private Long followerId;
	private String followerUser;
	private String followerName;
	private Long followerGroupId;
	private String accountNo;
	private Long locationId;
	private String regUser;
	/**
	 * regDttm and updDttm are mutable Dates shared by reference with whoever set or read them.
	 */
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	/**
	 * Returns a boxed id, so compare two ids with equals: == compares identity, and separately
	 * boxed values of 1000 are not ==.
	 */
	public Long getCustomerProjectId() {
		return customerProjectId;
	}

	public void setCustomerProjectId(Long customerProjectId) {
		this.customerProjectId = customerProjectId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public Long getCustomerContactId() {
		return customerContactId;
	}

	public void setCustomerContactId(Long customerContactId) {
		this.customerContactId = customerContactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCustomerContactPhone() {
		return customerContactPhone;
	}

	public void setCustomerContactPhone(String customerContactPhone) {
		this.customerContactPhone = customerContactPhone;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	/**
	 * Returns null when unset, so summing values into a long unboxes null and throws
	 * NullPointerException; check for null or supply a default first.
	 */
	public Long getProjectValue() {
		return projectValue;
	}

	public void setProjectValue(Long projectValue) {
		this.projectValue = projectValue;
	}

	public Long getStageId() {
		return stageId;
	}

	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}

	public Date getStageDate1() {
		return stageDate1;
	}

	public void setStageDate1(Date stageDate1) {
		this.stageDate1 = stageDate1;
	}

	public Date getStageDate2() {
		return stageDate2;
	}

	public void setStageDate2(Date stageDate2) {
		this.stageDate2 = stageDate2;
	}

	public Date getStageDate3() {
		return stageDate3;
	}

	public void setStageDate3(Date stageDate3) {
		this.stageDate3 = stageDate3;
	}

	public Date getStageDate4() {
		return stageDate4;
	}

	public void setStageDate4(Date stageDate4) {
		this.stageDate4 = stageDate4;
	}

	public Date getStageDate5() {
		return stageDate5;
	}

	public void setStageDate5(Date stageDate5) {
		this.stageDate5 = stageDate5;
	}

	public Long getProbabilityPercent() {
		return probabilityPercent;
	}

	public void setProbabilityPercent(Long probabilityPercent) {
		this.probabilityPercent = probabilityPercent;
	}

	public Long getProjectStateId() {
		return projectStateId;
	}

	public void setProjectStateId(Long projectStateId) {
		this.projectStateId = projectStateId;
	}

	public Long getProjectQuitReasonId() {
		return projectQuitReasonId;
	}

	public void setProjectQuitReasonId(Long projectQuitReasonId) {
		this.projectQuitReasonId = projectQuitReasonId;
	}

	public Date getWonDate() {
		return wonDate;
	}

	public void setWonDate(Date wonDate) {
		this.wonDate = wonDate;
	}

	public Date getLostDate() {
		return lostDate;
	}

	public void setLostDate(Date lostDate) {
		this.lostDate = lostDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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

	public Long getFollowerId() {
		return followerId;
	}

	public void setFollowerId(Long followerId) {
		this.followerId = followerId;
	}

	public String getFollowerUser() {
		return followerUser;
	}

	public void setFollowerUser(String followerUser) {
		this.followerUser = followerUser;
	}

	public String getFollowerName() {
		return followerName;
	}

	public void setFollowerName(String followerName) {
		this.followerName = followerName;
	}

	public Long getFollowerGroupId() {
		return followerGroupId;
	}

	public void setFollowerGroupId(Long followerGroupId) {
		this.followerGroupId = followerGroupId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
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
