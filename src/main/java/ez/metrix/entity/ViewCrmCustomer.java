/*
 * Holds one flattened customer row as a plain serializable bean. Contact data, account and
 * location keys, lifecycle dates and statuses, staff assignments, usage counters and first-visit
 * tracking values sit side by side as private fields. Callers fill it in one of three ways: the
 * 27-argument constructor, the constructor that copies 23 basic fields from a Customer, or setters
 * one field at a time. They then read it back through getters. The accessors store and return
 * values exactly as given, with no checks, conversion, defaulting or copying. Any field no
 * constructor or setter has touched stays null, or 0 for the int fields.
 */
package ez.metrix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Serializable with no custom writeObject or readObject, so default Java serialization
 * writes every non-static field. Every field type used here (Long, String, Date, BigDecimal,
 * byte[] and int) is serializable, so nothing needs to be transient. There is no equals, hashCode
 * or toString override, so two instances holding identical data compare unequal, and hash-based
 * collections treat them by identity.
 */
public class ViewCrmCustomer implements Serializable {

	/**
	 * Fixed at 1 so that adding or removing fields does not change the stream version. An older
	 * serialized instance still reads into this class: fields added since are left at null or 0,
	 * and fields since dropped are ignored. Changing the declared type of an existing field is a
	 * different matter and makes older streams fail to read.
	 */
	private static final long serialVersionUID = 1L;

	// Fields

	private Long customerId;
	/**
	 * String counterpart of customerId. No constructor or accessor derives either one from the
	 * other, so a caller that sets only customerId leaves this null, and the reverse.
	 */
	private String customerStringId;
	/**
	 * Set by both constructors, like customerType and customerFullName below. channelType, the
	 * company fields and the partner fields in between are reachable only through setters.
	 */
	private String customerCode;
	private String customerType;
	private String channelType;
	private String customerFullName;
	private String companyName;
	private String companyTitle;
	private String companyTime;
	private String companySize;
	/**
	 * Partner and duplicate details are each an id, code or name set by separate setters. Nothing
	 * keeps a trio consistent, so a caller that replaces duplicateId must also replace
	 * duplicateCode and duplicateName itself, or the three will describe different records.
	 */
	private Long partnerId;
	private String partnerName;
	private String partnerEmployee;
	private Long duplicateId;
	private String duplicateCode;
	private String duplicateName;
	private Long industryId;
	private String industryName;
	/**
	 * Raw bytes kept by reference. The setter stores the caller's array and the getter hands that
	 * same array back, so writing into either array changes this object's content. Default
	 * serialization writes the whole array into every serialized copy of the object.
	 */
	private byte[] avatarImageContent;
	/**
	 * The state, category and loyalty ids are nullable Longs. Both constructors set
	 * customerStateId and customerCategoryId, while loyaltyCategoryId stays null unless
	 * setLoyaltyCategoryId is called.
	 */
	private Long customerStateId;
	private Long customerCategoryId;
	private Long loyaltyCategoryId;
	/**
	 * Each contact channel is a main value plus two Ext strings, with no format check. The
	 * Customer-copy constructor fills contactPhone, phone, email and their extensions, but leaves
	 * mobile, fax, yahoo and skype null.
	 */
	private String contactPhone;
	private String phone;
	private String phoneExt1;
	private String phoneExt2;
	private String mobile;
	private String mobileExt1;
	private String mobileExt2;
	private String fax;
	private String faxExt1;
	private String faxExt2;
	private String email;
	private String emailExt1;
	private String emailExt2;
	private String yahoo;
	private String skype;
	private String website;
	/**
	 * Flag-like values such as newsletterOption, isDefault, isLead and convertFromLead are
	 * Strings, not booleans, so each can hold null, empty or any text. Nothing here normalizes
	 * them, so readers should compare with "expected".equals(field), which also returns false
	 * rather than throwing when the field is null.
	 */
	private String newsletterOption;
	private String idcard;
	private String isDefault;
	private String isLead;
	private String convertFromLead;
	private String gender;
	private String married;
	/**
	 * birthday and birthdayString are independent fields. Both constructors set only the Date, and
	 * the String stays null until setBirthdayString is called. Code that changes one must set the
	 * other too if both are read. The same pairing holds for lastBuyDttm, regDttm and updDttm with
	 * their String partners.
	 */
	private Date birthday;
	private String birthdayString;
	/**
	 * The five place ids from country down to district are separate nullable Longs. Nothing checks
	 * that a districtId belongs to the stored cityId, or that a lower level is set only when the
	 * level above it is.
	 */
	private Long countryId;
	private Long zoneId;
	private Long stateId;
	private Long cityId;
	private Long districtId;
	private String address;
	private String description;
	private String dispStatus;
	private Date lastBuyDttm;
	private String lastBuyDttmString;
	/**
	 * These totals stay null until set, and null here is not zero, so code that adds them must
	 * handle null first. BigDecimal.equals compares scale as well as value: 1.0 and 1.00 are
	 * unequal by equals but equal by compareTo, which matters when comparing totals.
	 */
	private BigDecimal totalBalanceAmount;
	private BigDecimal totalLoanAmount;
	private BigDecimal totalTurnover;
	private BigDecimal totalLoyaltyPoints;

	/**
	 * Set only through setAccountDomain. Neither constructor fills it, although both set accountId
	 * and accountNo.
	 */
	private String accountDomain;
	private Long locationId;
	private Long accountId;
	private String accountNo;
	private Date regDttm;
	private String regDttmString;
	private String regUser;
	private Date updDttm;
	private String updDttmString;
	private String updUser;
	/**
	 * levelDepth is a primitive int, so it reads 0 when never set. Unlike the neighbouring Long
	 * parentId, it cannot mark "unknown" with null, so a depth of 0 and an unset depth look the
	 * same.
	 */
	private String categoryName;
	private Long parentId;
	private int levelDepth;
	private String treePath;
	private String stateName;
	private Long subscriberId;
	private String subscriberName;
	private String salesforceId;
	private Long zendeskId;
	private Long locationType;
	private String registerUser;
	private String registerName;
	/**
	 * The lifecycle dates from registerDate to expireDate are separate nullable Date fields.
	 * Nothing here enforces an order between them; for example, an expireDate earlier than
	 * registerDate is stored as given.
	 */
	private Date registerDate;
	private Date activateDate;
	private Date contractDate;
	private Long bookOfficialId;
	private Date bookOfficialDate;
	private Date officialDate;
	private Date extendDate;
	private Date suspendDate;
	private Date notifyDate;
	/**
	 * Primitive int counter defaulting to 0, so an instance built by either constructor reports no
	 * notifications until setTotalNotify is called.
	 */
	private int totalNotify;
	private Date expireDate;
	private String expireStatus;
	private String quitReason;
	private String lockUser;
	private String lockName;
	private Date lockDate;
	private Long setupId;
	private String setupUser;
	private String setupName;
	private Long setupGroupId;
	private String setupStatus;
	private Date setupDate;
	private String useStatus;
	private String needStatus;
	private String successStatus;
	private Long successId;
	private Date successDate;
	private String customerSuccessStatus;
	private Date customerSuccessDate;
	private Date customerStateDate;
	private String holdStatus;
	/**
	 * totalLocation, activeLocation and totalPos are primitive ints defaulting to 0. No relation
	 * between them is checked, so activeLocation 5 with totalLocation 3 is accepted as is.
	 */
	private int totalLocation;
	private int activeLocation;
	private int totalPos;
	private Long migrateSubscriberId;
	private String migrateUseStatus;
	private String migrateStatus;
	private String isInvite;
	private String inviteCode;
	private String inviteStatus;
	private String inviteMessage;
	private String paymentPeriod;
	private String leadStatus;
	/**
	 * Nullable Long score. The neighbouring lastUpdateScoreDate, lastUpgradeDate and
	 * lastDowngradeDate are set independently and are not touched when the score changes.
	 */
	private Long leadScore;
	private Date qualifiedDate;
	private Date lastUpdateScoreDate;
	private Date lastUpgradeDate;
	private Date lastDowngradeDate;
	private String isPromoter;
	/**
	 * Invite counters are nullable Longs set independently. Nothing checks that
	 * numOfInviteRegister or numOfInviteOfficial stay at or below numOfInvite, or that
	 * firstInviteDate precedes lastInviteDate.
	 */
	private Long numOfInvite;
	private Long numOfInviteRegister;	
	private Long numOfInviteOfficial;
	private Date firstInviteDate;
	private Date lastInviteDate;
	
	// CRM details
	private Long statisticId;
	/**
	 * Login and logout times are stored as given, with no ordering check. A lastLogoutDttm earlier
	 * than lastLoginDttm is accepted.
	 */
	private Date lastLoginDttm;
	private Date lastLogoutDttm;
	private Long numOfLogin;
	private Long numOfAction;
	/**
	 * The durations and engagementScore are BigDecimal while the counts beside them are Long, so
	 * mixed arithmetic needs an explicit conversion such as BigDecimal.valueOf(numOfLogin), which
	 * fails with NullPointerException if the count was never set.
	 */
	private BigDecimal durationLogin;
	private Long numOfLoginDay;
	private Long numOfLoginWeek;
	private Long numOfLoginMonth;
	private BigDecimal durationLoginWeek;
	private BigDecimal engagementScore;	
	private Long numOfWebVisit;
	private Long numOfWebPageView;
	/**
	 * The follower assignment spans six fields: id, user, name, group id, default flag and date.
	 * The 27-argument constructor sets the first four, while followerIsDefault and followDate are
	 * reachable only through their setters.
	 */
	private Long followerId;
	private String followerUser;
	private String followerName;
	private Long followerGroupId;
	private String followerIsDefault;
	private Date followDate;
	/**
	 * The support assignment has the same six-field shape as the follower one. Neither constructor
	 * sets any of it, so all six stay null until their setters run.
	 */
	private Long supportId;
	private String supportUser;
	private String supportName;
	private Long supportGroupId;
	private String supportIsDefault;
	private Date supportDate;
	/**
	 * The checkBant assignment also has six fields of its own: id, user, name, group id, default
	 * flag and date. It is filled only through setters.
	 */
	private Long checkBantId;	
	private String checkBantUser;
	private String checkBantName;
	private Long checkBantGroupId;
	private String checkBantIsDefault;
	private Date checkBantDate;
	/**
	 * The sdr assignment is five fields: id, user, name, group id and default flag. It is filled
	 * only through setters.
	 */
	private Long sdrId;	
	private String sdrUser;
	private String sdrName;
	private Long sdrGroupId;
	private String sdrIsDefault;
	private String spyStatus;
	private String warvStatus;
	/**
	 * The initial* values are plain Strings recorded as given. initialLatitude and
	 * initialLongitude are text too, so callers that need numbers must parse them and handle null
	 * or malformed values themselves.
	 */
	private String initialRefererUrl;
	private String initialRefererDomain;
	private String initialOperatingSystem;
	private String initialDevice;
	private String initialBrowser;
	private String initialIpAddress;
	private String initialGeoLocation;
	private String initialLatitude;
	private String initialLongitude;
	private String initialMetaDescription;
	private String landingPage;
	private String originChannelType;
	private String deviceType;
	
	/**
	 * The utm* fields hold campaign tag values as separate Strings with no parsing or decoding
	 * applied here.
	 */
	private String utmSource;
	private String utmMedium;
	private String utmContent;
	private String utmCampaign;
	private String utmTerm;
	/**
	 * The sql id, status and date are set independently; a status can be stored without a date,
	 * and the reverse.
	 */
	private Long sqlId;
	private String sqlStatus;
	private Date sqlDate;
	private String bookStatus;

	// Constructors

	/** default constructor */
	public ViewCrmCustomer() {
	}

	/** constructor with the basic customer, follower and account fields */
	public ViewCrmCustomer(Long customerId, String customerCode,
			String customerFullName, String contactPhone, String phone,
			String phoneExt1, String phoneExt2, String email, 
			String emailExt1, String emailExt2, String website,
			String address, Date lastBuyDttm, String customerType, 
			Long customerStateId, Long customerCategoryId, Date birthday, String dispStatus,
			Long followerId, String followerUser, String followerName, Long followerGroupId,
			Long accountId, String accountNo, Long locationId, String regUser, String updUser) {
		// Copies each of the 27 arguments straight into the field of the same name. Many
		// neighbouring parameters share a type, so swapping two arguments, for example
		// contactPhone and phone, still compiles and silently stores each value in the other's
		// field. Every field outside this list keeps its default: null for objects, and 0 for ints
		// such as levelDepth and totalPos.
		super();
		this.customerId = customerId;
		this.customerCode = customerCode;
		this.customerFullName = customerFullName;
		this.contactPhone = contactPhone;
		this.phone = phone;
		this.phoneExt1 = phoneExt1;
		this.phoneExt2 = phoneExt2;
		this.email = email;
		this.emailExt1 = emailExt1;
		this.emailExt2 = emailExt2;
		this.website = website;
		this.address = address;
		this.lastBuyDttm = lastBuyDttm;
		this.customerType = customerType;
		this.customerStateId = customerStateId;
		this.customerCategoryId = customerCategoryId;
		this.birthday = birthday;
		this.dispStatus = dispStatus;
		this.followerId = followerId;
		this.followerUser = followerUser;
		this.followerName = followerName;
		this.followerGroupId = followerGroupId;
		this.accountId = accountId;
		this.accountNo = accountNo;
		this.locationId = locationId;
		this.regUser = regUser;
		this.updUser = updUser;
	}

	/** copies the basic fields of a customer */
	public ViewCrmCustomer(Customer cus) {

		// Reads 23 values through the Customer getters and stores them as returned, with no copy
		// made here. A null cus throws NullPointerException at the first getter call, before any
		// field is set. Unlike the 27-argument constructor, this sets none of the follower fields,
		// so followerId, followerUser, followerName and followerGroupId stay null until set
		// separately.
		customerId = cus.getCustomerId();
		customerCode = cus.getCustomerCode();
		customerFullName = cus.getCustomerFullName();
		contactPhone = cus.getContactPhone();
		phone = cus.getPhone();
		phoneExt1 = cus.getPhoneExt1();
		phoneExt2 = cus.getPhoneExt2();
		email = cus.getEmail();
		emailExt1 = cus.getEmailExt1();
		emailExt2 = cus.getEmailExt2();
		website = cus.getWebsite();
		address = cus.getAddress();
		lastBuyDttm = cus.getLastBuyDttm();
		customerType = cus.getCustomerType();
		customerStateId = cus.getCustomerStateId();
		customerCategoryId = cus.getCustomerCategoryId();
		birthday = cus.getBirthday();
		dispStatus = cus.getDispStatus();
		accountId = cus.getAccountId();
		accountNo = cus.getAccountNo();
		locationId = cus.getLocationId();
		regUser = cus.getRegUser();
		updUser = cus.getUpdUser();
	}

	// Property accessors

	public Long getCustomerId() {
		return customerId;
	}

	/**
	 * Accepts null or any value. Nothing here checks that the id stays non-null, and
	 * customerStringId is not updated along with it.
	 */
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyTitle() {
		return companyTitle;
	}

	public void setCompanyTitle(String companyTitle) {
		this.companyTitle = companyTitle;
	}

	public String getCompanyTime() {
		return companyTime;
	}

	public void setCompanyTime(String companyTime) {
		this.companyTime = companyTime;
	}

	public String getCompanySize() {
		return companySize;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}

	public Long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerEmployee() {
		return partnerEmployee;
	}

	public void setPartnerEmployee(String partnerEmployee) {
		this.partnerEmployee = partnerEmployee;
	}

	public Long getDuplicateId() {
		return duplicateId;
	}

	public void setDuplicateId(Long duplicateId) {
		this.duplicateId = duplicateId;
	}

	public String getDuplicateCode() {
		return duplicateCode;
	}

	public void setDuplicateCode(String duplicateCode) {
		this.duplicateCode = duplicateCode;
	}

	public String getDuplicateName() {
		return duplicateName;
	}

	public void setDuplicateName(String duplicateName) {
		this.duplicateName = duplicateName;
	}

	public Long getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Long industryId) {
		this.industryId = industryId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	/**
	 * Returns the stored array itself, so callers that must not affect this object should copy it
	 * with clone() before changing it.
	 */
	public byte[] getAvatarImageContent() {
		return avatarImageContent;
	}

	public void setAvatarImageContent(byte[] avatarImageContent) {
		this.avatarImageContent = avatarImageContent;
	}

	public Long getCustomerStateId() {
		return customerStateId;
	}

	public void setCustomerStateId(Long customerStateId) {
		this.customerStateId = customerStateId;
	}

	public Long getCustomerCategoryId() {
		return customerCategoryId;
	}

	public void setCustomerCategoryId(Long customerCategoryId) {
		this.customerCategoryId = customerCategoryId;
	}

	public Long getLoyaltyCategoryId() {
		return loyaltyCategoryId;
	}

	public void setLoyaltyCategoryId(Long loyaltyCategoryId) {
		this.loyaltyCategoryId = loyaltyCategoryId;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoneExt1() {
		return phoneExt1;
	}

	public void setPhoneExt1(String phoneExt1) {
		this.phoneExt1 = phoneExt1;
	}

	public String getPhoneExt2() {
		return phoneExt2;
	}

	public void setPhoneExt2(String phoneExt2) {
		this.phoneExt2 = phoneExt2;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileExt1() {
		return mobileExt1;
	}

	public void setMobileExt1(String mobileExt1) {
		this.mobileExt1 = mobileExt1;
	}

	public String getMobileExt2() {
		return mobileExt2;
	}

	public void setMobileExt2(String mobileExt2) {
		this.mobileExt2 = mobileExt2;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFaxExt1() {
		return faxExt1;
	}

	public void setFaxExt1(String faxExt1) {
		this.faxExt1 = faxExt1;
	}

	public String getFaxExt2() {
		return faxExt2;
	}

	public void setFaxExt2(String faxExt2) {
		this.faxExt2 = faxExt2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailExt1() {
		return emailExt1;
	}

	public void setEmailExt1(String emailExt1) {
		this.emailExt1 = emailExt1;
	}

	public String getEmailExt2() {
		return emailExt2;
	}

	public void setEmailExt2(String emailExt2) {
		this.emailExt2 = emailExt2;
	}

	public String getYahoo() {
		return yahoo;
	}

	public void setYahoo(String yahoo) {
		this.yahoo = yahoo;
	}

	public String getSkype() {
		return skype;
	}

	public void setSkype(String skype) {
		this.skype = skype;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getNewsletterOption() {
		return newsletterOption;
	}

	public void setNewsletterOption(String newsletterOption) {
		this.newsletterOption = newsletterOption;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsLead() {
		return isLead;
	}

	public void setIsLead(String isLead) {
		this.isLead = isLead;
	}

	public String getConvertFromLead() {
		return convertFromLead;
	}

	public void setConvertFromLead(String convertFromLead) {
		this.convertFromLead = convertFromLead;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMarried() {
		return married;
	}

	public void setMarried(String married) {
		this.married = married;
	}

	/**
	 * Returns the stored Date itself, not a copy. Calling setTime on the result changes this
	 * object's birthday too, and birthdayString is not updated.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public Long getZoneId() {
		return zoneId;
	}

	public void setZoneId(Long zoneId) {
		this.zoneId = zoneId;
	}

	public Long getStateId() {
		return stateId;
	}

	public void setStateId(Long stateId) {
		this.stateId = stateId;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public Long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public Date getLastBuyDttm() {
		return lastBuyDttm;
	}

	public void setLastBuyDttm(Date lastBuyDttm) {
		this.lastBuyDttm = lastBuyDttm;
	}

	/**
	 * BigDecimal is immutable, so handing out the stored reference lets no caller change this
	 * total in place; only the setter can replace it.
	 */
	public BigDecimal getTotalBalanceAmount() {
		return totalBalanceAmount;
	}

	public void setTotalBalanceAmount(BigDecimal totalBalanceAmount) {
		this.totalBalanceAmount = totalBalanceAmount;
	}

	public BigDecimal getTotalLoanAmount() {
		return totalLoanAmount;
	}

	public void setTotalLoanAmount(BigDecimal totalLoanAmount) {
		this.totalLoanAmount = totalLoanAmount;
	}

	public BigDecimal getTotalTurnover() {
		return totalTurnover;
	}

	public void setTotalTurnover(BigDecimal totalTurnover) {
		this.totalTurnover = totalTurnover;
	}

	public BigDecimal getTotalLoyaltyPoints() {
		return totalLoyaltyPoints;
	}

	public void setTotalLoyaltyPoints(BigDecimal totalLoyaltyPoints) {
		this.totalLoyaltyPoints = totalLoyaltyPoints;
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

	public Date getRegDttm() {
		return regDttm;
	}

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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	/**
	 * Always returns a number, never null; 0 is returned both for a real depth of 0 and for a
	 * depth never set.
	 */
	public int getLevelDepth() {
		return levelDepth;
	}

	/**
	 * Takes a primitive int, so a caller passing a null Integer gets a NullPointerException from
	 * unboxing before this method runs.
	 */
	public void setLevelDepth(int levelDepth) {
		this.levelDepth = levelDepth;
	}

	public String getTreePath() {
		return treePath;
	}

	public void setTreePath(String treePath) {
		this.treePath = treePath;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public String getSubscriberName() {
		return subscriberName;
	}

	public void setSubscriberName(String subscriberName) {
		this.subscriberName = subscriberName;
	}

	public Long getLocationType() {
		return locationType;
	}

	public void setLocationType(Long locationType) {
		this.locationType = locationType;
	}

	public String getRegisterUser() {
		return registerUser;
	}

	public void setRegisterUser(String registerUser) {
		this.registerUser = registerUser;
	}

	public String getRegisterName() {
		return registerName;
	}

	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public Date getOfficialDate() {
		return officialDate;
	}

	public void setOfficialDate(Date officialDate) {
		this.officialDate = officialDate;
	}

	public Date getSuspendDate() {
		return suspendDate;
	}

	public void setSuspendDate(Date suspendDate) {
		this.suspendDate = suspendDate;
	}

	public Date getNotifyDate() {
		return notifyDate;
	}

	public void setNotifyDate(Date notifyDate) {
		this.notifyDate = notifyDate;
	}

	public int getTotalNotify() {
		return totalNotify;
	}

	public void setTotalNotify(int totalNotify) {
		this.totalNotify = totalNotify;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpireStatus() {
		return expireStatus;
	}

	public void setExpireStatus(String expireStatus) {
		this.expireStatus = expireStatus;
	}

	public String getLockUser() {
		return lockUser;
	}

	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}

	public String getLockName() {
		return lockName;
	}

	public void setLockName(String lockName) {
		this.lockName = lockName;
	}

	public Date getLockDate() {
		return lockDate;
	}

	public void setLockDate(Date lockDate) {
		this.lockDate = lockDate;
	}

	public String getSetupStatus() {
		return setupStatus;
	}

	public void setSetupStatus(String setupStatus) {
		this.setupStatus = setupStatus;
	}

	public String getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public String getNeedStatus() {
		return needStatus;
	}

	public void setNeedStatus(String needStatus) {
		this.needStatus = needStatus;
	}

	/**
	 * Returns 0 when never set, which callers cannot tell apart from a real count of zero.
	 */
	public int getTotalLocation() {
		return totalLocation;
	}

	/**
	 * Stores the count as given; activeLocation is not clamped to it or updated with it.
	 */
	public void setTotalLocation(int totalLocation) {
		this.totalLocation = totalLocation;
	}

	public int getTotalPos() {
		return totalPos;
	}

	public void setTotalPos(int totalPos) {
		this.totalPos = totalPos;
	}

	public Long getMigrateSubscriberId() {
		return migrateSubscriberId;
	}

	public void setMigrateSubscriberId(Long migrateSubscriberId) {
		this.migrateSubscriberId = migrateSubscriberId;
	}

	public String getMigrateUseStatus() {
		return migrateUseStatus;
	}

	public void setMigrateUseStatus(String migrateUseStatus) {
		this.migrateUseStatus = migrateUseStatus;
	}

	public String getMigrateStatus() {
		return migrateStatus;
	}

	public void setMigrateStatus(String migrateStatus) {
		this.migrateStatus = migrateStatus;
	}

	public Long getStatisticId() {
		return statisticId;
	}

	public void setStatisticId(Long statisticId) {
		this.statisticId = statisticId;
	}

	public Date getLastLoginDttm() {
		return lastLoginDttm;
	}

	public void setLastLoginDttm(Date lastLoginDttm) {
		this.lastLoginDttm = lastLoginDttm;
	}

	public Date getLastLogoutDttm() {
		return lastLogoutDttm;
	}

	public void setLastLogoutDttm(Date lastLogoutDttm) {
		this.lastLogoutDttm = lastLogoutDttm;
	}

	/**
	 * May return null. Unboxing the result, for example in numOfLogin + 1, throws
	 * NullPointerException for an instance whose login count was never set.
	 */
	public Long getNumOfLogin() {
		return numOfLogin;
	}

	public void setNumOfLogin(Long numOfLogin) {
		this.numOfLogin = numOfLogin;
	}

	public Long getNumOfAction() {
		return numOfAction;
	}

	public void setNumOfAction(Long numOfAction) {
		this.numOfAction = numOfAction;
	}

	public BigDecimal getDurationLogin() {
		return durationLogin;
	}

	public void setDurationLogin(BigDecimal durationLogin) {
		this.durationLogin = durationLogin;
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

	public String getFollowerIsDefault() {
		return followerIsDefault;
	}

	public void setFollowerIsDefault(String followerIsDefault) {
		this.followerIsDefault = followerIsDefault;
	}

	/**
	 * Returns null for instances from either constructor until setSupportId runs, since neither
	 * fills support fields.
	 */
	public Long getSupportId() {
		return supportId;
	}

	public void setSupportId(Long supportId) {
		this.supportId = supportId;
	}

	public String getSupportUser() {
		return supportUser;
	}

	public void setSupportUser(String supportUser) {
		this.supportUser = supportUser;
	}

	public String getSupportName() {
		return supportName;
	}

	public void setSupportName(String supportName) {
		this.supportName = supportName;
	}

	public String getSupportIsDefault() {
		return supportIsDefault;
	}

	public void setSupportIsDefault(String supportIsDefault) {
		this.supportIsDefault = supportIsDefault;
	}

	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	public Date getExtendDate() {
		return extendDate;
	}

	public void setExtendDate(Date extendDate) {
		this.extendDate = extendDate;
	}

	public Long getNumOfLoginWeek() {
		return numOfLoginWeek;
	}

	public void setNumOfLoginWeek(Long numOfLoginWeek) {
		this.numOfLoginWeek = numOfLoginWeek;
	}

	public Long getNumOfLoginMonth() {
		return numOfLoginMonth;
	}

	public void setNumOfLoginMonth(Long numOfLoginMonth) {
		this.numOfLoginMonth = numOfLoginMonth;
	}

	public BigDecimal getDurationLoginWeek() {
		return durationLoginWeek;
	}

	public void setDurationLoginWeek(BigDecimal durationLoginWeek) {
		this.durationLoginWeek = durationLoginWeek;
	}

	public BigDecimal getEngagementScore() {
		return engagementScore;
	}

	public void setEngagementScore(BigDecimal engagementScore) {
		this.engagementScore = engagementScore;
	}

	public Long getNumOfWebVisit() {
		return numOfWebVisit;
	}

	public void setNumOfWebVisit(Long numOfWebVisit) {
		this.numOfWebVisit = numOfWebVisit;
	}

	public Long getNumOfWebPageView() {
		return numOfWebPageView;
	}

	public void setNumOfWebPageView(Long numOfWebPageView) {
		this.numOfWebPageView = numOfWebPageView;
	}

	public Date getFollowDate() {
		return followDate;
	}

	public void setFollowDate(Date followDate) {
		this.followDate = followDate;
	}

	public Date getSupportDate() {
		return supportDate;
	}

	public void setSupportDate(Date supportDate) {
		this.supportDate = supportDate;
	}

	public String getSuccessStatus() {
		return successStatus;
	}

	public void setSuccessStatus(String successStatus) {
		this.successStatus = successStatus;
	}

	public String getQuitReason() {
		return quitReason;
	}

	public void setQuitReason(String quitReason) {
		this.quitReason = quitReason;
	}

	public String getHoldStatus() {
		return holdStatus;
	}

	public void setHoldStatus(String holdStatus) {
		this.holdStatus = holdStatus;
	}

	public String getIsInvite() {
		return isInvite;
	}

	public void setIsInvite(String isInvite) {
		this.isInvite = isInvite;
	}

	public String getInviteStatus() {
		return inviteStatus;
	}

	public void setInviteStatus(String inviteStatus) {
		this.inviteStatus = inviteStatus;
	}

	public String getInviteMessage() {
		return inviteMessage;
	}

	public void setInviteMessage(String inviteMessage) {
		this.inviteMessage = inviteMessage;
	}

	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(String paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	/**
	 * Set by the 27-argument constructor but not by the Customer-copy constructor. Code that
	 * relies on a group id should check for null.
	 */
	public Long getFollowerGroupId() {
		return followerGroupId;
	}

	public void setFollowerGroupId(Long followerGroupId) {
		this.followerGroupId = followerGroupId;
	}

	public Long getSupportGroupId() {
		return supportGroupId;
	}

	public void setSupportGroupId(Long supportGroupId) {
		this.supportGroupId = supportGroupId;
	}

	public Date getActivateDate() {
		return activateDate;
	}

	public void setActivateDate(Date activateDate) {
		this.activateDate = activateDate;
	}

	public String getInitialRefererUrl() {
		return initialRefererUrl;
	}

	public void setInitialRefererUrl(String initialRefererUrl) {
		this.initialRefererUrl = initialRefererUrl;
	}

	public String getInitialRefererDomain() {
		return initialRefererDomain;
	}

	public void setInitialRefererDomain(String initialRefererDomain) {
		this.initialRefererDomain = initialRefererDomain;
	}

	public String getInitialOperatingSystem() {
		return initialOperatingSystem;
	}

	public void setInitialOperatingSystem(String initialOperatingSystem) {
		this.initialOperatingSystem = initialOperatingSystem;
	}

	public String getInitialDevice() {
		return initialDevice;
	}

	public void setInitialDevice(String initialDevice) {
		this.initialDevice = initialDevice;
	}

	public String getInitialBrowser() {
		return initialBrowser;
	}

	public void setInitialBrowser(String initialBrowser) {
		this.initialBrowser = initialBrowser;
	}

	public String getInitialIpAddress() {
		return initialIpAddress;
	}

	public void setInitialIpAddress(String initialIpAddress) {
		this.initialIpAddress = initialIpAddress;
	}

	public String getInitialGeoLocation() {
		return initialGeoLocation;
	}

	public void setInitialGeoLocation(String initialGeoLocation) {
		this.initialGeoLocation = initialGeoLocation;
	}

	/**
	 * Returns text, not a number. Double.parseDouble on it throws NullPointerException for null
	 * and NumberFormatException for non-numeric text.
	 */
	public String getInitialLatitude() {
		return initialLatitude;
	}

	public void setInitialLatitude(String initialLatitude) {
		this.initialLatitude = initialLatitude;
	}

	public String getInitialLongitude() {
		return initialLongitude;
	}

	public void setInitialLongitude(String initialLongitude) {
		this.initialLongitude = initialLongitude;
	}

	public String getInitialMetaDescription() {
		return initialMetaDescription;
	}

	public void setInitialMetaDescription(String initialMetaDescription) {
		this.initialMetaDescription = initialMetaDescription;
	}

	public String getLandingPage() {
		return landingPage;
	}

	public void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	public String getUtmSource() {
		return utmSource;
	}

	public void setUtmSource(String utmSource) {
		this.utmSource = utmSource;
	}

	public String getUtmMedium() {
		return utmMedium;
	}

	public void setUtmMedium(String utmMedium) {
		this.utmMedium = utmMedium;
	}

	public String getUtmContent() {
		return utmContent;
	}

	public void setUtmContent(String utmContent) {
		this.utmContent = utmContent;
	}

	public String getUtmCampaign() {
		return utmCampaign;
	}

	public void setUtmCampaign(String utmCampaign) {
		this.utmCampaign = utmCampaign;
	}

	public String getUtmTerm() {
		return utmTerm;
	}

	public void setUtmTerm(String utmTerm) {
		this.utmTerm = utmTerm;
	}

	public Date getSetupDate() {
		return setupDate;
	}

	public void setSetupDate(Date setupDate) {
		this.setupDate = setupDate;
	}

	public Date getSuccessDate() {
		return successDate;
	}

	public void setSuccessDate(Date successDate) {
		this.successDate = successDate;
	}

	/**
	 * This external id is a String, while zendeskId below is a Long, so the two cannot be compared
	 * or stored through one shared code path without conversion.
	 */
	public String getSalesforceId() {
		return salesforceId;
	}

	public void setSalesforceId(String salesforceId) {
		this.salesforceId = salesforceId;
	}

	public Long getZendeskId() {
		return zendeskId;
	}

	public void setZendeskId(Long zendeskId) {
		this.zendeskId = zendeskId;
	}

	public String getLeadStatus() {
		return leadStatus;
	}

	public void setLeadStatus(String leadStatus) {
		this.leadStatus = leadStatus;
	}

	public Long getLeadScore() {
		return leadScore;
	}

	public void setLeadScore(Long leadScore) {
		this.leadScore = leadScore;
	}

	public String getSpyStatus() {
		return spyStatus;
	}

	public void setSpyStatus(String spyStatus) {
		this.spyStatus = spyStatus;
	}

	/**
	 * The setup assignment spans id, user, name, group id, status and date, each with its own
	 * setter; changing setupId leaves the other five as they were.
	 */
	public Long getSetupId() {
		return setupId;
	}

	public void setSetupId(Long setupId) {
		this.setupId = setupId;
	}

	public String getSetupUser() {
		return setupUser;
	}

	public void setSetupUser(String setupUser) {
		this.setupUser = setupUser;
	}

	public String getSetupName() {
		return setupName;
	}

	public void setSetupName(String setupName) {
		this.setupName = setupName;
	}

	public Long getSetupGroupId() {
		return setupGroupId;
	}

	public void setSetupGroupId(Long setupGroupId) {
		this.setupGroupId = setupGroupId;
	}

	public Long getNumOfLoginDay() {
		return numOfLoginDay;
	}

	public void setNumOfLoginDay(Long numOfLoginDay) {
		this.numOfLoginDay = numOfLoginDay;
	}

	public int getActiveLocation() {
		return activeLocation;
	}

	public void setActiveLocation(int activeLocation) {
		this.activeLocation = activeLocation;
	}

	public Date getQualifiedDate() {
		return qualifiedDate;
	}

	public void setQualifiedDate(Date qualifiedDate) {
		this.qualifiedDate = qualifiedDate;
	}

	public Date getLastUpdateScoreDate() {
		return lastUpdateScoreDate;
	}

	public void setLastUpdateScoreDate(Date lastUpdateScoreDate) {
		this.lastUpdateScoreDate = lastUpdateScoreDate;
	}

	public String getCustomerSuccessStatus() {
		return customerSuccessStatus;
	}

	public void setCustomerSuccessStatus(String customerSuccessStatus) {
		this.customerSuccessStatus = customerSuccessStatus;
	}

	public Date getCustomerSuccessDate() {
		return customerSuccessDate;
	}

	public void setCustomerSuccessDate(Date customerSuccessDate) {
		this.customerSuccessDate = customerSuccessDate;
	}

	public Date getCustomerStateDate() {
		return customerStateDate;
	}

	public void setCustomerStateDate(Date customerStateDate) {
		this.customerStateDate = customerStateDate;
	}

	public Date getLastUpgradeDate() {
		return lastUpgradeDate;
	}

	public void setLastUpgradeDate(Date lastUpgradeDate) {
		this.lastUpgradeDate = lastUpgradeDate;
	}

	public Date getLastDowngradeDate() {
		return lastDowngradeDate;
	}

	public void setLastDowngradeDate(Date lastDowngradeDate) {
		this.lastDowngradeDate = lastDowngradeDate;
	}

	public String getIsPromoter() {
		return isPromoter;
	}

	public void setIsPromoter(String isPromoter) {
		this.isPromoter = isPromoter;
	}

	/**
	 * Nullable Long. Callers that display or sum it must handle null, since no default of zero is
	 * applied.
	 */
	public Long getNumOfInvite() {
		return numOfInvite;
	}

	public void setNumOfInvite(Long numOfInvite) {
		this.numOfInvite = numOfInvite;
	}

	public Long getNumOfInviteRegister() {
		return numOfInviteRegister;
	}

	public void setNumOfInviteRegister(Long numOfInviteRegister) {
		this.numOfInviteRegister = numOfInviteRegister;
	}

	public Long getNumOfInviteOfficial() {
		return numOfInviteOfficial;
	}

	public void setNumOfInviteOfficial(Long numOfInviteOfficial) {
		this.numOfInviteOfficial = numOfInviteOfficial;
	}

	public Date getFirstInviteDate() {
		return firstInviteDate;
	}

	public void setFirstInviteDate(Date firstInviteDate) {
		this.firstInviteDate = firstInviteDate;
	}

	public Date getLastInviteDate() {
		return lastInviteDate;
	}

	public void setLastInviteDate(Date lastInviteDate) {
		this.lastInviteDate = lastInviteDate;
	}

	public Long getBookOfficialId() {
		return bookOfficialId;
	}

	public void setBookOfficialId(Long bookOfficialId) {
		this.bookOfficialId = bookOfficialId;
	}

	public Date getBookOfficialDate() {
		return bookOfficialDate;
	}

	public void setBookOfficialDate(Date bookOfficialDate) {
		this.bookOfficialDate = bookOfficialDate;
	}

	public Long getSuccessId() {
		return successId;
	}

	public void setSuccessId(Long successId) {
		this.successId = successId;
	}

	public String getWarvStatus() {
		return warvStatus;
	}

	public void setWarvStatus(String warvStatus) {
		this.warvStatus = warvStatus;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getOriginChannelType() {
		return originChannelType;
	}

	public void setOriginChannelType(String originChannelType) {
		this.originChannelType = originChannelType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getCustomerStringId() {
		return customerStringId;
	}

	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
	}

	/**
	 * Returns the stored text, which is never derived from birthday here; it is null unless
	 * setBirthdayString was called.
	 */
	public String getBirthdayString() {
		return birthdayString;
	}

	public void setBirthdayString(String birthdayString) {
		this.birthdayString = birthdayString;
	}

	public String getLastBuyDttmString() {
		return lastBuyDttmString;
	}

	public void setLastBuyDttmString(String lastBuyDttmString) {
		this.lastBuyDttmString = lastBuyDttmString;
	}

	public String getRegDttmString() {
		return regDttmString;
	}

	public void setRegDttmString(String regDttmString) {
		this.regDttmString = regDttmString;
	}

	public String getUpdDttmString() {
		return updDttmString;
	}

	public void setUpdDttmString(String updDttmString) {
		this.updDttmString = updDttmString;
	}

	/**
	 * The sql id has its own setter, and changing it leaves sqlStatus and sqlDate unchanged.
	 */
	public Long getSqlId() {
		return sqlId;
	}

	public void setSqlId(Long sqlId) {
		this.sqlId = sqlId;
	}

	public String getSqlStatus() {
		return sqlStatus;
	}

	public void setSqlStatus(String sqlStatus) {
		this.sqlStatus = sqlStatus;
	}

	public Date getSqlDate() {
		return sqlDate;
	}

	public void setSqlDate(Date sqlDate) {
		this.sqlDate = sqlDate;
	}

	public String getBookStatus() {
		return bookStatus;
	}

	public void setBookStatus(String bookStatus) {
		this.bookStatus = bookStatus;
	}

	public Long getSdrId() {
		return sdrId;
	}

	public void setSdrId(Long sdrId) {
		this.sdrId = sdrId;
	}

	public String getSdrUser() {
		return sdrUser;
	}

	public void setSdrUser(String sdrUser) {
		this.sdrUser = sdrUser;
	}

	public String getSdrName() {
		return sdrName;
	}

	public void setSdrName(String sdrName) {
		this.sdrName = sdrName;
	}

	public Long getSdrGroupId() {
		return sdrGroupId;
	}

	public void setSdrGroupId(Long sdrGroupId) {
		this.sdrGroupId = sdrGroupId;
	}

	/**
	 * A String flag like the other IsDefault fields, so compare it with equals against the
	 * expected text rather than expecting a boolean.
	 */
	public String getSdrIsDefault() {
		return sdrIsDefault;
	}

	public void setSdrIsDefault(String sdrIsDefault) {
		this.sdrIsDefault = sdrIsDefault;
	}

	/**
	 * Null for any instance built by a constructor until setAccountDomain runs, since neither
	 * constructor reads it.
	 */
	public String getAccountDomain() {
		return accountDomain;
	}

	public void setAccountDomain(String accountDomain) {
		this.accountDomain = accountDomain;
	}

	/**
	 * Returns null until setCheckBantId runs; no constructor sets any checkBant field.
	 */
	public Long getCheckBantId() {
		return checkBantId;
	}

	public void setCheckBantId(Long checkBantId) {
		this.checkBantId = checkBantId;
	}

	public String getCheckBantUser() {
		return checkBantUser;
	}

	public void setCheckBantUser(String checkBantUser) {
		this.checkBantUser = checkBantUser;
	}

	public String getCheckBantName() {
		return checkBantName;
	}

	public void setCheckBantName(String checkBantName) {
		this.checkBantName = checkBantName;
	}

	public Long getCheckBantGroupId() {
		return checkBantGroupId;
	}

	public void setCheckBantGroupId(Long checkBantGroupId) {
		this.checkBantGroupId = checkBantGroupId;
	}

	public String getCheckBantIsDefault() {
		return checkBantIsDefault;
	}

	public void setCheckBantIsDefault(String checkBantIsDefault) {
		this.checkBantIsDefault = checkBantIsDefault;
	}

	public Date getCheckBantDate() {
		return checkBantDate;
	}

	/**
	 * Stores the Date reference as given, so later changes to the caller's Date object show up in
	 * this field too.
	 */
	public void setCheckBantDate(Date checkBantDate) {
		this.checkBantDate = checkBantDate;
	}

}
