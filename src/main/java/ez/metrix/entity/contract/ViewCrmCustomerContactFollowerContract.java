/*
 * Extends a contact row with the customer's string id and full name, the follower and support
 * person of that customer with a group id for each, and a registration time. Every field is a
 * plain holder set by the caller, and none is derived from another.
 */
package ez.metrix.entity.contract;

import ez.metrix.entity.ViewCrmCustomerContactFollower;

import java.util.Date;

/**
 * A contact as the contact queries return it, with its customer's follower and support.
 */
public class ViewCrmCustomerContactFollowerContract extends ViewCrmCustomerContactFollower {

	private static final long serialVersionUID = 1L;

	private String customerStringId;
	private String customerFullName;
	/**
	 * Follower and support are separate pairs of person id and group id. Nothing here requires the
	 * person to belong to the group stored beside it, and any of the four may be null.
	 */
	private Long followerId;
	private Long followerGroupId;
	private Long supportId;
	private Long supportGroupId;
	private Date regDttm;

	public String getCustomerStringId() {
		return customerStringId;
	}

	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public Long getFollowerId() {
		return followerId;
	}

	public void setFollowerId(Long followerId) {
		this.followerId = followerId;
	}

	public Long getFollowerGroupId() {
		return followerGroupId;
	}

	public void setFollowerGroupId(Long followerGroupId) {
		this.followerGroupId = followerGroupId;
	}

	public Long getSupportId() {
		return supportId;
	}

	public void setSupportId(Long supportId) {
		this.supportId = supportId;
	}

	public Long getSupportGroupId() {
		return supportGroupId;
	}

	public void setSupportGroupId(Long supportGroupId) {
		this.supportGroupId = supportGroupId;
	}

	public Date getRegDttm() {
		return regDttm;
	}

	public void setRegDttm(Date regDttm) {
		this.regDttm = regDttm;
	}
}
