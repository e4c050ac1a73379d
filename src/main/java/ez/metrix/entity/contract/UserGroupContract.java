/*
 * Adds registration and last-update timestamps to a user group row. The setters store the given
 * Date object itself, so a caller that later mutates that Date also changes this bean.
 */
package ez.metrix.entity.contract;

import ez.metrix.entity.UserGroup;

import java.util.Date;

/**
 * A user group as the group queries return it.
 */
public class UserGroupContract extends UserGroup {

	private static final long serialVersionUID = 1L;

	private Date regDttm;
	private Date updDttm;

	public Date getRegDttm() {
		return regDttm;
	}

	public void setRegDttm(Date regDttm) {
		this.regDttm = regDttm;
	}

	public Date getUpdDttm() {
		return updDttm;
	}

	public void setUpdDttm(Date updDttm) {
		this.updDttm = updDttm;
	}
}
