/*
 * Flattens every kind of feed entry into one mutable JavaBean: customer and project columns, the
 * follower, then separate field groups for a post, a task, an event, a contact and an attachment,
 * followed by creator, viewing user, like and comment counts and audit data. Nothing in the class
 * ties newsfeedType to which group is filled, so a caller must know the entry's kind before
 * trusting a group; fields of unused groups stay null, or 0 for the int taskPriority. Accessors
 * store and return values exactly as given, and Date objects are shared rather than copied. Equals
 * and hashCode come from Object, so entries are compared by identity.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of a customer's newsfeed: a post, task, event, contact or attachment, with who made it.
 * The String forms of the dates are set apart from the dates themselves.
 */
public class CustomerNewsfeed implements Serializable {

	/**
	 * Fixed at 1 so serialized entries keep loading as fields change; altering it breaks reading
	 * any instance serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, null until set; compare two ids with equals because == tests object identity.
	 */
	private Long newsfeedId;
	/**
	 * Free text with no enum or check behind it, so any value, including a misspelled type, is
	 * stored as given and read back unchanged.
	 */
	private String newsfeedType;
	private String newsfeedStatus;
	private Long customerId;
	/**
	 * Sits beside the numeric customerId, but the two are set independently, so nothing keeps them
	 * naming the same customer.
	 */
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
	private Long customerPostId;
	private String title;
	private String postDescription;
	private Long customerTaskId;
	private String taskName;
	/**
	 * A primitive int, so a fresh entry reports priority 0 even when it is not a task, and passing
	 * a null Integer to setTaskPriority throws NullPointerException on unboxing.
	 */
	private int taskPriority;
	private String taskDescription;
	private Long taskAssignId;
	private String taskAssignUser;
	private String taskAssignName;
	/**
	 * taskDueDate, taskDueDateString, taskDueTime and taskDueTimeEnd each have their own setter;
	 * none derives another or checks that the end time follows the start time.
	 */
	private Date taskDueDate;
	private String taskDueDateString;
	private Date taskDueTime;
	private Date taskDueTimeEnd;
	private Long customerEventId;
	private String eventName;
	private String eventDescription;
	private Long eventAssignId;
	private String eventAssignUser;
	private String eventAssignName;
	/**
	 * The event schedule fields behave the same as the task ones: four independent values, with no
	 * ordering check between eventDueTime and eventDueTimeEnd.
	 */
	private Date eventDueDate;
	private String eventDueDateString;
	private Date eventDueTime;
	private Date eventDueTimeEnd;
	/**
	 * Only held and returned; the class does nothing with the workflow id beyond storing it.
	 */
	private Long eventWorkflowId;
	private Long customerContactId;
	private String contactName;
	private String contactTitle;
	private String contactPhone;
	private String contactEmail;
	private Long customerAttachmentId;
	private String attachmentName;
	private String fileType;
	private String fileName;
	private String fileUrl;
	/**
	 * Boxed Long that reads null when never set, which callers must tell apart from a real length
	 * of 0 before doing arithmetic on it.
	 */
	private Long fileLength;
	private String attachmentDescription;
	/**
	 * createId, createUser and createName are kept as three separate fields, and no code relates
	 * them to the follower or newsfeedUser groups.
	 */
	private Long createId;
	private String createUser;
	private String createName;
	/**
	 * A second user triple held apart from the creator fields; both are filled only by whatever
	 * caller sets them.
	 */
	private Long newsfeedUserId;
	private String newsfeedUserName;
	private String newsfeedUserFullName;
	/**
	 * A single String, while the like count lives in numOfLike; the class derives neither from the
	 * other, so they agree only if the caller keeps them in step.
	 */
	private String likeUserId;
	/**
	 * Boxed and null until set, so incrementing it or numOfComment without a null check throws
	 * NullPointerException.
	 */
	private Long numOfLike;
	private Long numOfComment;
	private String dispStatus;
	private Long locationId;
	private Long accountId;
	private String accountNo;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;
	/**
	 * Text forms of regDttm and updDttm; setRegDttm and setUpdDttm do not refresh them, so a
	 * caller changing a date must reset its string too.
	 */
	private String regString;
	private String updString;

	public Long getNewsfeedId() {
		return newsfeedId;
	}

	public void setNewsfeedId(Long newsfeedId) {
		this.newsfeedId = newsfeedId;
	}

	public String getNewsfeedType() {
		return newsfeedType;
	}

	public void setNewsfeedType(String newsfeedType) {
		this.newsfeedType = newsfeedType;
	}

	public String getNewsfeedStatus() {
		return newsfeedStatus;
	}

	public void setNewsfeedStatus(String newsfeedStatus) {
		this.newsfeedStatus = newsfeedStatus;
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

	public Long getCustomerPostId() {
		return customerPostId;
	}

	public void setCustomerPostId(Long customerPostId) {
		this.customerPostId = customerPostId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPostDescription() {
		return postDescription;
	}

	public void setPostDescription(String postDescription) {
		this.postDescription = postDescription;
	}

	public Long getCustomerTaskId() {
		return customerTaskId;
	}

	public void setCustomerTaskId(Long customerTaskId) {
		this.customerTaskId = customerTaskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getTaskPriority() {
		return taskPriority;
	}

	public void setTaskPriority(int taskPriority) {
		this.taskPriority = taskPriority;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public Long getTaskAssignId() {
		return taskAssignId;
	}

	public void setTaskAssignId(Long taskAssignId) {
		this.taskAssignId = taskAssignId;
	}

	public String getTaskAssignUser() {
		return taskAssignUser;
	}

	public void setTaskAssignUser(String taskAssignUser) {
		this.taskAssignUser = taskAssignUser;
	}

	public String getTaskAssignName() {
		return taskAssignName;
	}

	public void setTaskAssignName(String taskAssignName) {
		this.taskAssignName = taskAssignName;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it through the returned reference
	 * alters this entry; the same holds for every Date getter here.
	 */
	public Date getTaskDueDate() {
		return taskDueDate;
	}

	public void setTaskDueDate(Date taskDueDate) {
		this.taskDueDate = taskDueDate;
	}

	public String getTaskDueDateString() {
		return taskDueDateString;
	}

	public void setTaskDueDateString(String taskDueDateString) {
		this.taskDueDateString = taskDueDateString;
	}

	public Date getTaskDueTime() {
		return taskDueTime;
	}

	public void setTaskDueTime(Date taskDueTime) {
		this.taskDueTime = taskDueTime;
	}

	public Date getTaskDueTimeEnd() {
		return taskDueTimeEnd;
	}

	public void setTaskDueTimeEnd(Date taskDueTimeEnd) {
		this.taskDueTimeEnd = taskDueTimeEnd;
	}

	public Long getCustomerEventId() {
		return customerEventId;
	}

	public void setCustomerEventId(Long customerEventId) {
		this.customerEventId = customerEventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public Long getEventAssignId() {
		return eventAssignId;
	}

	public void setEventAssignId(Long eventAssignId) {
		this.eventAssignId = eventAssignId;
	}

	public String getEventAssignUser() {
		return eventAssignUser;
	}

	public void setEventAssignUser(String eventAssignUser) {
		this.eventAssignUser = eventAssignUser;
	}

	public String getEventAssignName() {
		return eventAssignName;
	}

	public void setEventAssignName(String eventAssignName) {
		this.eventAssignName = eventAssignName;
	}

	public Date getEventDueDate() {
		return eventDueDate;
	}

	public void setEventDueDate(Date eventDueDate) {
		this.eventDueDate = eventDueDate;
	}

	public String getEventDueDateString() {
		return eventDueDateString;
	}

	public void setEventDueDateString(String eventDueDateString) {
		this.eventDueDateString = eventDueDateString;
	}

	public Date getEventDueTime() {
		return eventDueTime;
	}

	public void setEventDueTime(Date eventDueTime) {
		this.eventDueTime = eventDueTime;
	}

	public Date getEventDueTimeEnd() {
		return eventDueTimeEnd;
	}

	public void setEventDueTimeEnd(Date eventDueTimeEnd) {
		this.eventDueTimeEnd = eventDueTimeEnd;
	}

	public Long getEventWorkflowId() {
		return eventWorkflowId;
	}

	public void setEventWorkflowId(Long eventWorkflowId) {
		this.eventWorkflowId = eventWorkflowId;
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

	public String getContactTitle() {
		return contactTitle;
	}

	public void setContactTitle(String contactTitle) {
		this.contactTitle = contactTitle;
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

	public Long getCustomerAttachmentId() {
		return customerAttachmentId;
	}

	public void setCustomerAttachmentId(Long customerAttachmentId) {
		this.customerAttachmentId = customerAttachmentId;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public Long getFileLength() {
		return fileLength;
	}

	public void setFileLength(Long fileLength) {
		this.fileLength = fileLength;
	}

	public String getAttachmentDescription() {
		return attachmentDescription;
	}

	public void setAttachmentDescription(String attachmentDescription) {
		this.attachmentDescription = attachmentDescription;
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

	public Long getNewsfeedUserId() {
		return newsfeedUserId;
	}

	public void setNewsfeedUserId(Long newsfeedUserId) {
		this.newsfeedUserId = newsfeedUserId;
	}

	public String getNewsfeedUserName() {
		return newsfeedUserName;
	}

	public void setNewsfeedUserName(String newsfeedUserName) {
		this.newsfeedUserName = newsfeedUserName;
	}

	public String getNewsfeedUserFullName() {
		return newsfeedUserFullName;
	}

	public void setNewsfeedUserFullName(String newsfeedUserFullName) {
		this.newsfeedUserFullName = newsfeedUserFullName;
	}

	public String getLikeUserId() {
		return likeUserId;
	}

	public void setLikeUserId(String likeUserId) {
		this.likeUserId = likeUserId;
	}

	public Long getNumOfLike() {
		return numOfLike;
	}

	public void setNumOfLike(Long numOfLike) {
		this.numOfLike = numOfLike;
	}

	public Long getNumOfComment() {
		return numOfComment;
	}

	public void setNumOfComment(Long numOfComment) {
		this.numOfComment = numOfComment;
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

	/**
	 * Returns whatever string was last set, or null, regardless of the current regDttm value.
	 */
	public String getRegString() {
		return regString;
	}

	public void setRegString(String regString) {
		this.regString = regString;
	}

	public String getUpdString() {
		return updString;
	}

	public void setUpdString(String updString) {
		this.updString = updString;
	}
}
