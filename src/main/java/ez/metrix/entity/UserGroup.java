/*
 * Holds one group row: its id, parent id, depth and path string, name, description, two status
 * strings, account, location and reg/upd users; the accessors store each value as given.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * A group (team) of users, kept as a tree by parent, depth and path.
 */
public class UserGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userGroupId;
	/**
	 * parentId, levelDepth and treePath are separate fields that no setter keeps in step: changing
	 * parentId leaves the depth and the path as they were, so callers must update all three
	 * together.
	 */
	private Long parentId;
	/**
	 * levelDepth is a primitive int, so unlike the Long ids it is never null and reads 0 when
	 * unset, which cannot be told apart from a stored 0.
	 */
	private int levelDepth;
	private String treePath;
	private String groupName;
	private String description;
	private String dispStatus;
	/**
	 * isDefault is free text, so compare it with equals rather than ==.
	 */
	private String isDefault;
	private String accountNo;
	private Long locationId;
	private String regUser;
	private String updUser;

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public int getLevelDepth() {
		return levelDepth;
	}

	public void setLevelDepth(int levelDepth) {
		this.levelDepth = levelDepth;
	}

	public String getTreePath() {
		return treePath;
	}

	public void setTreePath(String treePath) {
		this.treePath = treePath;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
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

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}
}
