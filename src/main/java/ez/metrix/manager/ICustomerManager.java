/*
 * Declares customer searches, expiry queries, lookups, counts and invoice checks. The two large
 * searches share one parameter list of filters, date ranges and paging. Only updateCustomerState
 * declares DatabaseException. Four methods take an account id; the searches, the expiry queries,
 * the state update and the invoice checks do not.
 */
package ez.metrix.manager;

import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerInvoiceDetail;
import ez.metrix.entity.ViewCrmCustomerLocation;

import java.util.Date;
import java.util.List;

/**
 * Manager of customers; implemented by CustomerManager.
 */
public interface ICustomerManager extends BaseManager {

	/**
	 * Each date filter comes as a from/to pair, and the two booleans viewAllFollower and
	 * excludeOtherSignContract sit among the Long ids, so positional mistakes still compile.
	 * orderClause, itemsPerPage and currentPage drive sorting and paging.
	 */
	List<ViewCrmCustomer> getListCustomerForDrop(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage);

	/**
	 * Has a parameter list identical to getListCustomerForDrop; a filter added to one is not added
	 * to the other.
	 */
	List<ViewCrmCustomer> searchMarketingLead(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage);

	/**
	 * Takes a single date and returns locations, not customers.
	 */
	List<ViewCrmCustomerLocation> scanExpireCustomer(Date expireDate);

	/**
	 * Filters on the support user and the support date range, plus two status strings.
	 */
	List<ViewCrmCustomer> getListCustomer(Long accountId, Long supportId, Date fromSupportDate, Date toSupportDate, String successStatus, String customerSuccessStatus);

	/**
	 * Takes customer code, email, phone and mobile together and returns a list, so several
	 * customers can come back.
	 */
	List<ViewCrmCustomer> getListCustomerByEmailOrPhone(Long accountId, String customerCode, String email, String phone, String mobile);

	ViewCrmCustomer getCustomer(Long accountId, Long customerId);

	/**
	 * Counts over a list of customer ids rather than a single id.
	 */
	int countCustomerExtend(Long accountId, List<Long> listCustomerId);

	/**
	 * Takes a location type and a from/to date range and returns a count.
	 */
	int countTotalLocationExpire(Long locationType, Date fromDate, Date toDate);

	/**
	 * The only method here that declares DatabaseException; it returns an int.
	 */
	int updateCustomerState(Long customerId) throws DatabaseException;

	/**
	 * Decides from one invoice detail and a list of details, and takes no account id.
	 */
	boolean isExtendInvoice(ViewCrmCustomerInvoiceDetail invoiceDetail, List<ViewCrmCustomerInvoiceDetail> listInvoiceDetail);

	/**
	 * Takes the same inputs as isExtendInvoice but returns a Long instead of a boolean.
	 */
	Long getUpsellInvoiceType(ViewCrmCustomerInvoiceDetail invoiceDetail, List<ViewCrmCustomerInvoiceDetail> listInvoiceDetail);
}
