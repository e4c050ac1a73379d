/*
 * Answers customer, lead, expiry and invoice questions for callers above the data layer. Each
 * query method hands its arguments to the DAO in the same order and unchanged, then returns the
 * DAO's result as is, exceptions included. The only state is that DAO reference, set when the
 * manager is constructed and not reassigned afterwards, so the methods need no call order between
 * them. The two invoice methods read only the given invoice line and compute their answer locally,
 * without the DAO.
 */
package ez.metrix.manager;

import ez.metrix.dao.ICustomerDAO;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerInvoiceDetail;
import ez.metrix.entity.ViewCrmCustomerLocation;
import ez.metrix.utils.date.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Forwards calls to the "CustomerDAO" bean, except isExtendInvoice and getUpsellInvoiceType, which
 * judge an invoice line themselves.
 */
public class CustomerManager implements ICustomerManager {

	/** Invoice type of an invoice that extends (renews) a customer's service. */
	private static final String INVOICE_TYPE_EXTEND = "2";

	/**
	 * Looked up by the bean name CustomerDAO as each manager instance is constructed. The cast
	 * throws ClassCastException at that moment if the bean is not an ICustomerDAO, so a wrong bean
	 * surfaces at construction rather than on the first query.
	 */
	private ICustomerDAO customerDAO = (ICustomerDAO) context.getBean("CustomerDAO");

	/**
	 * A pure pass-through with many positional parameters, many of them adjacent Dates or Strings.
	 * Swapping two arguments of the same type still compiles, so the forwarding call must keep
	 * exactly the DAO's order, for example fromRegDate before toRegDate. itemsPerPage and
	 * currentPage go on as given, with no check here for zero or negative values.
	 */
	@Override
	public List<ViewCrmCustomer> getListCustomerForDrop(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage) {
		// Each from/to Date pair bounds one date column and passes straight through, so a null
		// bound, or a from later than its to, reaches the DAO unchanged.
		return customerDAO.getListCustomerForDrop(keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize, customerType,
				partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod,
				followerGroupId, followerId, supportId, setupId, viewAllFollower, bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
				fromRegDate, toRegDate, fromActivateDate, toActivateDate, fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
				fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate, fromLockDate, toLockDate, fromFollowDate, toFollowDate,
				fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
				fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate, fromCustomerStateDate, toCustomerStateDate,
				fromLastUpgradeDate, toLastUpgradeDate, fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
				assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause,
				itemsPerPage, currentPage);
	}

	/**
	 * Takes the same parameter list as getListCustomerForDrop but forwards to a different DAO
	 * method. A filter added to one of the two is not seen by the other unless both signatures and
	 * both forwarding calls change.
	 */
	@Override
	public List<ViewCrmCustomer> searchMarketingLead(String keyword, Long customerCategoryId, String channelType, String companyTitle, String companyTime, String companySize, String customerType,
			Long partnerId, Long locationType, Long industryId, Long subscriberId, String dispStatus, String migrateStatus, String useStatus, String setupStatus, String needStatus, String successStatus, String quitReason, String holdStatus, String paymentPeriod,
			Long followerGroupId, Long followerId, Long supportId, Long setupId, boolean viewAllFollower, Long bookOfficialId, boolean excludeOtherSignContract, Long userId, Long customerStateId, Long countryId, Long stateId, Long districtId,
			Date fromRegDate, Date toRegDate, Date fromActivateDate, Date toActivateDate, Date fromContractDate, Date toContractDate, Date fromOfficialDate, Date toOfficialDate, Date fromSuspendDate, Date toSuspendDate,
			Date fromLoginDate, Date toLoginDate, Date fromExpireDate, Date toExpireDate, Date fromNotifyDate, Date toNotifyDate, Date fromLockDate, Date toLockDate, Date fromFollowDate, Date toFollowDate,
			Date fromSupportDate, Date toSupportDate, Date fromSetupDate, Date toSetupDate, Date fromSuccessDate, Date toSuccessDate, Date fromQualifiedDate, Date toQualifiedDate,
			Date fromLastUpdateScoreDate, Date toLastUpdateScoreDate, Date fromCustomerSuccessDate, Date toCustomerSuccessDate, Date fromCustomerStateDate, Date toCustomerStateDate,
			Date fromLastUpgradeDate, Date toLastUpgradeDate, Date fromLastDowngradeDate, Date toLastDowngradeDate, Date fromLastInviteDate, Date toLastInviteDate,
			String assignStatus, String workingStatus, String utmSource, String utmMedium, String utmContent, String utmCampaign, String leadStatus, String leadScore, String isPromoter, String customerSuccessStatus, String orderClause,
			int itemsPerPage, int currentPage) {
		return customerDAO.searchMarketingLead(keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize, customerType,
				partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod,
				followerGroupId, followerId, supportId, setupId, viewAllFollower, bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
				fromRegDate, toRegDate, fromActivateDate, toActivateDate, fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
				fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate, fromLockDate, toLockDate, fromFollowDate, toFollowDate,
				fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
				fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate, fromCustomerStateDate, toCustomerStateDate,
				fromLastUpgradeDate, toLastUpgradeDate, fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
				assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause,
				itemsPerPage, currentPage);
	}

	@Override
	public List<ViewCrmCustomerLocation> scanExpireCustomer(Date expireDate) {
		// The DAO's list comes back exactly as the DAO returned it; this method neither filters
		// nor sorts it.
		return customerDAO.scanExpireCustomer(expireDate);
	}

	@Override
	public List<ViewCrmCustomer> getListCustomer(Long accountId, Long supportId, Date fromSupportDate, Date toSupportDate, String successStatus, String customerSuccessStatus) {
		return customerDAO.getListCustomer(accountId, supportId, fromSupportDate, toSupportDate, successStatus, customerSuccessStatus);
	}

	/**
	 * How customerCode, email, phone and mobile combine is decided by the DAO. Nothing here
	 * requires any of them to be non-null.
	 */
	@Override
	public List<ViewCrmCustomer> getListCustomerByEmailOrPhone(Long accountId, String customerCode, String email, String phone, String mobile) {
		return customerDAO.getListCustomerByEmailOrPhone(accountId, customerCode, email, phone, mobile);
	}

	@Override
	public ViewCrmCustomer getCustomer(Long accountId, Long customerId) {
		return customerDAO.getCustomer(accountId, customerId);
	}

	@Override
	public int countCustomerExtend(Long accountId, List<Long> listCustomerId) {
		// listCustomerId is handed over as the same List object, with no check here for null or
		// empty; the count is whatever the DAO computes.
		return customerDAO.countCustomerExtend(accountId, listCustomerId);
	}

	@Override
	public int countTotalLocationExpire(Long locationType, Date fromDate, Date toDate) {
		return customerDAO.countTotalLocationExpire(locationType, fromDate, toDate);
	}

	/**
	 * The only method in this class that declares DatabaseException. With no try block, the
	 * exception reaches the caller untouched, and the returned int is the DAO's, not computed
	 * here.
	 */
	@Override
	public int updateCustomerState(Long customerId) throws DatabaseException {
		return customerDAO.updateCustomerState(customerId);
	}
	/**
	 * An invoice line is a renewal when its invoice is an extend invoice (invoice type 2). The
	 * other lines of the day are not needed to tell.
	 */
	@Override
	public boolean isExtendInvoice(ViewCrmCustomerInvoiceDetail invoiceDetail, List<ViewCrmCustomerInvoiceDetail> listInvoiceDetail) {
		// invoiceDetail must not be null, since its getter is called directly. Calling equals on
		// the constant means a null invoice type yields false instead of throwing, and only a
		// value equal to the string "2" counts, so " 2" or "02" are not treated as extend.
		return INVOICE_TYPE_EXTEND.equals(invoiceDetail.getInvoiceType());
	}

	/**
	 * 1 when the line sells more to a customer who was already official (paying) before the
	 * invoice day, an upsell; 0 for the sale that makes a customer official, or when the official
	 * date is unknown.
	 */
	@Override
	public Long getUpsellInvoiceType(ViewCrmCustomerInvoiceDetail invoiceDetail, List<ViewCrmCustomerInvoiceDetail> listInvoiceDetail) {
		// invoiceDetail must not be null; its getters are called without a check.
		Date officialDate = invoiceDetail.getOfficialDate();
		Date invoiceDate = invoiceDetail.getInvoiceDate();
		// Both dates must be present, otherwise the result is 0, so a missing invoice date also
		// gives 0. The invoice date is formatted as yyyy-MM-dd and parsed back, which drops its
		// time of day, and before is strict. An official date on the day before the invoice gives
		// 1. An official date at midnight of the invoice day, or later that same day, is not
		// before the day's start and gives 0.
		if (officialDate != null && invoiceDate != null
				&& officialDate.before(DateUtil.convertString2Date(DateUtil.convertDate2String(invoiceDate, "yyyy-MM-dd"), "yyyy-MM-dd"))) {
			return 1L;
		}
		return 0L;
	}
}
