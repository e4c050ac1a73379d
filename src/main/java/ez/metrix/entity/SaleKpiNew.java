/*
 * Holds one dated record per user name with its figures packed in a single data string, plus
 * account and reg/upd fields; the bean neither parses nor builds that string.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The KPI figures of one sales user on one date, packed in one data string.
 */
public class SaleKpiNew implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long saleKpiId;
	/**
	 * date is a mutable Date held by reference, so changing the object passed to setDate or
	 * returned by getDate alters this record's date.
	 */
	private Date date;
	private String userName;
	/**
	 * data is kept exactly as set and its format is not checked here, so any reader must handle
	 * null, empty or malformed text itself.
	 */
	private String data;
	private Long accountId;
	private String accountNo;
	private String regUser;
	private Date regDttm;
	private String updUser;
	private Date updDttm;

	public Long getSaleKpiId() {
		return saleKpiId;
	}

	public void setSaleKpiId(Long saleKpiId) {
		this.saleKpiId = saleKpiId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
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
