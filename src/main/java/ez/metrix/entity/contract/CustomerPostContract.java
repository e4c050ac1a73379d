/*
 * Carries one post row plus columns the post queries join in: the customer's string id and the
 * follower's id, user name and display name. The added fields are plain holders with no checks;
 * each stays null until its setter is called, so a query that omits a column leaves it null.
 */
package ez.metrix.entity.contract;

import ez.metrix.entity.CustomerPost;

/**
 * A post as the post queries return it, with the customer's follower.
 */
public class CustomerPostContract extends CustomerPost {

	private static final long serialVersionUID = 1L;

	private String customerStringId;
	private Long followerId;
	private String followerUser;
	private String followerName;

	public String getCustomerStringId() {
		return customerStringId;
	}

	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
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
}
