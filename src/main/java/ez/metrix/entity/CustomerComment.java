/*
 * Serializable record of one comment: its text, its author, like data, display status, account and
 * location, and registration and update audit fields. The long constructor fills the content and
 * ownership fields in one call. The key, the timestamps, their string forms and the update user
 * are filled afterwards through setters. Nothing here validates or links the values; every field
 * is an object type and reads back null until set.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

public class CustomerComment implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long commentId;
	private Long newsfeedId;
	private String newsfeedType;
	/**
	 * The post, request, task, event and attachment ids are independent nullable Longs; no code
	 * here requires exactly one of them to be set, so callers decide which apply.
	 */
	private Long customerPostId;
	private Long customerRequestId;
	private Long customerTaskId;
	private Long customerEventId;
	private Long customerAttachmentId;
	private String commentContent;
	private Long commentUserId;
	private String commentUserName;
	private String commentUserFullName;
	/**
	 * Held as a String, unlike the Long user ids, so its contents are whatever text the caller
	 * stores.
	 */
	private String likeUserId;
	/**
	 * Boxed, so it stays null rather than 0 until set; unboxing a null count into a long throws
	 * NullPointerException.
	 */
	private Long numOfLike;
	private String dispStatus;
	private Long accountId;
	private String accountNo;
	private Long locationId;
	private Date regDttm;
	/**
	 * Text form kept beside regDttm; neither setter updates the other, so the two can disagree
	 * unless callers set both.
	 */
	private String regString;
	private String regUser;	
	private Date updDttm;
	/**
	 * Same arrangement as regString: updDttmString is never derived from updDttm.
	 */
	private String updDttmString;
	private String updUser;

	public CustomerComment() {
	}

	/**
	 * Leaves commentId, regDttm, regString, updDttm, updDttmString and updUser null, so commentId
	 * reads null until setCommentId is called.
	 */
	public CustomerComment(Long newsfeedId, String newsfeedType, Long customerPostId, Long customerRequestId,
			Long customerTaskId, Long customerEventId, Long customerAttachmentId, String commentContent, Long commentUserId,
			String commentUserName, String commentUserFullName, String likeUserId, Long numOfLike, String dispStatus,
			Long accountId, String accountNo, Long locationId, String regUser) {
		
		this.newsfeedId=newsfeedId;
		this.newsfeedType=newsfeedType;
		this.customerPostId=customerPostId;
		this.customerRequestId=customerRequestId;
		this.customerTaskId=customerTaskId;
		this.customerEventId=customerEventId;
		this.customerAttachmentId=customerAttachmentId;
		this.commentContent=commentContent;
		this.commentUserId=commentUserId;
		this.commentUserName=commentUserName;
		this.commentUserFullName=commentUserFullName;
		this.likeUserId=likeUserId;
		this.numOfLike=numOfLike;
		this.dispStatus=dispStatus;
		this.accountId=accountId;
		this.accountNo=accountNo;
		this.locationId=locationId;
		this.regUser=regUser;
	}

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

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

	public Long getCustomerPostId() {
		return customerPostId;
	}

	public void setCustomerPostId(Long customerPostId) {
		this.customerPostId = customerPostId;
	}

	public Long getCustomerRequestId() {
		return customerRequestId;
	}

	public void setCustomerRequestId(Long customerRequestId) {
		this.customerRequestId = customerRequestId;
	}

	public Long getCustomerTaskId() {
		return customerTaskId;
	}

	public void setCustomerTaskId(Long customerTaskId) {
		this.customerTaskId = customerTaskId;
	}

	public Long getCustomerEventId() {
		return customerEventId;
	}

	public void setCustomerEventId(Long customerEventId) {
		this.customerEventId = customerEventId;
	}

	public Long getCustomerAttachmentId() {
		return customerAttachmentId;
	}

	public void setCustomerAttachmentId(Long customerAttachmentId) {
		this.customerAttachmentId = customerAttachmentId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public Long getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(Long commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentUserFullName() {
		return commentUserFullName;
	}

	public void setCommentUserFullName(String commentUserFullName) {
		this.commentUserFullName = commentUserFullName;
	}

	public String getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(String dispStatus) {
		this.dispStatus = dispStatus;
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

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Date getRegDttm() {
		return regDttm;
	}

	/**
	 * Stores the caller's Date reference itself, so later changes to that Date object show through
	 * getRegDttm; setUpdDttm behaves the same way.
	 */
	public void setRegDttm(Date regDttm) {
		this.regDttm = regDttm;
	}

	public String getRegUser() {
		return regUser;
	}

	public void setRegUser(String regUser) {
		this.regUser = regUser;
	}

	public Date getUpdDttm() {
		return updDttm;
	}

	public void setUpdDttm(Date updDttm) {
		this.updDttm = updDttm;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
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
