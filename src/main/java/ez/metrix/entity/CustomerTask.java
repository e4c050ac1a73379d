/*
 * Holds one task as a flat mutable JavaBean covering its schedule, reminder, assignment, approval
 * and completion, plus copies of the customer, project, follower, creator and contact it relates
 * to. taskType is free text and no field is tied to a type by code, so fields a task does not use
 * stay null, or 0 for the int fields. The class never validates ordering, for example that
 * dueTimeEnd follows dueTime or that completeDate follows assignDate. Accessors store and return
 * values as given, Date objects shared rather than copied, and equals and hashCode come from
 * Object.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A task on a customer: a to-do (type 1), an event (type 2) or a call log (type 3), with its due date,
 * assignee and reminder. The String forms of the dates are set apart from the dates themselves.
 */
public class CustomerTask implements Serializable {

	/**
	 * Fixed at 1 so earlier serialized tasks keep loading; changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long taskId;
	/**
	 * Held as a String, so tests on the type must use equals against String values such as "1",
	 * not int comparisons; null means never set.
	 */
	private String taskType;
	private String taskName;
	private Long customerId;
	private String customerStringId;
	private String customerCode;
	private String customerFullName;
	private String customerPhone;
	private String customerEmail;
	private Long customerProjectId;
	private String projectName;
	private Long followerId;
	private String followerUser;
	private String followerName;
	/**
	 * Free text, stored and returned unchanged with no format check.
	 */
	private String placeName;
	private Long createId;
	private String createUser;
	private String createName;
	private Long contactId;
	private String contactName;
	private String contactPhone;
	private String contactEmail;
	/**
	 * Only held and returned; nothing here acts on the workflow id.
	 */
	private Long workflowId;
	/**
	 * dueDate, dueDateString, dueTime and dueTimeEnd are four independent fields; setting dueDate
	 * does not update dueDateString, so a caller changing one must set the other.
	 */
	private Date dueDate;
	private String dueDateString;
	private Date dueTime;
	private Date dueTimeEnd;
	/**
	 * Set on its own and never computed from dueDate, so moving the due date leaves the reminder
	 * where it was unless the caller changes it too.
	 */
	private Date reminderDate;
	/**
	 * A primitive int that defaults to 0 and cannot hold null; passing a null Integer to
	 * setReminderRepeat throws NullPointerException on unboxing.
	 */
	private int reminderRepeat;
	/**
	 * Any text is accepted, and nothing links it to reminderDate or reminderRepeat.
	 */
	private String reminderStatus;
	/**
	 * assignId, assignUser, assignName and assignDate are independent, so setting an assignee does
	 * not stamp assignDate.
	 */
	private Long assignId;
	private String assignUser;
	private String assignName;
	private Date assignDate;
	/**
	 * The approval group holds an id, a login and a date, with no display name field, and the date
	 * is set separately from the id.
	 */
	private Long approveId;
	private String approveUser;
	private Date approveDate;
	/**
	 * completeDate and completeDateString are set apart; a null completeDate with a filled string,
	 * or the reverse, is possible if a caller sets only one.
	 */
	private Date completeDate;
	private String completeDateString;
	/**
	 * A primitive int: a new task reports priority 0 until set, and a null Integer argument to
	 * setTaskPriority throws NullPointerException.
	 */
	private int taskPriority;
	/**
	 * Boxed Long, null until set, so code sorting tasks by position must handle null before
	 * unboxing.
	 */
	private Long taskPosition;
	private String description;
	private String dispStatus;
	private Long locationId;
	private Long accountId;
	private String accountNo;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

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

	public Long getCustomerProjectId() {
		return customerProjectId;
	}

	public void setCustomerProjectId(Long customerProjectId) {
		this.customerProjectId = customerProjectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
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

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public Long getCreateId() {
		return createId;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public Long getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(Long workflowId) {
		this.workflowId = workflowId;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getDueDateString() {
		return dueDateString;
	}

	public void setDueDateString(String dueDateString) {
		this.dueDateString = dueDateString;
	}

	public Date getDueTime() {
		return dueTime;
	}

	public void setDueTime(Date dueTime) {
		this.dueTime = dueTime;
	}

	public Date getDueTimeEnd() {
		return dueTimeEnd;
	}

	public void setDueTimeEnd(Date dueTimeEnd) {
		this.dueTimeEnd = dueTimeEnd;
	}

	public Date getReminderDate() {
		return reminderDate;
	}

	public void setReminderDate(Date reminderDate) {
		this.reminderDate = reminderDate;
	}

	public int getReminderRepeat() {
		return reminderRepeat;
	}

	public void setReminderRepeat(int reminderRepeat) {
		this.reminderRepeat = reminderRepeat;
	}

	public String getReminderStatus() {
		return reminderStatus;
	}

	public void setReminderStatus(String reminderStatus) {
		this.reminderStatus = reminderStatus;
	}

	public Long getAssignId() {
		return assignId;
	}

	public void setAssignId(Long assignId) {
		this.assignId = assignId;
	}

	public String getAssignUser() {
		return assignUser;
	}

	public void setAssignUser(String assignUser) {
		this.assignUser = assignUser;
	}

	public String getAssignName() {
		return assignName;
	}

	public void setAssignName(String assignName) {
		this.assignName = assignName;
	}

	public Date getAssignDate() {
		return assignDate;
	}

	public void setAssignDate(Date assignDate) {
		this.assignDate = assignDate;
	}

	public Long getApproveId() {
		return approveId;
	}

	public void setApproveId(Long approveId) {
		this.approveId = approveId;
	}

	public String getApproveUser() {
		return approveUser;
	}

	public void setApproveUser(String approveUser) {
		this.approveUser = approveUser;
	}

	public Date getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}

	public Date getCompleteDate() {
		return completeDate;
	}

	public void setCompleteDate(Date completeDate) {
		this.completeDate = completeDate;
	}

	public String getCompleteDateString() {
		return completeDateString;
	}

	public void setCompleteDateString(String completeDateString) {
		this.completeDateString = completeDateString;
	}

	public int getTaskPriority() {
		return taskPriority;
	}

	public void setTaskPriority(int taskPriority) {
		this.taskPriority = taskPriority;
	}

	public Long getTaskPosition() {
		return taskPosition;
	}

	public void setTaskPosition(Long taskPosition) {
		this.taskPosition = taskPosition;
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

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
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

	/**
	 * Returns the stored Date object itself, so mutating it changes this task; the other Date
	 * getters and setters share objects the same way.
	 */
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
