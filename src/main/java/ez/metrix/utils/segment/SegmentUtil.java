/*
 * Builds Segment analytics payloads: Traits for identify calls and Props for track events, filled
 * from account, customer, location and user fields. Each builder starts from an empty bag and adds
 * a key only when its argument passes a presence check: StringUtils.isNull for strings, null plus
 * a sign test for numbers, and null for dates. Dates are written as Joda DateTime strings. Both
 * the large identify builder and the EzLight event builder work out the same mbh_status label from
 * use status, expiry and service package. The location, follower and large identify builders also
 * stamp the sync source and the time of the call. All members are static, and the class keeps no
 * state between calls.
 */
package ez.metrix.utils.segment;

import com.github.segmentio.models.Props;
import com.github.segmentio.models.Traits;

import ez.metrix.utils.channel.ChannelUtil;
import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.DateTime;

public class SegmentUtil {
	/**
	 * Compared case-insensitively with the countryCode argument, so "vi", "VI", "vn" and "VN" all
	 * turn on Vietnamese phone prefixing in getIdentifyTraits.
	 */
	public static final String COUNTRY_CODE_VI = "vi";
	public static final String COUNTRY_CODE_VN = "VN";

	/**
	 * Use-status codes, matched with String.equals against useStatus, so the comparison is exact:
	 * " 1" or "01" matches none of them and no mbh_status is set.
	 */
	public static final String ACCOUNT_USE_STATUS_0_TRIAL = "0";
	public static final String ACCOUNT_USE_STATUS_1_OFFICIAL = "1";
	public static final String ACCOUNT_USE_STATUS_2_SUSPEND = "2";
	public static final String ACCOUNT_USE_STATUS_3_RETURN = "3";

	/**
	 * Service package ids, compared through Long.equals against serviceId; a null serviceId
	 * matches none of them.
	 */
	public static final Long SERVICE_PACKAGE_FREE = 1L;
	public static final Long SERVICE_PACKAGE_BASIC = 2L;
	public static final Long SERVICE_PACKAGE_PRO = 3L;
	public static final Long SERVICE_PACKAGE_CHAIN = 4L;

	/**
	 * Labels written to mbh_status by the status derivation in getIdentifyTraits and
	 * getTrackEzLightEventProperties.
	 */
	public static final String STATUS_TRIAL = "Trial";
	public static final String STATUS_BASIC = "Basic";
	public static final String STATUS_ADVANCED = "Advanced";
	public static final String STATUS_CHAIN = "Chain";
	public static final String STATUS_EXPIRED = "Expired";
	public static final String STATUS_TERMINATED = "Terminated";

	/**
	 * Payment-period codes that getIdentifyTraits maps to the Monthly, Yearly and Entire labels
	 * below; any other code leaves mbh_payment_period unset.
	 */
	public static final String PAYMENT_PERIOD_1 = "1";
	public static final String PAYMENT_PERIOD_2 = "2";
	public static final String PAYMENT_PERIOD_3 = "3";

	public static final String PAYMENT_PERIOD_MONTHLY = "Monthly";
	public static final String PAYMENT_PERIOD_YEARLY = "Yearly";
	public static final String PAYMENT_PERIOD_ENTIRE = "Entire";

	public static final String EMPTY_STRING = "EMPTY";

	/**
	 * Traits for a location update; every argument may be null, and only the sync stamp is always
	 * written.
	 */
	public static Traits getLocationTraits(
			Long locationType
			, Long numOfLocation
			, Long numOfActiveLocation
	) {
		Traits t = new Traits();

		if (locationType != null) {
			// Stored as the Long itself rather than its string form, unlike the count fields that
			// follow.
			t.put("mbh_location_type", locationType);
		}

		// Zero is kept and negative counts are dropped, so a count of 0 is still reported.
		if (numOfLocation != null && numOfLocation >= 0) {
			t.put("mbh_numOf_location", numOfLocation.toString());
		}

		if (numOfActiveLocation != null && numOfActiveLocation >= 0) {
			t.put("mbh_num_of_active_location", numOfActiveLocation.toString());
		}

		// The sync source and the current time are written on every call, so the returned traits
		// differ from call to call even with the same arguments.
		t.put("mbh_last_synch_from", "EzLight");
		t.put("mbh_last_synch_time", new DateTime(new Date()).toString());

		return t;
	}

	/**
	 * Traits carrying only the assigned sale and success managers plus the sync stamp; a blank
	 * manager leaves its key absent rather than clearing it.
	 */
	public static Traits getFollowerTraits(
			String saleManager
			, String successManager
	) {
		Traits t = new Traits();

		if (!StringUtils.isNull(saleManager)) {
			t.put("mbh_sale_manager", saleManager);
		}

		if (!StringUtils.isNull(successManager)) {
			t.put("mbh_success_manager", successManager);
		}

		t.put("mbh_last_synch_from", "EzLight");
		t.put("mbh_last_synch_time", new DateTime(new Date()).toString());

		return t;
	}


	/**
	 * Full identify traits for one account. Each argument is optional and only affects its own
	 * keys, except that phone depends on countryCode, and mbh_status depends on expireDate,
	 * useStatus and serviceId together. Numeric ids are kept when zero or positive, which differs
	 * from the track builders, where ids must be positive.
	 */
	public static Traits getIdentifyTraits(
			String name
			, String countryCode
			, String phone
			, String email
			, String username
			, String locationName
			, String companyName
			, String type
			, String title
			, Long stateId
			, String stateName
			, String address
			, Long industryId
			, String industryName
			, Long serviceId
			, String serviceName
			, String description
			, String saleManager
			, String ezSaleManager
			, String successManager
			, Long accountId
			, String accountNo
			, Long licenses
			, String useStatus
			, Date createDate
			, Date registerDate
			, Date contractDate
			, Date officialDate
			, Date expireDate
			, Date lastLoginDate
			, BigDecimal softwareSaleAmount
			, BigDecimal hardwareSaleAmount
			, String channelType
			, String quitReason
			, String dispStatus
			, String setupStatus
			, Date setupDate
			, String isInvite
			, String inviteStatus
			, Long numOfLocation
			, Long numOfActiveLocation
			, Long countryId
			, String countryName
			, String paymentPeriod
			, String successStatus
			, Date successDate
			, String leadStatus
			, Long leadScore
			, Date qualifiedDate
			, String customerStatus
			, Long locationType
			, String customerSuccessStatus
			, Date customerSuccessDate
			, Date customerStateDate
			, String sqlStatus
			, Date sqlDate
			, String saleGroup
			, String saleBranch
			, String successGroup
			, String successBranch
	) {
		Traits t = new Traits();

		if (!StringUtils.isNull(name)) {
			// The name split is delegated to StringUtils; the unsplit value is written under both
			// name and full_name.
			t.put("first_name", StringUtils.getFirstName(name));
			t.put("last_name", StringUtils.getMiddleLastName(name));
			t.put("name", name);
			t.put("full_name", name);
		}

		if (!StringUtils.isNull(phone)) {
			// A null countryCode fails equalsIgnoreCase, so the phone is passed through unchanged.
			if (
				   COUNTRY_CODE_VI.equalsIgnoreCase(countryCode)
				|| COUNTRY_CODE_VN.equalsIgnoreCase(countryCode)
			) {
				// Only numbers of at most 11 characters are rewritten; for example, "0912345678"
				// becomes "+84912345678". A longer string, or one that does not start with 0, is
				// sent exactly as given.
				if (phone.length() <= 11) {
					// Replace the local leading 0 with the Vietnamese country prefix
					String formatPhoneNumber = phone.startsWith("0") ? "+84" + phone.substring(1) : phone;
					t.put("phone", formatPhoneNumber);
				} else {
					t.put("phone", phone);
				}
			} else {
				t.put("phone", phone);
			}
		}

		if (!StringUtils.isNull(email)) {
			t.put("email", email);
		}

		if (!StringUtils.isNull(username)) {
			t.put("mbh_user_name", username);
		}

		if (!StringUtils.isNull(locationName)) {
			t.put("mbh_location_name", locationName);
		}

		if (!StringUtils.isNull(companyName)) {
			t.put("mbh_company_name", companyName);
		}

		if (!StringUtils.isNull(type)) {
			t.put("mbh_type", type);
		}

		if (!StringUtils.isNull(title)) {
			t.put("mbh_title", title);
		}

		// stateId, industryId, serviceId, licenses and accountId all use the same rule: null or
		// negative omits the key, and 0 is written as "0".
		if (stateId != null && stateId >= 0) {
			t.put("mbh_state_id", stateId.toString());
		}

		if (!StringUtils.isNull(stateName)) {
			t.put("mbh_state_name", stateName);
		}

		if (!StringUtils.isNull(address)) {
			t.put("mbh_address", address);
		}

		if (industryId != null && industryId >= 0) {
			t.put("mbh_industry_id", industryId.toString());
		}

		if (!StringUtils.isNull(industryName)) {
			t.put("mbh_industry", industryName);
		}

		if (serviceId != null && serviceId >= 0) {
			// serviceId is sent under mbh_plan as a string and is also used later to choose
			// mbh_status.
			t.put("mbh_plan", serviceId.toString());
		}

		if (!StringUtils.isNull(serviceName)) {
			t.put("mbh_service", serviceName);
		}

		if (!StringUtils.isNull(description)) {
			t.put("mbh_description", description);
		}

		if (!StringUtils.isNull(saleManager)) {
			t.put("mbh_sale_manager", saleManager);
		}

		if (!StringUtils.isNull(saleGroup)) {
			t.put("mbh_sale_manager_group", saleGroup);
		}

		if (!StringUtils.isNull(saleBranch)) {
			t.put("mbh_sale_manager_branch", saleBranch);
		}

		if (!StringUtils.isNull(ezSaleManager)) {
			t.put("mbh_ez_sale_manager", ezSaleManager);
		}

		if (!StringUtils.isNull(successManager)) {
			t.put("mbh_success_manager", successManager);
		}

		if (!StringUtils.isNull(successGroup)) {
			t.put("mbh_success_manager_group", successGroup);
		}

		if (!StringUtils.isNull(successBranch)) {
			t.put("mbh_success_manager_branch", successBranch);
		}

		if (licenses != null && licenses >= 0) {
			t.put("mbh_licenses", licenses.toString());
		}

		if (!StringUtils.isNull(useStatus)) {
			t.put("mbh_use_status", useStatus);
		}

		if (accountId != null && accountId >= 0) {
			t.put("mbh_account_id", accountId.toString());
		}

		if (!StringUtils.isNull(accountNo)) {
			t.put("mbh_account_no", accountNo);
		}

		if (createDate != null) {
			// The same ISO timestamp is written under three keys: mbh_created, created and
			// mbh_create_date.
			t.put("mbh_created", new DateTime(createDate).toString());
			t.put("created", new DateTime(createDate).toString());
			t.put("mbh_create_date", new DateTime(createDate).toString());
		}

		if (registerDate != null) {
			t.put("mbh_register_date", new DateTime(registerDate).toString());
		}

		if (contractDate != null) {
			t.put("mbh_contract_date", new DateTime(contractDate).toString());
		}

		if (officialDate != null) {
			t.put("mbh_official_date", new DateTime(officialDate).toString());
		}

		if (expireDate != null) {
			t.put("mbh_expire_date", new DateTime(expireDate).toString());
			// A second, short form of the expiry date, built with the dd/MM pattern through
			// FormatUtil next to the full timestamp.
			t.put("mbh_str_expire_date", FormatUtil.dateToString(expireDate, "dd/MM"));
		}

		if (lastLoginDate != null) {
			t.put("mbh_last_login_date", new DateTime(lastLoginDate).toString());
		}

		if (!StringUtils.isNull(channelType)) {
			t.put("mbh_channel_type", channelType);
			// The readable channel name comes from ChannelUtil for the given channel code; the raw
			// code is kept alongside it.
			t.put("mbh_channel", ChannelUtil.getChannelName(channelType));
		}

		// Derive the account status from use status, expiry and service package
		if (expireDate != null && !StringUtils.isNull(useStatus)) {
			// Now is read once, so each branch below compares against the same instant.
			// Date.before is strict, so an expiry exactly equal to now counts as past.
			Date currentDate = new Date();

			// For official accounts, the status depends on time and package. With expiry still
			// ahead, serviceId 2 gives Basic, 3 gives Advanced and 4 gives Chain, while 1, null or
			// any other id sets no status. With expiry reached, the status is Terminated whatever
			// the package.
			if (ACCOUNT_USE_STATUS_1_OFFICIAL.equals(useStatus)) {
				if (currentDate.before(expireDate)) {
					// For serviceId 2 this outer test passes and the inner one sets Basic. For 1
					// it fails, and for 3 or 4 it passes but Basic is not set; those cases are
					// handled by the separate checks below.
					if (!SERVICE_PACKAGE_FREE.equals(serviceId)) {
						if (SERVICE_PACKAGE_BASIC.equals(serviceId)) {
							t.put("mbh_status", STATUS_BASIC);
						}
					}

					if (SERVICE_PACKAGE_PRO.equals(serviceId)) {
						t.put("mbh_status", STATUS_ADVANCED);
					}

					if (SERVICE_PACKAGE_CHAIN.equals(serviceId)) {
						t.put("mbh_status", STATUS_CHAIN);
					}

				} else {
					t.put("mbh_status", STATUS_TERMINATED);
				}

			} else if (ACCOUNT_USE_STATUS_2_SUSPEND.equals(useStatus)) {
				// A suspended account is Terminated even if its expiry is still in the future.
				t.put("mbh_status", STATUS_TERMINATED);

			} else if (ACCOUNT_USE_STATUS_3_RETURN.equals(useStatus)) {
				// Return and trial accounts share one rule: Trial before expiry, Expired from then
				// on. For example, useStatus "0" with an expiry of yesterday gives Expired.
				if (currentDate.before(expireDate)) {
					t.put("mbh_status", STATUS_TRIAL);
				} else {
					t.put("mbh_status", STATUS_EXPIRED);
				}

			} else if (ACCOUNT_USE_STATUS_0_TRIAL.equals(useStatus)) {
				if (currentDate.before(expireDate)) {
					t.put("mbh_status", STATUS_TRIAL);
				} else {
					t.put("mbh_status", STATUS_EXPIRED);
				}

			}
		}



		if (!StringUtils.isNull(quitReason)) {
			t.put("mbh_quit_reason", quitReason);
		}

		if (!StringUtils.isNull(dispStatus)) {
			t.put("mbh_disp_status", dispStatus);
		}

		if (!StringUtils.isNull(setupStatus)) {
			t.put("mbh_setup_status", setupStatus);
		}

		if (setupDate != null) {
			t.put("mbh_setup_date", new DateTime(setupDate).toString());
		}

		if (!StringUtils.isNull(isInvite)) {
			t.put("mbh_is_invite", isInvite);
		}

		if (!StringUtils.isNull(inviteStatus)) {
			t.put("mbh_invite_status", inviteStatus);
		}

		if (numOfLocation != null && numOfLocation >= 0) {
			t.put("mbh_num_of_location", numOfLocation.toString());
		}

		if (numOfActiveLocation != null && numOfActiveLocation >= 0) {
			t.put("mbh_num_of_active_location", numOfActiveLocation.toString());
		}

		if (countryId != null && countryId >= 0) {
			t.put("mbh_country_id", countryId.toString());
		}

		if (!StringUtils.isNull(countryName)) {
			t.put("mbh_country_name", countryName);
		}

		// Only the codes "1", "2" and "3" produce a label; the raw code itself is never sent.
		if (!StringUtils.isNull(paymentPeriod)) {
			if (PAYMENT_PERIOD_1.equals(paymentPeriod)) {
				t.put("mbh_payment_period", PAYMENT_PERIOD_MONTHLY);
			} else if (PAYMENT_PERIOD_2.equals(paymentPeriod)) {
				t.put("mbh_payment_period", PAYMENT_PERIOD_YEARLY);
			} else if (PAYMENT_PERIOD_3.equals(paymentPeriod)) {
				t.put("mbh_payment_period", PAYMENT_PERIOD_ENTIRE);
			}
		}

		if (!StringUtils.isNull(successStatus)) {
			t.put("mbh_success_status", successStatus);
		}

		if (successDate != null) {
			t.put("mbh_success_date", new DateTime(successDate).toString());
		}

		if (!StringUtils.isNull(leadStatus)) {
			t.put("mbh_lead_status", leadStatus);
		}

		if (leadScore != null && leadScore >= 0) {
			// leadScore is stored as the Long rather than a string, and a score of 0 is kept.
			t.put("mbh_lead_score", leadScore);
		}

		if (qualifiedDate != null) {
			t.put("mbh_qualified_date", new DateTime(qualifiedDate).toString());
		}

		if (!StringUtils.isNull(sqlStatus)) {
			t.put("mbh_sql_status", sqlStatus);
		}

		if (sqlDate != null) {
			t.put("mbh_sql_date", new DateTime(sqlDate).toString());
		}

		if (!StringUtils.isNull(customerStatus)) {
			t.put("mbh_customer_status", customerStatus);
		}

		// locationType has no sign check here, unlike the track builders, which drop values of 0
		// or less.
		if (locationType != null) {
			t.put("mbh_location_type", locationType);
		}

		if (!StringUtils.isNull(customerSuccessStatus)) {
			t.put("mbh_customer_success_status", customerSuccessStatus);
		}

		if (customerSuccessDate != null) {
			t.put("mbh_customer_success_date", new DateTime(customerSuccessDate).toString());
		}

		if (customerStateDate != null) {
			t.put("mbh_customer_state_date", new DateTime(customerStateDate).toString());
		}

		// The same sync stamp written by the location and follower builders is added last.
		t.put("mbh_last_synch_from", "EzLight");
		t.put("mbh_last_synch_time", new DateTime(new Date()).toString());

		return t;
	}


	/**
	 * Props for a general track event. Every argument is optional and maps one-to-one to an mbh_
	 * key, and nothing is derived. No sync stamp is added, so event time comes only from
	 * actionDate when it is given.
	 */
	public static Props getTrackEventProperties(
			String useCaseKey
			, String useCaseName
			, String moduleKey
			, String moduleName
			, String groupKey
			, String groupName
			, String accessType
			, String applicationName
			, String action
			, String sessionCode
			, String pageCode
			, String desktopId
			, String desktopCode
			, String windowCode
			, String windowName
			, String actionCode
			, String actionName
			, Date actionDate
			, Long accountId
			, String accountNo
			, Long locationId
			, String locationName
			, Long locationType
			, Long userId
			, String userType
			, String userName
			, String userFullName
			, String severity
	) {
		Props pros = new Props();

		if (!StringUtils.isNull(useCaseKey)) {
			pros.put("mbh_use_case_key", useCaseKey);
		}

		if (!StringUtils.isNull(useCaseName)) {
			pros.put("mbh_use_case_name", useCaseName);
		}

		if (!StringUtils.isNull(moduleKey)) {
			pros.put("mbh_module_key", moduleKey);
		}

		if (!StringUtils.isNull(moduleName)) {
			pros.put("mbh_module_name", moduleName);
		}

		if (!StringUtils.isNull(groupKey)) {
			pros.put("mbh_group_key", groupKey);
		}

		if (!StringUtils.isNull(groupName)) {
			pros.put("mbh_group_name", groupName);
		}

		if (!StringUtils.isNull(accessType)) {
			pros.put("mbh_access_type", accessType);
		}

		if (!StringUtils.isNull(applicationName)) {
			pros.put("mbh_application_name", applicationName);
		}

		if (!StringUtils.isNull(action)) {
			pros.put("mbh_action", action);
		}

		if (!StringUtils.isNull(sessionCode)) {
			pros.put("mbh_session_code", sessionCode);
		}

		if (!StringUtils.isNull(pageCode)) {
			pros.put("mbh_page_code", pageCode);
		}

		if (!StringUtils.isNull(desktopId)) {
			pros.put("mbh_desktop_id", desktopId);
		}

		if (!StringUtils.isNull(desktopCode)) {
			pros.put("mbh_desktop_code", desktopCode);
		}

		if (!StringUtils.isNull(windowCode)) {
			pros.put("mbh_window_code", windowCode);
		}

		if (!StringUtils.isNull(windowName)) {
			pros.put("mbh_window_name", windowName);
		}

		if (!StringUtils.isNull(actionCode)) {
			pros.put("mbh_action_code", actionCode);
		}

		if (!StringUtils.isNull(actionName)) {
			pros.put("mbh_action_name", actionName);
		}

		if (actionDate != null) {
			// actionDate is written as an ISO string; when it is null, no date key is added at
			// all.
			pros.put("mbh_action_date", new DateTime(actionDate).toString());
		}

		// Ids here require a strictly positive value, so 0 is treated the same as null and the key
		// is omitted. The same applies to locationId, locationType and userId below.
		if (accountId != null && accountId > 0) {
			pros.put("mbh_account_id", accountId.toString());
		}

		if (!StringUtils.isNull(accountNo)) {
			pros.put("mbh_account_no", accountNo);
		}

		if (locationId != null && locationId > 0) {
			pros.put("mbh_location_id", locationId.toString());
		}

		if (!StringUtils.isNull(locationName)) {
			pros.put("mbh_location_name", locationName);
		}

		if (locationType != null && locationType > 0) {
			// Sent as a string here, whereas the identify builders store locationType as a Long.
			pros.put("mbh_location_type", locationType.toString());
		}

		if (userId != null && userId > 0) {
			pros.put("mbh_user_id", userId.toString());
		}

		if (!StringUtils.isNull(userType)) {
			pros.put("mbh_user_type", userType);
		}

		if (!StringUtils.isNull(userName)) {
			pros.put("mbh_user_name", userName);
		}

		if (!StringUtils.isNull(userFullName)) {
			pros.put("mbh_user_full_name", userFullName);
		}

		if (!StringUtils.isNull(severity)) {
			pros.put("mbh_severity", severity);
		}

		return pros;
	}


	/**
	 * Props for an EzLight event about one customer. The payload combines user and customer
	 * fields, the same mbh_status derivation as getIdentifyTraits, and before/after plan and
	 * expiry values for plan changes. serviceId is never written directly; it only feeds the
	 * status choice, while the plan string goes to mbh_plan.
	 */
	public static Props getTrackEzLightEventProperties(
			String useCaseKey
			, String useCaseName
			, String applicationName
			, String action
			, Date actionDate
			, Long userId
			, String userType
			, String userName
			, String userFullName
			, String severity
			, Long customerId
			, String customerCode
			, String customerName
			, String contactPhone
			, String email
			, Long serviceId
			, String plan
			, Date expireDate
			, String useStatus
			, String type
			, String title
			, Long stateId
			, String stateName
			, String industryName
			, String saleManager
			, String ezSaleManager
			, String successManager
			, Date registerDate
			, Date contractDate
			, Date officialDate
			, String channelType
			, String isInvite
			, Long locationType
			, String oldPlan
			, String newPlan
			, Date oldExpireDate
			, Date newExpireDate
	) {
		Props pros = new Props();

		if (!StringUtils.isNull(useCaseKey)) {
			pros.put("mbh_use_case_key", useCaseKey);
		}

		if (!StringUtils.isNull(useCaseName)) {
			pros.put("mbh_use_case_name", useCaseName);
		}

		if (!StringUtils.isNull(applicationName)) {
			pros.put("mbh_application_name", applicationName);
		}

		if (!StringUtils.isNull(action)) {
			pros.put("mbh_action", action);
		}

		if (actionDate != null) {
			pros.put("mbh_action_date", new DateTime(actionDate).toString());
		}

		if (userId != null && userId > 0) {
			pros.put("mbh_user_id", userId.toString());
		}

		if (!StringUtils.isNull(userType)) {
			pros.put("mbh_user_type", userType);
		}

		if (!StringUtils.isNull(userName)) {
			pros.put("mbh_user_name", userName);
		}

		if (!StringUtils.isNull(userFullName)) {
			pros.put("mbh_user_full_name", userFullName);
		}

		if (!StringUtils.isNull(severity)) {
			pros.put("mbh_severity", severity);
		}

		if (customerId != null && customerId > 0) {
			// Customer fields use keys without the mbh_ prefix, and customerId is kept only when
			// positive.
			pros.put("customer_id", customerId.toString());
		}

		if (!StringUtils.isNull(customerCode)) {
			pros.put("customer_code", customerCode);
		}

		if (!StringUtils.isNull(customerName)) {
			pros.put("customer_name", customerName);
		}

		if (!StringUtils.isNull(contactPhone)) {
			pros.put("contact_phone", contactPhone);
		}

		if (!StringUtils.isNull(email)) {
			pros.put("email", email);
		}

		if (!StringUtils.isNull(plan)) {
			pros.put("mbh_plan", plan);
		}

		if (expireDate != null) {
			pros.put("mbh_expire_date", new DateTime(expireDate).toString());
		}

		if (!StringUtils.isNull(useStatus)) {
			pros.put("mbh_use_status", useStatus);
		}

		if (!StringUtils.isNull(type)) {
			pros.put("mbh_type", type);
		}

		if (!StringUtils.isNull(title)) {
			pros.put("mbh_title", title);
		}

		// stateId keeps 0, unlike customerId and userId in this same method, which require a
		// positive value.
		if (stateId != null && stateId >= 0) {
			pros.put("mbh_state_id", stateId.toString());
		}

		if (!StringUtils.isNull(stateName)) {
			pros.put("mbh_state_name", stateName);
		}

		if (!StringUtils.isNull(industryName)) {
			pros.put("mbh_industry", industryName);
		}

		if (!StringUtils.isNull(saleManager)) {
			pros.put("mbh_sale_manager", saleManager);
		}

		if (!StringUtils.isNull(ezSaleManager)) {
			pros.put("mbh_ez_sale_manager", ezSaleManager);
		}

		if (!StringUtils.isNull(successManager)) {
			pros.put("mbh_success_manager", successManager);
		}

		if (registerDate != null) {
			pros.put("mbh_register_date", new DateTime(registerDate).toString());
		}

		if (contractDate != null) {
			pros.put("mbh_contract_date", new DateTime(contractDate).toString());
		}

		if (officialDate != null) {
			pros.put("mbh_official_date", new DateTime(officialDate).toString());
		}

		if (!StringUtils.isNull(channelType)) {
			pros.put("mbh_channel_type", channelType);
			pros.put("mbh_channel", ChannelUtil.getChannelName(channelType));
		}

		if (locationType != null && locationType > 0) {
			pros.put("mbh_location_type", locationType.toString());
		}

		// Same rules as the status block in getIdentifyTraits. For example, useStatus "1" with
		// serviceId 4 and an expiry next month gives Chain. useStatus "2" gives Terminated. Any
		// use status other than "0" to "3" leaves mbh_status unset.
		if (expireDate != null && !StringUtils.isNull(useStatus)) {
			Date currentDate = new Date();

			if (ACCOUNT_USE_STATUS_1_OFFICIAL.equals(useStatus)) {
				if (currentDate.before(expireDate)) {
					if (!SERVICE_PACKAGE_FREE.equals(serviceId)) {
						if (SERVICE_PACKAGE_BASIC.equals(serviceId)) {
							pros.put("mbh_status", STATUS_BASIC);
						}
					}

					if (SERVICE_PACKAGE_PRO.equals(serviceId)) {
						pros.put("mbh_status", STATUS_ADVANCED);
					}

					if (SERVICE_PACKAGE_CHAIN.equals(serviceId)) {
						pros.put("mbh_status", STATUS_CHAIN);
					}

				} else {
					pros.put("mbh_status", STATUS_TERMINATED);
				}

			} else if (ACCOUNT_USE_STATUS_2_SUSPEND.equals(useStatus)) {
				pros.put("mbh_status", STATUS_TERMINATED);

			} else if (ACCOUNT_USE_STATUS_3_RETURN.equals(useStatus)) {
				if (currentDate.before(expireDate)) {
					pros.put("mbh_status", STATUS_TRIAL);
				} else {
					pros.put("mbh_status", STATUS_EXPIRED);
				}

			} else if (ACCOUNT_USE_STATUS_0_TRIAL.equals(useStatus)) {
				if (currentDate.before(expireDate)) {
					pros.put("mbh_status", STATUS_TRIAL);
				} else {
					pros.put("mbh_status", STATUS_EXPIRED);
				}

			}
		}


		if (!StringUtils.isNull(isInvite)) {
			pros.put("mbh_is_invite", isInvite);
		}

		// The old and new plan and expiry values are independent, so a caller may send only one
		// side of a change.
		if (!StringUtils.isNull(oldPlan)) {
			pros.put("mbh_old_plan", oldPlan);
		}

		if (!StringUtils.isNull(newPlan)) {
			pros.put("mbh_new_plan", newPlan);
		}

		if (oldExpireDate != null) {
			pros.put("mbh_old_expire_date", new DateTime(oldExpireDate).toString());
		}

		if (newExpireDate != null) {
			pros.put("mbh_new_expire_date", new DateTime(newExpireDate).toString());
		}

		return pros;
	}

	/**
	 * Short identify overload. Its dates arrive already as strings and are copied unchanged into
	 * mbh_created and mbh_expired. The phone is not prefixed, and no sync stamp is added.
	 */
	public static Traits getIdentifyTraits(String customerFullName, String contactPhone, String email, String customerCode, String regDate, String expireDate) {
		Traits t = new Traits();

		if (!StringUtils.isNull(customerFullName)) {
			t.put("first_name", StringUtils.getFirstName(customerFullName));
			t.put("last_name", StringUtils.getMiddleLastName(customerFullName));
			t.put("full_name", customerFullName);
		}

		if (!StringUtils.isNull(contactPhone)) {
			t.put("phone", contactPhone);
		}

		if (!StringUtils.isNull(email)) {
			t.put("email", email);
		}

		if (!StringUtils.isNull(customerCode)) {
			// The customer code goes to mbh_account, a different key from the mbh_account_no that
			// the larger builder uses for its account number.
			t.put("mbh_account", customerCode);
		}

		if (!StringUtils.isNull(regDate)) {
			t.put("mbh_created", regDate);
		}

		if (!StringUtils.isNull(expireDate)) {
			t.put("mbh_expired", expireDate);
		}

		return t;
	}
}
