/*
 * Holds one attachment row: file details, a copy of the customer's code, name, email and phone,
 * and three actors for upload, creation and assignment, each given as an id, a user and a name. It
 * is a plain bean with no checks, so every field starts null, and the copied customer and actor
 * details stay in step only if whoever fills them keeps them so.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to a customer, such as the recording of a call task (file type 4).
 */
public class CustomerAttachment implements Serializable {

	/**
	 * Fixed at 1 so stored instances remain readable after compatible changes; fields absent from
	 * the stream read null.
	 */
	private static final long serialVersionUID = 1L;

	private Long attachmentId;
	private String attachmentName;
	private String fileName;
	/**
	 * fileType is kept as a String, so a type such as 4 is held as the text "4".
	 */
	private String fileType;
	private String fileUrl;
	/**
	 * fileLength is text too; no number is parsed from it here, so whoever fills it decides its
	 * unit and format.
	 */
	private String fileLength;
	/**
	 * customerId links to the customer, while the four fields below copy that customer's details;
	 * changing the customer does not update them here.
	 */
	private Long customerId;
	private String customerCode;
	private String customerFullName;
	private String customerEmail;
	private String customerPhone;
	/**
	 * taskId is a boxed Long, so an attachment with no task can hold null.
	 */
	private Long taskId;
	/**
	 * uploadId, uploadUser and uploadName describe one person; the same id, user and name pattern
	 * repeats for create and assign.
	 */
	private Long uploadId;
	private String uploadUser;
	private String uploadName;
	private Long createId;
	private String createUser;
	private String createName;
	private Long assignId;
	private String assignUser;
	private String assignName;
	/**
	 * dispStatus is free text; no value is checked here.
	 */
	private String dispStatus;
	/**
	 * accountId and accountNo are set separately, next to locationId; nothing here keeps them
	 * matched.
	 */
	private Long locationId;
	private Long accountId;
	private String accountNo;
	private String regUser;
	/**
	 * regDttm and updDttm are returned as the stored Date objects, so a change made by a caller
	 * shows in this attachment.
	 */
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	/**
	 * Getters return fields as stored, so unboxing an unset id such as getCustomerId() to a long
	 * throws NullPointerException.
	 */
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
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

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getUploadId() {
		return uploadId;
	}

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

	public String getUploadName() {
		return uploadName;
	}

	public void setUploadName(String uploadName) {
		this.uploadName = uploadName;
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
}
