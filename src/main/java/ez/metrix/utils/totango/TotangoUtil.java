package ez.metrix.utils.totango;

import ez.metrix.utils.channel.ChannelUtil;
import ez.metrix.utils.date.DateUtil;
import ez.metrix.utils.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds string-to-string attribute maps for an external account record. The map keys are the
 * attribute names written on the receiving side, so renaming a key changes which field gets
 * written. Every builder returns a new map and always adds "Last Synch From" and "Last Synch
 * Time", so the result is never empty. The sync time is taken when the map is built, not when it
 * is sent.
 */
public class TotangoUtil {
	
	// Account usage status
	public static final String ACCOUNT_USE_STATUS_0_TRIAL = "0";
	/**
	 * Use status codes are compared as strings with useStatus in getIdentifyAttributes. Only these
	 * four values lead to a Status entry there.
	 */
	public static final String ACCOUNT_USE_STATUS_1_OFFICIAL = "1";
	public static final String ACCOUNT_USE_STATUS_2_SUSPEND = "2";
	public static final String ACCOUNT_USE_STATUS_3_RETURN = "3";
	
	// Service package
	public static final Long SERVICE_PACKAGE_FREE = 1l;
	/**
	 * These are compared with Long.equals against serviceId, so a null serviceId matches none of
	 * them and leaves Status unset.
	 */
	public static final Long SERVICE_PACKAGE_BASIC = 2l;
	public static final Long SERVICE_PACKAGE_PRO = 3l;
	public static final Long SERVICE_PACKAGE_CHAIN = 4l;
	
	// Status
	public static final String STATUS_TRIAL = "Trial";
	public static final String STATUS_BASIC = "Basic";
	public static final String STATUS_ADVANCED = "Advanced";
	public static final String STATUS_CHAIN = "Chain";
	public static final String STATUS_EXPIRED = "Expired";
	public static final String STATUS_TERMINATED = "Terminated";
	
	// Payment period
	public static final String PAYMENT_PERIOD_1 = "1"; // Monthly
	/**
	 * These are raw payment period codes. getIdentifyAttributes maps each one to the matching
	 * label below.
	 */
	public static final String PAYMENT_PERIOD_2 = "2"; // Yearly
	public static final String PAYMENT_PERIOD_3 = "3"; // Entire
	public static final String PAYMENT_PERIOD_MONTHLY = "Monthly";
	public static final String PAYMENT_PERIOD_YEARLY = "Yearly";
	public static final String PAYMENT_PERIOD_ENTIRE = "Entire";
	
	public static final String EMPTY_STRING = "EMPTY";
		
	/**
	 * Get follower attributes
	 * @return
	 */
	public static Map<String,String> getFollowerAttributes(String saleManager, String successManager, String saleGroup, String saleBranch, String successGroup, String successBranch) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();

		// 业务经理部分对应
		if (!StringUtils.isNull(saleManager)) {
			// Each field is added only when StringUtils.isNull reports false. A skipped field is
			// left out of the map rather than sent blank.
			attributes.put("Sales Manager", saleManager);
		}
		if (!StringUtils.isNull(saleGroup)) {
			attributes.put("Sales Manager Group", saleGroup);
		}
		if (!StringUtils.isNull(saleBranch)) {
			attributes.put("Sales Manager Branch", saleBranch);
		}
		
		// 成功经理对应
		if (!StringUtils.isNull(successManager)) {
			attributes.put("Success Manager", successManager);
		}
		if (!StringUtils.isNull(successGroup)) {
			attributes.put("Success Manager Group", successGroup);
		}
		if (!StringUtils.isNull(successBranch)) {
			attributes.put("Success Manager Branch", successBranch);
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
		
		return attributes;
	}
	
	
	/**
	 * Get key contact attributes
	 * 
	 * @param keyContactName
	 * @param keyContactPhone
	 * @param keyContactTitle
	 * @return
	 */
	public static Map<String,String> getKeyContactAttributes(String keyContactName, String keyContactPhone, String keyContactTitle) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();

		// 最终联系人
		if (!StringUtils.isNull(keyContactName)) {
			attributes.put("Key Contact Name", keyContactName);
		}
		
		// 联系方式
		if (!StringUtils.isNull(keyContactPhone)) {
			attributes.put("Key Contact Phone", keyContactPhone);
		}
		
		// 联系人职称
		if (!StringUtils.isNull(keyContactTitle)) {
			attributes.put("Key Contact Title", keyContactTitle);
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
		
		return attributes;
	}
	
	
	/**
	 * Get location attributes
	 * 
	 * @param locationType
	 * @param numOfLocation
	 * @param numOfActiveLocation
	 * @return
	 */
	public static Map<String,String> getLocationAttributes(Long locationType, Long numOfLocation, Long numOfActiveLocation) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();
				
		// 门店类型
		if (locationType != null && locationType >= 0) {
			// Negative values are dropped the same way as null, while zero is still sent as "0".
			attributes.put("Location Type", locationType.toString());
		}

		// 门店数量
		if (numOfLocation != null && numOfLocation >= 0) {
			attributes.put("Num Of Location", numOfLocation.toString());
		}
		
		// 有效门店数量
		if (numOfActiveLocation != null && numOfActiveLocation >= 0) {
			attributes.put("Num Of Active Location", numOfActiveLocation.toString());
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
		
		return attributes;
	}
	
	
	/**
	 * Get ticket attributes
	 * 
	 * @param numOfTicket
	 * @param numOfTicketOpen
	 * @return
	 */
	public static Map<String,String> getTicketAttributes(Long numOfTicket, Long numOfTicketOpen) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();
			
		// 总工单数
		if (numOfTicket != null) {
			// Unlike the location counts, negative ticket counts are passed through; only null is
			// dropped.
			attributes.put("Num Of Ticket", numOfTicket.toString());
		}
		
		// 未完成建店工单数
		if (numOfTicketOpen != null) {
			attributes.put("Num Of Ticket Open", numOfTicketOpen.toString());
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));

		return attributes;
	}
	
	
	/**
	 * Get lead score attributes
	 * 
	 * @param leadStatus
	 * @param leadScore
	 * @param qualifiedDate
	 * @return
	 */
	public static Map<String,String> getLeadScoreAttributes(String leadStatus, Long leadScore, Date qualifiedDate) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();
		
		// 客户状态
		if (!StringUtils.isNull(leadStatus)) {
			attributes.put("Lead Status", leadStatus);
		}
		
		// 客户评分
		if (leadScore != null) {
			attributes.put("Lead Score", leadScore.toString());
		}
		
		// 客户升级成功时间
		if (qualifiedDate != null) {
			// Qualified Date carries the time of day. Contract, official and expiry dates
			// elsewhere are sent as yyyy-MM-dd only.
			attributes.put("Qualified Date", DateUtil.convertDate2String(qualifiedDate, "yyyy-MM-dd HH:mm:ss"));
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));

		return attributes;
	}
	
	
	/**
	 * Get identify attributes
	 * @param name
	 * @param countryCode
	 * @param phone
	 * @param email
	 * @param username
	 * @param locationName
	 * @param companyName
	 * @param type
	 * @param title
	 * @param stateId
	 * @param stateName
	 * @param address
	 * @param industryId
	 * @param industryName
	 * @param serviceId
	 * @param serviceName
	 * @param description
	 * @param saleManager
	 * @param ezSaleManager
	 * @param successManager
	 * @param licenses
	 * @param useStatus
	 * @param createDate
	 * @param registerDate
	 * @param contractDate
	 * @param officialDate
	 * @param expireDate
	 * @param softwareSaleAmount
	 * @param hardwareSaleAmount
	 * @param channelType
	 * @param quitReason
	 * @param dispStatus
	 * @param setupStatus
	 * @param setupDate
	 * @param isInvite
	 * @param inviteStatus
	 * @param numOfLocation
	 * @param countryId
	 * @param countryName
	 * @param paymentPeriod
	 * @param successStatus
	 * @param successDate
	 * @param setupManager
	 * @param numOfActiveLocation
	 * @param leadStatus
	 * @param leadScore
	 * @param qualifiedDate
	 * @param customerStatus
	 * @param locationType
	 * @param customerSuccessStatus
	 * @param customerSuccessDate
	 * @param customerStateDate
	 * @param saleGroup
	 * @param saleBranch
	 * @param successGroup
	 * @param successBranch
	 * @return
	 */
	public static Map<String,String> getIdentifyAttributes(String name, String countryCode, 
			String phone, String email, String username, String locationName,
			String companyName, String type, String title,
			Long stateId, String stateName, String address, Long industryId, String industryName, 
			Long serviceId, String serviceName, String description, String saleManager, 
			String ezSaleManager, String successManager, Long licenses, String useStatus, 
			Date createDate, Date registerDate, Date contractDate, Date officialDate, Date expireDate,
			BigDecimal softwareSaleAmount, BigDecimal hardwareSaleAmount, String channelType, String quitReason, 
			String dispStatus, String setupStatus, Date setupDate, String isInvite, String inviteStatus, 
			Long numOfLocation, Long countryId, String countryName, String paymentPeriod, String successStatus, 
			Date successDate, String setupManager, Long numOfActiveLocation, String leadStatus, 
			Long leadScore, Date qualifiedDate, String customerStatus, Long locationType,
			String customerSuccessStatus, Date customerSuccessDate, Date customerStateDate,
			String saleGroup, String saleBranch, String successGroup, String successBranch) {
		// Initialize parameter map
		Map<String,String> attributes = new HashMap<String,String>();

		// Name
		if (!StringUtils.isNull(name)) {
			// This repeats many keys and rules of the smaller builders (Sales Manager, Num Of
			// Location, Lead Score, Location Type). A change to one of those keys or checks has to
			// be made in both places to keep the fields consistent.
			attributes.put("Name", "");
		}
		
		// Phone
		if (!StringUtils.isNull(phone)) {
			// For phone and email only a fixed mask is sent, never the value itself. The entry
			// just marks that a value exists.
			attributes.put("Phone", "*****");
		}
		
		// Email
		if (!StringUtils.isNull(email)) {
			attributes.put("Email", "*****");
		}

		// Username
		if (!StringUtils.isNull(username)) {
			// Mask username with asterisk
			String userNameMasked = username;
			// Usernames longer than six characters keep all but their last three characters and
			// end in "***". For example, "manager01" (9 characters) becomes "manage***". Names of
			// six characters or fewer, such as "admin1", are sent unchanged.
			if (username.length() > 6) {
				userNameMasked = username.substring(0, username.length() - 3);
				userNameMasked += "***";
			}
			attributes.put("Username", userNameMasked);
		}
		
		// Location Name
		if (!StringUtils.isNull(locationName)) {
			attributes.put("Location Name", locationName);
		}
		
		// Company Name
		if (!StringUtils.isNull(companyName)) {
			attributes.put("Company Name", companyName);
		}
		
		// Type
		if (!StringUtils.isNull(type)) {
			attributes.put("Type", type);
		}
		
		// Title
		if (!StringUtils.isNull(title)) {
			attributes.put("Title", title);
		}

		// 门店或集团所在的省份id
		if (stateId != null && stateId >= 0) {
			attributes.put("State Id", stateId.toString());
		}
		
		// 门店或集团所在的省份名称
		if (!StringUtils.isNull(stateName)) {
			attributes.put("State Name", stateName);
		}
		
		// Address
		if (!StringUtils.isNull(address)) {
			attributes.put("Address", address);
		}

		// 行业编号
		if (industryId != null && industryId >= 0) {
			attributes.put("Industry Id", industryId.toString());
		}

		// 行业
		if (!StringUtils.isNull(industryName)) {
			attributes.put("Industry", industryName);
		}

		// Service Package id
		if (serviceId != null && serviceId >= 0) {
			// The package id goes out under "Plan" and the package name under "Service". Status
			// below is derived from the id, not the name.
			attributes.put("Plan", serviceId.toString());
		}
		
		// Service Package name
		if (!StringUtils.isNull(serviceName)) {
			attributes.put("Service", serviceName);
		}
		
		// 备注
		if (!StringUtils.isNull(description)) {
			attributes.put("Description", description);
		}
		
		// 业务经理部分对应
		if (!StringUtils.isNull(saleManager)) {
			attributes.put("Sales Manager", saleManager);
		}
		if (!StringUtils.isNull(saleGroup)) {
			attributes.put("Sales Manager Group", saleGroup);
		}
		if (!StringUtils.isNull(saleBranch)) {
			attributes.put("Sales Manager Branch", saleBranch);
		}
		
		// EZ备货经理部分对应
		if (!StringUtils.isNull(ezSaleManager)) {
			attributes.put("EZ Sale Manager", ezSaleManager);
		}
		
		// 成功经理对应
		if (!StringUtils.isNull(successManager)) {
			attributes.put("Success Manager", successManager);
		}
		if (!StringUtils.isNull(successGroup)) {
			attributes.put("Success Manager Group", successGroup);
		}
		if (!StringUtils.isNull(successBranch)) {
			attributes.put("Success Manager Branch", successBranch);
		}
		
		// 运维经理
		if (!StringUtils.isNull(setupManager)) {
			attributes.put("Setup Manager", setupManager);
		}
		
		// License
		if (licenses != null && licenses >= 0) {
			attributes.put("Licenses", licenses.toString());
		}
		
		// Use Status
		if (!StringUtils.isNull(useStatus)) {
			attributes.put("Use Status", useStatus);
		}
		
		// Create Date
		if (createDate != null) {
			attributes.put("Create Date", DateUtil.convertDate2String(createDate, "yyyy-MM-dd HH:mm:ss"));
		}
		
		// Register Date
		if (registerDate != null) {
			attributes.put("Register Date", DateUtil.convertDate2String(registerDate, "yyyy-MM-dd HH:mm:ss"));
		}
		
		// Contract Date
		if (contractDate != null) {
			attributes.put("Contract Date", DateUtil.convertDate2String(contractDate, "yyyy-MM-dd"));
		}
		
		// Official Date
		if (officialDate != null) {
			attributes.put("Official Date", DateUtil.convertDate2String(officialDate, "yyyy-MM-dd"));
		}
		
		// Expire Date
		if (expireDate != null) {
			// Expire Date
			attributes.put("Expire Date", DateUtil.convertDate2String(expireDate, "yyyy-MM-dd"));
			
			// Status and the renewal or trial expiry dates are derived only when both expireDate
			// and useStatus are present. A useStatus other than 0 to 3 adds neither. A returned
			// account (3) is handled exactly like a trial (0).
			if (!StringUtils.isNull(useStatus)) {
				Date currentDate = new Date();
				
				// currentDate.before(expireDate) is false at the exact expiry instant. From that
				// moment an official account counts as Terminated, and a trial or returned account
				// counts as Expired.
				if (ACCOUNT_USE_STATUS_1_OFFICIAL.equals(useStatus)) {
					// Contract Renewal Date
					attributes.put("Contract Renewal Date", DateUtil.convertDate2String(expireDate, "yyyy-MM-dd"));
					
					// 未到期
					if (currentDate.before(expireDate)) {
						// Status
						if (!SERVICE_PACKAGE_FREE.equals(serviceId) && SERVICE_PACKAGE_BASIC.equals(serviceId)) {
							attributes.put("Status", STATUS_BASIC);
						}
						// For an unexpired official account, Status follows the package: basic,
						// pro and chain map to their labels. The free package, or any other id,
						// leaves Status unset.
						if (SERVICE_PACKAGE_PRO.equals(serviceId)) {
							attributes.put("Status", STATUS_ADVANCED);
						}
						if (SERVICE_PACKAGE_CHAIN.equals(serviceId)) {
							attributes.put("Status", STATUS_CHAIN);
						}
					} else {
						// 已过期
						// Status
						attributes.put("Status", STATUS_TERMINATED);
					}
				} else if (ACCOUNT_USE_STATUS_2_SUSPEND.equals(useStatus)) {
					// 暂停使用
					// Status
					attributes.put("Contract Renewal Date", DateUtil.convertDate2String(expireDate, "yyyy-MM-dd"));
					// A suspended account is Terminated whatever its expiry date, but it still
					// gets a Contract Renewal Date.
					attributes.put("Status", STATUS_TERMINATED);
				} else if (ACCOUNT_USE_STATUS_3_RETURN.equals(useStatus)) {
					// 退回
					// Trial Expiration Date
					attributes.put("Trial Expiration Date", DateUtil.convertDate2String(expireDate, "yyyy-MM-dd"));
					
					// 未到期
					if (currentDate.before(expireDate)) {
						// Status
						attributes.put("Status", STATUS_TRIAL);
					} else {
						// 已过期
						// Status
						attributes.put("Status", STATUS_EXPIRED);
					}
				} else if (ACCOUNT_USE_STATUS_0_TRIAL.equals(useStatus)) {
					// Trial Expiration Date
					attributes.put("Trial Expiration Date", DateUtil.convertDate2String(expireDate, "yyyy-MM-dd"));
					
					// 未到期
					if (currentDate.before(expireDate)) {
						// Status
						attributes.put("Status", STATUS_TRIAL);
					} else {
						// 已过期
						// Status
						attributes.put("Status", STATUS_EXPIRED);
					}
				}
			}
		}
		
		// 累计合同金额（合同金额）
		if (softwareSaleAmount != null) {
			// BigDecimal.toString keeps the scale, so 1200.50 is sent as "1200.50". A negative
			// scale gives exponent form, such as "1.2E+3".
			attributes.put("Contract Value", softwareSaleAmount.toString());
		}

		// 累计硬件金额（硬件投入金额）
		if (hardwareSaleAmount != null) {
			attributes.put("Hardware Value", hardwareSaleAmount.toString());
		}
		
		// Channel Type
		if (!StringUtils.isNull(channelType)) {
			attributes.put("Channel Type", channelType);
			// Both the raw channel code and the name from ChannelUtil are sent, under two separate
			// keys.
			attributes.put("channel", ChannelUtil.getChannelName(channelType));
		}
		
		// 流失原因
		if (!StringUtils.isNull(quitReason)) {
			attributes.put("Quit Reason", quitReason);
		}
		
		// 处置状态
		if (!StringUtils.isNull(dispStatus)) {
			attributes.put("Disp Status", dispStatus);
		}
		
		// 建店状态
		if (!StringUtils.isNull(setupStatus)) {
			attributes.put("Setup Status", setupStatus);
		}
		
		// 建店时间
		if (setupDate != null) {
			attributes.put("Setup Date", DateUtil.convertDate2String(setupDate, "yyyy-MM-dd"));
		}
		
		// Is Invite
		if (!StringUtils.isNull(isInvite)) {
			attributes.put("Is Invite", isInvite);
		}
		
		// 邀约状态
		if (!StringUtils.isNull(inviteStatus)) {
			attributes.put("Invite Status", inviteStatus);
		}

		// 门店数量
		if (numOfLocation != null && numOfLocation >= 0) {
			attributes.put("Num Of Location", numOfLocation.toString());
		}
		
		// 有效门店数量
		if (numOfActiveLocation != null && numOfActiveLocation >= 0) {
			attributes.put("Num Of Active Location", numOfActiveLocation.toString());
		}
		
		// Lead Status
		if (!StringUtils.isNull(leadStatus)) {
			attributes.put("Lead Status", leadStatus);
		}

		// Lead Score
		if (leadScore != null) {
			attributes.put("Lead Score", leadScore.toString());
		}
		
		// Qualified Date
		if (qualifiedDate != null) {
			attributes.put("Qualified Date", DateUtil.convertDate2String(qualifiedDate, "yyyy-MM-dd HH:mm:ss"));
		}
		
		// 国家编号
		if (countryId != null && countryId >= 0) {
			attributes.put("Country Id", countryId.toString());
		}
		
		// 国家名称
		if (!StringUtils.isNull(countryName)) {
			attributes.put("Country Name", countryName);
		}
		
		// 付款方式
		if (!StringUtils.isNull(paymentPeriod)) {
			// Codes other than 1, 2 and 3 leave Payment Period out entirely instead of sending the
			// raw code.
			if (PAYMENT_PERIOD_1.equals(paymentPeriod)) {
				attributes.put("Payment Period", PAYMENT_PERIOD_MONTHLY);
			} else if (PAYMENT_PERIOD_2.equals(paymentPeriod)) {
				attributes.put("Payment Period", PAYMENT_PERIOD_YEARLY);
			} else if (PAYMENT_PERIOD_3.equals(paymentPeriod)) {
				attributes.put("Payment Period", PAYMENT_PERIOD_ENTIRE);
			}
		}

		// Success Status
		if (!StringUtils.isNull(successStatus)) {
			attributes.put("Success Status", successStatus);
		}
		
		// Success Date
		if (successDate != null) {
			attributes.put("Success Date", DateUtil.convertDate2String(successDate, "yyyy-MM-dd"));
		}
		
		// 门店类型
		if (locationType != null && locationType >= 0) {
			attributes.put("Location Type", locationType.toString());
		}

		// Customer Status
		if (!StringUtils.isNull(customerStatus)) {
			attributes.put("Customer Status", customerStatus);
		}

		// Customer Success Status
		if (!StringUtils.isNull(customerSuccessStatus)) {
			attributes.put("Customer Success Status", customerSuccessStatus);
		}
		
		// Customer Success Date
		if (customerSuccessDate != null) {
			attributes.put("Customer Success Date", DateUtil.convertDate2String(customerSuccessDate, "yyyy-MM-dd"));
		}
		
		// Customer State Date
		if (customerStateDate != null) {
			attributes.put("Customer State Date", DateUtil.convertDate2String(customerStateDate, "yyyy-MM-dd"));
		}
		
		// Last Synch From
		attributes.put("Last Synch From", "EzLight");

		// Last Synch Time
		attributes.put("Last Synch Time", DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm:ss"));

		return attributes;
	}

}
