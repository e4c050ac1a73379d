/*
 * Serializable record of sales KPI figures tagged with a channel type, a user and a user group:
 * ids and names, many counts, rates, times and turnover amounts, plus account and audit fields.
 * Every figure is held as a String, so the class does no arithmetic. Rates such as conversionRate
 * are not derived from the counts, and parsing, rounding and formatting belong to the code that
 * fills and reads it. The only typed values are the Long ids and the two audit Dates.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.util.Date;

public class SaleKpi implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes previously stored serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Long saleKpiId;
	/**
	 * Free text; no set of allowed channel values is enforced here.
	 */
	private String channelType;
	private Long userId;
	private String userName;
	private String userFullName;
	/**
	 * The group id and groupName sit beside the user fields, with no check that the user belongs
	 * to that group.
	 */
	private Long userGroupId;
	private String groupName;
	/**
	 * Counts are Strings, so null and "0" are different states; Long.parseLong(null) throws
	 * NumberFormatException, so readers must check before parsing.
	 */
	private String numOfRegister;
	private String numOfBook;
	private String numOfExpect;
	private String numOfCall;
	private String numOfEvent;
	private String numOfNewSign;
	/**
	 * Separate from numOfNewSign; neither is computed from the other.
	 */
	private String numOfNewSignLocation;
	private String numOfContractSigned;
	private String numOfPaying;
	/**
	 * Time values are stored as the given text, with no unit or format fixed by this class;
	 * successTime follows the same rule.
	 */
	private String contractTime;
	private String numOfOfficial;
	/**
	 * Rates are text too, so both "12.5" and "12.5%" are accepted; any percent sign or scale is
	 * the writer's convention.
	 */
	private String conversionRate;
	private String bookRate;
	private String numOfFollow;
	private String numOfWorking;
	private String numOfSuccess;
	private String successTime;
	/**
	 * No link to numOfSuccess is kept: updating a count leaves the matching rate stale until its
	 * own setter is also called.
	 */
	private String successRate;
	private String numOfDishearted;
	private String numOfExtend;
	private String numOfQuit;
	private String numOfQuitConversion;
	private String numOfExpireConversion;
	private String quitRate;
	private String followRate;
	/**
	 * Turnover amounts are Strings, not BigDecimal, so summing them requires parsing each one
	 * first; a value with a thousands separator such as "1,200" makes new BigDecimal throw
	 * NumberFormatException.
	 */
	private String softwareTurnover;
	private String renewTurnover;
	private String hardwareTurnover;
	private String convertTurnover;
	private Long accountId;
	private String accountNo;
	private Date regDttm;
	/**
	 * regUser and updUser are Strings, unlike userId, and nothing ties them to the KPI's own user.
	 */
	private String regUser;	
	private Date updDttm;
	private String updUser;

	public Long getSaleKpiId() {
		return saleKpiId;
	}
	public void setSaleKpiId(Long saleKpiId) {
		this.saleKpiId = saleKpiId;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserFullName() {
		return userFullName;
	}
	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}
	public Long getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getNumOfRegister() {
		return numOfRegister;
	}
	public void setNumOfRegister(String numOfRegister) {
		this.numOfRegister = numOfRegister;
	}
	public String getNumOfBook() {
		return numOfBook;
	}
	public void setNumOfBook(String numOfBook) {
		this.numOfBook = numOfBook;
	}
	public String getNumOfExpect() {
		return numOfExpect;
	}
	public void setNumOfExpect(String numOfExpect) {
		this.numOfExpect = numOfExpect;
	}
	public String getNumOfCall() {
		return numOfCall;
	}
	public void setNumOfCall(String numOfCall) {
		this.numOfCall = numOfCall;
	}
	public String getNumOfEvent() {
		return numOfEvent;
	}
	public void setNumOfEvent(String numOfEvent) {
		this.numOfEvent = numOfEvent;
	}
	public String getNumOfNewSign() {
		return numOfNewSign;
	}
	public void setNumOfNewSign(String numOfNewSign) {
		this.numOfNewSign = numOfNewSign;
	}
	public String getNumOfNewSignLocation() {
		return numOfNewSignLocation;
	}
	public void setNumOfNewSignLocation(String numOfNewSignLocation) {
		this.numOfNewSignLocation = numOfNewSignLocation;
	}
	public String getNumOfContractSigned() {
		return numOfContractSigned;
	}
	public void setNumOfContractSigned(String numOfContractSigned) {
		this.numOfContractSigned = numOfContractSigned;
	}
	public String getNumOfPaying() {
		return numOfPaying;
	}
	public void setNumOfPaying(String numOfPaying) {
		this.numOfPaying = numOfPaying;
	}
	public String getContractTime() {
		return contractTime;
	}
	public void setContractTime(String contractTime) {
		this.contractTime = contractTime;
	}
	public String getNumOfOfficial() {
		return numOfOfficial;
	}
	public void setNumOfOfficial(String numOfOfficial) {
		this.numOfOfficial = numOfOfficial;
	}
	public String getConversionRate() {
		return conversionRate;
	}
	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}
	public String getBookRate() {
		return bookRate;
	}
	public void setBookRate(String bookRate) {
		this.bookRate = bookRate;
	}
	public String getNumOfFollow() {
		return numOfFollow;
	}
	public void setNumOfFollow(String numOfFollow) {
		this.numOfFollow = numOfFollow;
	}
	public String getNumOfWorking() {
		return numOfWorking;
	}
	public void setNumOfWorking(String numOfWorking) {
		this.numOfWorking = numOfWorking;
	}
	public String getNumOfSuccess() {
		return numOfSuccess;
	}
	public void setNumOfSuccess(String numOfSuccess) {
		this.numOfSuccess = numOfSuccess;
	}
	public String getSuccessTime() {
		return successTime;
	}
	public void setSuccessTime(String successTime) {
		this.successTime = successTime;
	}
	public String getNumOfDishearted() {
		return numOfDishearted;
	}
	public void setNumOfDishearted(String numOfDishearted) {
		this.numOfDishearted = numOfDishearted;
	}
	public String getNumOfExtend() {
		return numOfExtend;
	}
	public void setNumOfExtend(String numOfExtend) {
		this.numOfExtend = numOfExtend;
	}
	public String getNumOfQuit() {
		return numOfQuit;
	}
	public void setNumOfQuit(String numOfQuit) {
		this.numOfQuit = numOfQuit;
	}
	public String getNumOfQuitConversion() {
		return numOfQuitConversion;
	}
	public void setNumOfQuitConversion(String numOfQuitConversion) {
		this.numOfQuitConversion = numOfQuitConversion;
	}
	public String getNumOfExpireConversion() {
		return numOfExpireConversion;
	}
	public void setNumOfExpireConversion(String numOfExpireConversion) {
		this.numOfExpireConversion = numOfExpireConversion;
	}
	public String getQuitRate() {
		return quitRate;
	}
	public void setQuitRate(String quitRate) {
		this.quitRate = quitRate;
	}
	public String getFollowRate() {
		return followRate;
	}
	public void setFollowRate(String followRate) {
		this.followRate = followRate;
	}
	public String getSoftwareTurnover() {
		return softwareTurnover;
	}
	public void setSoftwareTurnover(String softwareTurnover) {
		this.softwareTurnover = softwareTurnover;
	}
	public String getRenewTurnover() {
		return renewTurnover;
	}
	public void setRenewTurnover(String renewTurnover) {
		this.renewTurnover = renewTurnover;
	}
	public String getHardwareTurnover() {
		return hardwareTurnover;
	}
	public void setHardwareTurnover(String hardwareTurnover) {
		this.hardwareTurnover = hardwareTurnover;
	}
	public String getConvertTurnover() {
		return convertTurnover;
	}
	public void setConvertTurnover(String convertTurnover) {
		this.convertTurnover = convertTurnover;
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
	public Date getRegDttm() {
		return regDttm;
	}
	/**
	 * Keeps the passed Date reference rather than a copy, so mutating it afterwards changes this
	 * record; setUpdDttm behaves the same way.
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
	public String getSuccessRate() {
		return successRate;
	}
	/**
	 * Like the other rates, stored verbatim with no validation or range check.
	 */
	public void setSuccessRate(String successRate) {
		this.successRate = successRate;
	}
	

	
	
}
