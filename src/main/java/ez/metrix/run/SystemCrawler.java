/*
 * Builds daily report texts from CRM customers, invoice lines, tasks and projects, then either
 * stores them in a text file or posts them to Slack. The Quartz entry point runs reportDailyBom,
 * and reportDailyMarketing is a second public entry point that repeats the same steps with
 * different tallying and a single marketing post. Each run first reloads Slack settings from the
 * option table into static fields and loads the full customer list once. It then sorts that list
 * in memory into yesterday's registrations and lead lists, sums yesterday's invoice lines into
 * revenue buckets, and turns the tallies into text using labels from a properties file. Whether
 * the texts go to the file or to Slack depends on whether SystemCrawler.txt already exists in the
 * configured data folder. Both methods record their progress through CommonUtil.createContentFile.
 */
package ez.metrix.run;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.data.RevenueData;
import ez.metrix.data.UserGroupData;
import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.EzOption;
import ez.metrix.entity.InvoiceDetail;
import ez.metrix.entity.Location;
import ez.metrix.entity.SaleZone;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerInvoiceDetail;
import ez.metrix.entity.contract.CustomerFollowerContract;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.entity.contract.UserGroupContract;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.integration.SlackUtil;
import ez.metrix.manager.CustomerFollowerManager;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerProjectManager;
import ez.metrix.manager.CustomerTaskManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.ICustomerFollowerManager;
import ez.metrix.manager.ICustomerManager;
import ez.metrix.manager.ICustomerProjectManager;
import ez.metrix.manager.ICustomerTaskManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.manager.IInvoiceDetailManager;
import ez.metrix.manager.IUserGroupManager;
import ez.metrix.manager.IUserManager;
import ez.metrix.manager.InvoiceDetailManager;
import ez.metrix.manager.UserGroupManager;
import ez.metrix.manager.UserManager;
import ez.metrix.utils.channel.ChannelUtil;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.date.DateUtil;
import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.string.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Keeps the Slack settings and data managers in static fields, and each report method assigns them
 * at its start. The Slack thread started at the end of a run reads the Slack fields only when it
 * executes, so those fields must still hold that run's values until its posts are done.
 */
public class SystemCrawler extends BaseStatefulJob {
	
	/**
	 * Sender name passed to every SlackUtil. When StringUtils.isNull reports it empty, no Slack
	 * thread is started at all, whatever the URL and channel settings are.
	 */
	private static String slackUsername;
	/**
	 * Each URL field pairs with the channel field on the next line, and a post goes out only when
	 * both halves of a pair are non-empty. reportDailyBom posts to the sale, CS and accounting
	 * pairs, and reportDailyMarketing posts to the marketing pair.
	 */
	private static String slackSaleUrl;
	private static String slackSaleLeadChannel;
	private static String slackCsUrl;
	private static String slackCsChannel;
	private static String slackMarketingUrl;
	private static String slackMarketingChannel;
	private static String slackBomUrl;
	private static String slackBomChannel;
	private static String slackAccountingUrl;
	private static String slackAccountingChannel;
	
	/**
	 * Every report call builds fresh manager instances into these fields before issuing any query.
	 * No method here reads a manager before that assignment, so the null start values are never
	 * dereferenced.
	 */
	private static ICustomerManager customerManager = null;
	private static IUserManager userManager = null;
	private static IEzOptionManager ezOptionManager = null;
	private static ICustomerTaskManager customerTaskManager = null;
	private static ICustomerProjectManager customerProjectManager = null;
	private static IUserGroupManager userGroupManager = null;
	private static IInvoiceDetailManager invoiceDetailManager = null;
	private static ICustomerFollowerManager customerFollowerManager = null;
	
	/**
	 * The scheduled run produces only the BOM reports, because reportDailyMarketing is not called
	 * from here. Exceptions raised while building the report are caught inside reportDailyBom and
	 * recorded as Failed, so they do not propagate out of this method as JobExecutionException.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		reportDailyBom();
	}
	
	/**
	 * Computes yesterday's figures from data that is loaded up front: options, user groups, users,
	 * every customer, sale zones, locations, yesterday's invoice lines, tasks for yesterday and
	 * today, and projects. The sales text goes to the sale channel, the CS text goes to the CS
	 * channel, and the accounting text goes to the accounting channel. On a run where the data
	 * file is absent, four texts are written to that file instead. Exceptions are printed and
	 * recorded, never propagated.
	 */
	public static void reportDailyBom() {
		final String fileName = "SystemCrawler";
		// The status name SystemCrawler is shared with reportDailyMarketing, so the Started,
		// Finished and Failed markers of the two methods are written under one name and cannot be
		// told apart by name.
		CommonUtil.createContentFile(fileName, "Started");
		System.out.print("----------Report Daily----------");
		try {
			// The managers are built before any query is made. If any construction or query below
			// throws, control jumps to the outer catch, and the run is marked Failed before any
			// report text is written or sent.
			customerManager = new CustomerManager();
			userManager = new UserManager();
			ezOptionManager = new EzOptionManager();
			customerTaskManager = new CustomerTaskManager();
			customerProjectManager = new CustomerProjectManager();
			userGroupManager = new UserGroupManager();
			invoiceDetailManager = new InvoiceDetailManager();
			customerFollowerManager = new CustomerFollowerManager();
			
			// convertListParam turns the option rows into typed settings. The Slack fields and the
			// data folder read later in the run all come from this one snapshot, which is taken
			// anew at the start of every run.
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);
			
			slackUsername = ezOptionData.getSlackUsername();
			slackSaleUrl = ezOptionData.getSlackSaleUrl();
			slackSaleLeadChannel = ezOptionData.getSlackSaleLeadChannel();
			slackCsUrl = ezOptionData.getSlackCsUrl();
			slackCsChannel = ezOptionData.getSlackCsChannel();
			slackMarketingUrl = ezOptionData.getSlackMarketingUrl();
			slackMarketingChannel = ezOptionData.getSlackMarketingChannel();
			slackBomUrl = ezOptionData.getSlackBomUrl();
			slackBomChannel = ezOptionData.getSlackBomChannel();
			slackAccountingUrl = ezOptionData.getSlackAccountingUrl();
			slackAccountingChannel = ezOptionData.getSlackAccountingChannel();
			
			// Every query in this method is scoped to this fixed account id, and the caller passes
			// nothing in.
			Long accountId =  EzLightMetrixConsts.EZ_ACCOUNT_ID;
			List<UserGroupContract> listUserGroups = userGroupManager.getListUserGroup(accountId, null, null, null, 0, 0);
			List<UserContract> listUsers = userManager.getListUser(accountId, null, null, null, 0, 0);
			// Holds one counter object per user group id, plus key 0 for totals over all tasks and
			// projects and key -1 for items whose follower has no positive group. Key 0 is put
			// before the groups, so a group with id 0 would take that slot. Key -1 is put after
			// them, so it replaces a group with id -1.
			Map<Long, UserGroupData> mapUserGroupData = new HashMap<Long, UserGroupData>();
			mapUserGroupData.put(0L, new UserGroupData());
			for(final UserGroupContract ug : listUserGroups) {
				UserGroupData d = new UserGroupData();
				mapUserGroupData.put(ug.getUserGroupId(), d);
			}
			mapUserGroupData.put(-1L, new UserGroupData());
			
			Long customerCategoryId = -1L;
			String channelType = "";
			String customerType = "";
			Long subscriberId = -1L;
			Long followerGroupId = -1L;
			Long followerId = -1L;
			Long customerStateId = -1L;
			Long bookOfficialId = -1L;
			String keyword = "";
			String companyTitle = "";
			String companyTime = "";
			String companySize = "";
			Long partnerId = -1L;
			Long locationType = -1L;
			Long industryId = -1L;
			String dispStatus = "";
			String migrateStatus = "";
			String useStatus = "";
			String setupStatus = "";
			String needStatus = "";
			String successStatus = "";
			String quitReason = "";
			String holdStatus = "";
			String paymentPeriod = "";
			String orderClause = null;
			boolean viewAllFollower = true;
			boolean excludeOtherSignContract = false;
					
			Date currentDate = new Date();
			// The current moment minus one calendar day. Calendar carries the change across month
			// and year ends, so a run on 1 March lands on the last day of February.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1);
			Date yesterday = cal.getTime();
			Date fromYesterdayDate = null;
			Date toYesterdayDate = null;
			// Rebuilds yesterday from its date text so that the window starts at 00:00:00 and ends
			// at 23:59:59 of that day. If parsing throws, the empty catch leaves both bounds null.
			// The first window test against a non-null customer date then throws
			// NullPointerException, and the outer catch marks the run Failed.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(yesterday, "yyyy-MM-dd");
				fromYesterdayDate = sdf.parse(strFromDate + " 00:00:00");
				String strToDate = DateUtil.convertDate2String(yesterday, "yyyy-MM-dd");
				toYesterdayDate = sdf.parse(strToDate + " 23:59:59");
			} catch(Exception ex) {
			}
			Date fromRegDate = null;
			Date toRegDate = null;
			Date fromContractDate = null;
			Date toContractDate = null;
			Date fromOfficialDate = null;
			Date toOfficialDate = null;
	
			Date fromSuspendDate = null;
			Date toSuspendDate = null;
			Date fromLoginDate = null;
			Date toLoginDate = null;
			Date fromExpireDate = null;
			Date toExpireDate = null;
			Date fromNotifyDate = null;
			Date toNotifyDate = null;
			Date fromLockDate = null;
			Date toLockDate = null;
			Date fromFollowDate = null;
			Date toFollowDate = null;
			Date fromSupportDate = null;
			Date toSupportDate = null;
			
			String assignStatus = null;
			Long countryId = -1L;
			Long stateId = -1L;
			Long districtId = -1L;
			
			Long userId = null;
			Long supportId = -1L;
			String workingStatus = null;
					
			Date fromActivateDate = null;
			Date toActivateDate = null;
			Long setupId = -1L;
			Date fromSetupDate = null;
			Date toSetupDate = null;
			Date fromSuccessDate = null;
			Date toSuccessDate = null;
			
			String utmSource = null;
			String utmMedium = null;
			String utmContent = null;
			String utmCampaign = null;
			String leadStatus = null;
			String leadScore = null;
			Date fromQualifiedDate = null;
			Date toQualifiedDate = null;
			Date fromLastUpdateScoreDate = null;
			Date toLastUpdateScoreDate = null;
			Date fromCustomerSuccessDate = null;
			Date toCustomerSuccessDate = null;
			Date fromCustomerStateDate = null;
			Date toCustomerStateDate = null;
			Date fromLastUpgradeDate = null;
			Date toLastUpgradeDate = null;
			Date fromLastDowngradeDate = null;
			Date toLastDowngradeDate = null;
			Date fromLastInviteDate = null;
			Date toLastInviteDate = null;
			String isPromoter = null;
			String customerSuccessStatus = null;
				
			Calendar calendar = Calendar.getInstance();
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			if(dayOfWeek == Calendar.SUNDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -1);
			} else if(dayOfWeek == Calendar.MONDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -2);
			} else if(dayOfWeek == Calendar.TUESDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -3);
			} else if(dayOfWeek == Calendar.WEDNESDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -4);
			} else if(dayOfWeek == Calendar.THURSDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -5);
			} else if(dayOfWeek == Calendar.FRIDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -6);
			} 
		
			// One call loads every customer row the report needs. Every filter argument is left at
			// its -1, empty or null value, and the last two arguments are 0 and 1. All later
			// customer tallies, and the invoice enrichment below, scan this in-memory list instead
			// of querying again, so the size of this list drives the cost of most loops in the
			// method.
			List<ViewCrmCustomer> listAllCustomers = customerManager.searchMarketingLead(keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize,
					customerType, partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod, 
					followerGroupId, followerId, supportId, setupId, viewAllFollower,
					bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
					fromRegDate, toRegDate, fromActivateDate, toActivateDate, 
					fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
					fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate,
					fromLockDate, toLockDate, fromFollowDate, toFollowDate, 
					fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
					fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate,
					fromCustomerStateDate, toCustomerStateDate, fromLastUpgradeDate, toLastUpgradeDate, 
					fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
					assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause, 0, 1);
			
			// Both are read once per run. The sale zones feed the north and south grouping of
			// states further down, and the locations fix which revenue buckets exist and the order
			// in which they are printed.
			List<SaleZone> listSaleZones = userManager.getListSaleZone(accountId);
			List<Location> listLocations = userManager.getListLocation(accountId);
			
			// listCustomers receives the customers registered yesterday. listMQLCustomers and
			// listSQLCustomers receive leads whose qualified or SQL date falls yesterday. The two
			// underscore lists hold every lead with the status, whatever its date, and feed the
			// counts of leads that have no follower.
			final List<ViewCrmCustomer> listCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> listMQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> listSQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> _listAllMQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> _listAllSQLCustomers = new ArrayList<ViewCrmCustomer>();
			
			// Counts of customers whose success, extend or customer-success date falls yesterday.
			// numOfQuitCustomer is not filled in this loop but by a separate count query after it.
			long numOfSuccessCustomer = 0;
			long numOfExtendCustomer = 0;
			long numOfQuitCustomer = 0;
			long numOfDisheartedCustomer = 0;
			
			long numOfOfficialCustomer = 0;
			
			// A single pass can add a customer to several lists and counters, because the tests
			// are independent ifs. For example, a customer registered yesterday and also qualified
			// yesterday appears in both listCustomers and listMQLCustomers.
			for(final ViewCrmCustomer c : listAllCustomers) {
				// Both bounds are inclusive, so a date of exactly 00:00:00 at the start of yesterday
				// and one at 23:59:59 are counted. Every window test in this method follows the
				// same rule.
				if(c.getRegisterDate() != null && !c.getRegisterDate().before(fromYesterdayDate) && !c.getRegisterDate().after(toYesterdayDate)) {
					listCustomers.add(c);
				}
				// In this method, customers on the CHANNEL_TYPE_3_DIRECT_SALE channel are kept out
				// of both lead lists. Lead status "3" alone puts a customer in the all-time list,
				// and a qualified date inside yesterday's window also puts it in the daily list.
				if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && "3".equals(c.getLeadStatus())) {
					_listAllMQLCustomers.add(c);
					if(c.getQualifiedDate() != null && !c.getQualifiedDate().before(fromYesterdayDate) && !c.getQualifiedDate().after(toYesterdayDate)) {
						listMQLCustomers.add(c);
					}
				}
				// Mirrors the lead lists with SQL status "2" and the SQL date, and also leaves out
				// direct-sale customers.
				if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && "2".equals(c.getSqlStatus())) {
					_listAllSQLCustomers.add(c);
					if(c.getSqlDate() != null && !c.getSqlDate().before(fromYesterdayDate) && !c.getSqlDate().after(toYesterdayDate)) {
						listSQLCustomers.add(c);
					}
				}
				// The official, success, extend and customer-success counts each need both the
				// status value and a date inside the window. A customer that has the status but a
				// null date is skipped rather than failing the comparison.
				if("1".equals(c.getUseStatus()) && c.getOfficialDate() != null && !c.getOfficialDate().before(fromYesterdayDate) && !c.getOfficialDate().after(toYesterdayDate)) {
					numOfOfficialCustomer++;
				}
				if("1".equals(c.getSuccessStatus()) && c.getSuccessDate() != null && !c.getSuccessDate().before(fromYesterdayDate) && !c.getSuccessDate().after(toYesterdayDate)) {
					numOfSuccessCustomer++;
				}
				if("1".equals(c.getUseStatus()) && c.getExtendDate() != null && !c.getExtendDate().before(fromYesterdayDate) && !c.getExtendDate().after(toYesterdayDate)) {
					numOfExtendCustomer++;
				}
				// This customer-success status "7" count becomes the fourth line of the CS text.
				if("7".equals(c.getCustomerSuccessStatus()) && c.getCustomerSuccessDate() != null && !c.getCustomerSuccessDate().before(fromYesterdayDate) && !c.getCustomerSuccessDate().after(toYesterdayDate)) {
					numOfDisheartedCustomer++;
				}
			}
			
			// The quit figure comes from a count query over yesterday's window with -1 as its
			// first argument, not from the customer list. reportDailyMarketing counts quits from
			// suspend dates instead, so the two methods can show different quit numbers for the
			// same day.
			numOfQuitCustomer = customerManager.countTotalLocationExpire(-1L, fromYesterdayDate, toYesterdayDate);
			
			Long locationId = -1L;
			String invoiceUser = "";
			Long customerId = -1L;
			Long productCategoryId = -1L;
			Long productId = -1L;
			String productCode = "";
			String productName = "";
			Long manufactureId = -1L;
			
			// The clause is passed through to the query and asks for one row per invoice, product
			// type and invoice user. An invoice holding both software and hardware lines therefore
			// yields two rows, and each row is classified separately below.
			String groupByClause = " group by i.invoice_id, i.product_type, i.invoice_user";
			
			// Only yesterday's window narrows the detail query. The other filters are -1, empty or
			// null, and both paging arguments are 0.
			List<InvoiceDetail> listDetails = invoiceDetailManager.getSumaryTurnoverDetail(accountId, locationId, keyword, channelType, null, invoiceUser, customerCategoryId, 
					customerId, productCategoryId, productId, productCode, productName, manufactureId, fromYesterdayDate, toYesterdayDate, groupByClause, "", 0, 0);
			List<ViewCrmCustomerInvoiceDetail> lstInvoiceDetails = new ArrayList<ViewCrmCustomerInvoiceDetail>();
			
			// Each summary row is copied into a ViewCrmCustomerInvoiceDetail, because
			// isExtendInvoice and getUpsellInvoiceType below take that type and compare each row
			// against the whole converted list.
			for(final InvoiceDetail d : listDetails) {
				ViewCrmCustomerInvoiceDetail cd = new ViewCrmCustomerInvoiceDetail();
				cd.setInvoiceDetailId(d.getInvoiceDetailId());
				cd.setInvoiceId(d.getInvoiceId());
				cd.setInvoiceCode(d.getInvoiceCode());
				cd.setInvoiceType(d.getInvoiceType());
				cd.setInvoiceDate(d.getInvoiceDate());
				cd.setProductId(d.getProductId());
				cd.setProductCode(d.getProductCode());
				cd.setProductType(d.getProductType());
				cd.setProductName(d.getProductName());
				cd.setProductPrice(d.getProductPrice());
				cd.setProductUnitId(d.getProductUnitId());
				cd.setUnitName(d.getUnitName());
				cd.setProductCategoryId(d.getProductCategoryId());
				cd.setProductIndustryId(d.getProductIndustryId());
				cd.setQuantity(d.getQuantity());
				cd.setBaseQuantity(d.getBaseQuantity());
				cd.setWholesalePrice(d.getWholesalePrice());
				cd.setPrice(d.getPrice());
				cd.setWholesaleAmount(d.getWholesaleAmount());
				cd.setProductAmount(d.getProductAmount());
				cd.setReductionAmount(d.getReductionAmount());
				cd.setAmount(d.getAmount());
				cd.setProfitAmount(d.getProfitAmount());
				cd.setTaxAmount(d.getTaxAmount());
				cd.setIncludeTaxAmount(d.getIncludeTaxAmount());
				cd.setInvoiceReductionPercent(d.getInvoiceReductionPercent());
				// Spreads the invoice-level reduction onto this row as amount times percent/100.
				// Dividing by 100 always gives a terminating decimal, so the exact BigDecimal
				// divide cannot throw. For example, an amount of 2,000,000 at 10 percent gives
				// 2,000,000 × 0.1 = 200,000. A row that carries a percent must also carry a
				// non-null amount.
				if(cd.getInvoiceReductionPercent() != null) {
					cd.setInvoiceReductionAmount(cd.getAmount().multiply(cd.getInvoiceReductionPercent().divide(new BigDecimal(100))));
				} else {
					// With no percent there is no invoice-level reduction, so the net value
					// computed below equals the row amount.
					cd.setInvoiceReductionAmount(new BigDecimal(0));
				}
				cd.setLocationId(d.getLocationId());
				cd.setInvoiceUser(d.getInvoiceUser());
				// The invoice's own customer code and name are set first as a fallback. They are
				// kept when no matching customer is found in listAllCustomers, and in that case
				// the follower, support and date fields stay unset.
				cd.setCustomerId(d.getCustomerId());
				cd.setCustomerCode(d.getCustomerCode());
				cd.setCustomerFullName(d.getCustomerName());
				// A linear search for the first customer with the same id, so N rows against M
				// customers cost up to N×M comparisons. c.getCustomerId() must be non-null for
				// equals to be called. A null customer id on the invoice simply never matches.
				for(final ViewCrmCustomer c : listAllCustomers) {
					if(c.getCustomerId().equals(d.getCustomerId())) {
						cd.setCustomerCode(c.getCustomerCode());
						cd.setCustomerFullName(c.getCustomerFullName());
						cd.setSubscriberId(c.getSubscriberId());
						cd.setSubscriberName(c.getSubscriberName());
						cd.setFollowerId(c.getFollowerId());
						cd.setFollowerUser(c.getFollowerUser());
						cd.setFollowerName(c.getFollowerName());
						cd.setSupportId(c.getSupportId());
						cd.setSupportUser(c.getSupportUser());
						cd.setSupportName(c.getSupportName());
						cd.setRegisterDate(c.getRegisterDate());
						cd.setOfficialDate(c.getOfficialDate());
						cd.setFollowDate(c.getFollowDate());
						cd.setCustomerChannelType(c.getChannelType());
						cd.setLocationType(c.getLocationType());
						cd.setCustomerStateId(c.getCustomerStateId());
						break;
					}
				}
				
				lstInvoiceDetails.add(cd);
			}
			
			// Day-wide sums. amount is the net total; amountSale and amountCs split it by who is
			// credited, and the remaining sums split it by product kind.
			BigDecimal amount = new BigDecimal(0);
			BigDecimal amountSale = new BigDecimal(0);
			BigDecimal amountCs = new BigDecimal(0);
			BigDecimal setupAmount = new BigDecimal(0);
			BigDecimal softwareAmount = new BigDecimal(0);
			BigDecimal renewAmount = new BigDecimal(0);
			BigDecimal hardwareAmount = new BigDecimal(0);
			BigDecimal upsellSoftwareAmount = new BigDecimal(0);
			BigDecimal upsellHardwareAmount = new BigDecimal(0);
			
			// One RevenueData per location, with every amount preset to zero so that the add calls
			// below never see null. An invoice whose location is not in listLocations finds no
			// entry; the call on r then throws NullPointerException and ends the run as Failed.
			final Map<Long, RevenueData> mapRevenueData = new HashMap<Long, RevenueData>();
			
			for(final Location l : listLocations) {
				RevenueData r = new RevenueData();
				r.setAmount(new BigDecimal(0));
				r.setSetupAmount(new BigDecimal(0));
				r.setSoftwareAmount(new BigDecimal(0));
				r.setRenewAmount(new BigDecimal(0));
				r.setHardwareAmount(new BigDecimal(0));
				r.setUpsellOpenAmount(new BigDecimal(0));
				r.setUpsellSoftwareAmount(new BigDecimal(0));
				r.setUpsellHardwareAmount(new BigDecimal(0));
				mapRevenueData.put(l.getLocationId(), r);
			}
			
			// Each row is added once to amount and once to its location's amount, and then at most
			// once to one product bucket.
			for(final ViewCrmCustomerInvoiceDetail invoiceDetail : lstInvoiceDetails) {
				// Net value of the row. An amount of 2,000,000 with a 200,000 reduction gives
				// 1,800,000, and that net figure is what every total below receives.
				final BigDecimal invoiceAmount = invoiceDetail.getAmount().subtract(invoiceDetail.getInvoiceReductionAmount());
				RevenueData r = mapRevenueData.get(invoiceDetail.getLocationId());
				amount = amount.add(invoiceAmount);
				// Issues one follower query per row. A non-empty result for this customer and
				// invoice user, with "2" as the last filter, credits the row to amountCs; any
				// other result, including null, credits it to amountSale. The two sums therefore
				// always add up to amount.
				List<CustomerFollowerContract> listCustomerFollowerContract = customerFollowerManager.getListCustomerFollower(accountId, invoiceDetail.getCustomerId(), -1L, -1L, invoiceDetail.getInvoiceUser(), "2");
				if(listCustomerFollowerContract != null && listCustomerFollowerContract.size() > 0) {
					amountCs = amountCs.add(invoiceAmount);
				} else {
					amountSale = amountSale.add(invoiceAmount);
				}
				// Console trace for each row; the location amount is printed before this row is
				// added to it.
				System.out.println("invoiceAmount: " + invoiceAmount);
				System.out.println("Amount: " + r.getAmount());
				System.out.println("InvoiceCode: " + invoiceDetail.getInvoiceCode());
				// The null guard starts a missing location total at zero. Entries created in the
				// map above already start at zero, so for them this is a plain add.
				r.setAmount(r.getAmount() == null ? new BigDecimal(0).add(invoiceAmount) : r.getAmount().add(invoiceAmount));
				// isExtendInvoice sees the whole list, so whether a row counts as a renewal can
				// depend on other rows from the same day. Only rows that are not extend rows go on
				// to the upsell test.
				if(!customerManager.isExtendInvoice(invoiceDetail, lstInvoiceDetails)) {
					Long upsell = customerManager.getUpsellInvoiceType(invoiceDetail, lstInvoiceDetails);
					// getUpsellInvoiceType may return null, and only a positive value marks the
					// row as upsell. Product types "4" and "3" go to the software upsell sum and
					// type "1" goes to hardware upsell. A row of any other type stays only in
					// amount and its location total.
					if(upsell != null && upsell > 0) {
						if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
							upsellSoftwareAmount = upsellSoftwareAmount.add(invoiceAmount);
							r.setUpsellSoftwareAmount(r.getUpsellSoftwareAmount().add(invoiceAmount));
						} else if(invoiceDetail.getProductType().equals("1")) {
							upsellHardwareAmount = upsellHardwareAmount.add(invoiceAmount);
							r.setUpsellHardwareAmount(r.getUpsellHardwareAmount().add(invoiceAmount));
						}
					} else {
						// Outside upsell, a type "4" or "3" row counts as setup only when its
						// product code is S00 and its base quantity is present and non-zero. Every
						// other row of those types counts as software.
						if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
							if("S00".equals(invoiceDetail.getProductCode()) && invoiceDetail.getBaseQuantity() != null && invoiceDetail.getBaseQuantity().longValue() != 0L) {
								setupAmount = setupAmount.add(invoiceAmount);
								r.setSetupAmount(r.getSetupAmount().add(invoiceAmount));
							} else {
								softwareAmount = softwareAmount.add(invoiceAmount);
								r.setSoftwareAmount(r.getSoftwareAmount().add(invoiceAmount));
							}
						} else if(invoiceDetail.getProductType().equals("1")) {
							hardwareAmount = hardwareAmount.add(invoiceAmount);
							r.setHardwareAmount(r.getHardwareAmount().add(invoiceAmount));
						}
					}
				} else {
					// Extend rows of type "4" or "3" count as renewals. Type "1" rows go to
					// hardwareAmount on both the extend and non-extend paths, so that sum mixes
					// the two. Example: an extend invoice with a 1,800,000 software row and a
					// 500,000 hardware row adds 1,800,000 to renewAmount and 500,000 to
					// hardwareAmount.
					if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
						renewAmount = renewAmount.add(invoiceAmount);
						r.setRenewAmount(r.getRenewAmount().add(invoiceAmount));
					} else if(invoiceDetail.getProductType().equals("1")) {
						hardwareAmount = hardwareAmount.add(invoiceAmount);
						r.setHardwareAmount(r.getHardwareAmount().add(invoiceAmount));
					}
				}
			}
			
			// Stays 0, so the below-target text at the end of the sales report is added only when
			// the day's net amount is negative.
			double targetDayRevenue = 0;
		
			long daySQLLead = 0;
			
			// Tallies over listCustomers, the customers registered yesterday, made in the loop
			// below.
			long numOfCustomer = 0;
			long numOfLead = 0;
			
			long numOfHN = 0;
			long numOfSG = 0;
			long numOfHP = 0;
			long numOfDN = 0;
			long numOfOther = 0;
			long numOfCXD = 0;
			
			long numOfHotline = 0;
			long numOfCrosselling = 0;
			long numOfViral = 0;
			
			long numOfWebsite = 0;
			long numOfGoogle = 0;
			long numOfFacebook = 0;
			long numOfDirect = 0;
			long numOfChat = 0;
			long numOfEmail = 0;
			long numOfOthers = 0;
			
			long numOfPaid = 0;
			long numOfPaidAdwords = 0;
			long numOfPaidFacebook = 0;
			long numOfPaidRetargeting = 0;
			
			long numOfUpSell = 0;
			
			long numOfApp = 0;
			long numOfAppleApp = 0;
			long numOfAndroidApp = 0;
			long numOfWindowApp = 0;
			
			long numOfUnqualified = 0;
			long numOfUnqualifiedSpam = 0;
			long numOfUnqualifiedSpy = 0;
			long numOfUnqualifiedDuplicated = 0;
			
			String stateIdHN = "";
			String stateIdSG = "";
			String stateIdHP = "";
			String stateIdDN = "";
			
			// Zones are taken by position: the first four entries supply the state id lists for
			// HN, SG, HP and DN, in that order. With fewer than four zones, all four strings stay
			// empty, and no state ever matches the north or south groups below.
			if(listSaleZones != null && listSaleZones.size() >= 4) {
				stateIdHN = listSaleZones.get(0).getStateIds();
				stateIdSG = listSaleZones.get(1).getStateIds();
				stateIdHP = listSaleZones.get(2).getStateIds();
				stateIdDN = listSaleZones.get(3).getStateIds();
			}
			// Wrapping a list in commas lets one contains test match whole ids only. For example,
			// "12,15,20" becomes ",12,15,20,", which contains ",15," but not ",1,". The ids must
			// be separated by bare commas, without spaces, for this test to match.
			if(!StringUtils.isNull(stateIdHN)) {
				stateIdHN = "," + stateIdHN + ",";
			}
			if(!StringUtils.isNull(stateIdSG)) {
				stateIdSG = "," + stateIdSG + ",";
			}
			if(!StringUtils.isNull(stateIdHP)) {
				stateIdHP = "," + stateIdHP + ",";
			}
			if(!StringUtils.isNull(stateIdDN)) {
				stateIdDN = "," + stateIdDN + ",";
			}
			
			// In this method, direct-sale registrations are left out of the lead/customer split
			// and out of the four named state counts, so numOfLead plus numOfCustomer can be
			// smaller than listCustomers.size().
			for(final ViewCrmCustomer c : listCustomers) {
				if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && "1".equals(c.getIsLead())) {
					numOfLead++;
				} else if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType())){
					numOfCustomer++;
				}
				
				if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
					numOfHN++;
				} else if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
					numOfSG++;
				} else if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
					numOfHP++;
				} else if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType()) && EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
					numOfDN++;
				} 
				// These two tallies do not test the channel, so direct-sale customers still reach
				// them. A null state counts as CXD, and a state outside the four named ids counts
				// as other.
				if(c.getStateId() != null) {
					if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
							&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
							&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
							&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
						numOfOther++;
					}
				} else {
					numOfCXD++;
				}
				
				// Each channel value matches at most one branch. Sub-channels also add to their
				// parent count: an organic Google customer adds one to both numOfWebsite and
				// numOfGoogle, and the paid and app families work the same way. Chat is counted on
				// its own, not under website.
				if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_11_HOTLINE.equals(c.getChannelType())) {
					numOfHotline++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_12_WEBSITE.equals(c.getChannelType())) {
					numOfWebsite++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_121_ORGANIC.equals(c.getChannelType())) {
					numOfWebsite++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfGoogle++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfFacebook++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfEmail++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_14_ORGANIC_CHAT.equals(c.getChannelType())) {
					numOfChat++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfDirect++;
				}   else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfOthers++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_122_PAID.equals(c.getChannelType())) {
					numOfPaid++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidAdwords++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidFacebook++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidRetargeting++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_13_APP.equals(c.getChannelType())) {
					numOfApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_131_APPLE_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfAppleApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfAndroidApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfWindowApp++;
				} else if(!ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType())) {
					if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_4_CROSS_SELLING.equals(c.getChannelType())) {
						numOfCrosselling++;
					} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT.equals(c.getChannelType())) {
						numOfViral++;
					} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_6_UPSELL.equals(c.getChannelType())) {
						numOfUpSell++;
					}
				}
				// The spam, spy and duplicated states exclude one another, so numOfUnqualified
				// always equals the sum of its three parts.
				if(EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedSpam++;
				} else if(EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedSpy++;
				} else if(EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedDuplicated++;
				}
			}
			
			// The division is done in long arithmetic before the result is widened to double: 2
			// customers out of 3 registrations gives 200 / 3 = 66, stored as 66.0. The guard keeps
			// a day without registrations from dividing by zero.
			long totalRegister = numOfCustomer + numOfLead;
			double activationRate = 0;
			if(totalRegister > 0) {
				activationRate = (numOfCustomer * 100) / totalRegister;
			}
			
			long numOfMQL = 0;
			long numOfMQLNew = 0;
			long numOfMQLIncrease = 0;
			
			long numOfMQLHN = 0;
			long numOfMQLSG = 0;
			long numOfMQLHP = 0;
			long numOfMQLDN = 0;
			long numOfMQLOther = 0;
			long numOfMQLCXD = 0;
			
			// Counts yesterday's qualified leads, excluding the spam, spy and duplicated states.
			// Each counted lead goes to exactly one of new or increase, and to exactly one region
			// bucket, so each group of sub-counts adds up to numOfMQL.
			for(final ViewCrmCustomer c : listMQLCustomers) {
				if("3".equals(c.getLeadStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						 && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfMQL++;
					// listMQLCustomers only accepts customers whose qualified date is set, so for
					// every entry here qualifiedDate ends up as that qualified date.
					Date qualifiedDate = c.getFollowDate();
					if(c.getQualifiedDate() != null) {
						qualifiedDate = c.getQualifiedDate();
					}
					// The cutoff is the registration timestamp plus seven days, and getRegDttm()
					// must be non-null or setTime throws and the run ends as Failed. A lead
					// registered on 1 March has a cutoff of 8 March. It is counted as increase
					// when DateUtil.beforeDate(cutoff, qualifiedDate) holds, and otherwise as new.
					Calendar _cal = Calendar.getInstance();
					_cal.setTime(c.getRegDttm());
					_cal.add(Calendar.DAY_OF_MONTH, 7);
					Date registerWeekLater = _cal.getTime();
					if(qualifiedDate != null && DateUtil.beforeDate(registerWeekLater, qualifiedDate)) {
						numOfMQLIncrease++;
					} else {
						numOfMQLNew++;
					}
					// Region split: a null state counts as CXD, each of the four named ids has its
					// own counter, and any other id counts as other.
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfMQLHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfMQLSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfMQLHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLOther++;
						}
					} else {
						numOfMQLCXD++;
					}
				}
			}
			
			long numOfSQL = 0;
			
			long numOfSQLHN = 0;
			long numOfSQLSG = 0;
			long numOfSQLHP = 0;
			long numOfSQLDN = 0;
			long numOfSQLOtherNorth = 0;
			long numOfSQLOtherSourth = 0;
			long numOfSQLCXD = 0;
			
			// Counts yesterday's SQL leads with the same exclusions as the MQL count. States
			// outside the four named ids are sorted further by the sale-zone lists: a state in the
			// HN or HP list counts as OtherNorth, and a state in the SG or DN list counts as
			// OtherSourth. A state in none of the lists is only printed, so the sub-counts can add
			// up to less than numOfSQL.
			for(final ViewCrmCustomer c : listSQLCustomers) {
				if("2".equals(c.getSqlStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfSQL++;
					
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfSQLHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfSQLSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfSQLHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfSQLDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							// The north test runs first, so a state listed in both a north zone
							// and a south zone counts only as north.
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfSQLOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfSQLOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
							
						}
					} else {
						numOfSQLCXD++;
					}
				}
			}
			
			// Counts over every lead with status "3", not only yesterday's leads, that has no
			// follower (a null id or one below 1) and whose state is not DA_KY_HD, DA_KET_THUC,
			// SPAM, SPY or DUPLICATED. The region split follows the same rules as the SQL loop
			// above.
			long numOfMQLUnbookAll = 0;
			
			long numOfMQLUnbookAllHN = 0;
			long numOfMQLUnbookAllSG = 0;
			long numOfMQLUnbookAllHP = 0;
			long numOfMQLUnbookAllDN = 0;
			long numOfMQLUnbookAllOtherNorth = 0;
			long numOfMQLUnbookAllOtherSourth = 0;
			long numOfMQLUnbookAllCXD = 0;
			
			for(final ViewCrmCustomer c : _listAllMQLCustomers) {
				if("3".equals(c.getLeadStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD.equals(c.getCustomerStateId())
					&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						 && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KET_THUC.equals(c.getCustomerStateId()) 
							 && (c.getFollowerId() == null || c.getFollowerId() < 1)) {
					numOfMQLUnbookAll++;
					
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfMQLUnbookAllHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfMQLUnbookAllSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfMQLUnbookAllHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLUnbookAllDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfMQLUnbookAllOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfMQLUnbookAllOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
						}
					} else {
						numOfMQLUnbookAllCXD++;
					}
				}
			}
			
			// Applies the same no-follower rule and the same state exclusions to every lead with
			// SQL status "2".
			long numOfSQLUnbookAll = 0;
			
			long numOfSQLUnbookAllHN = 0;
			long numOfSQLUnbookAllSG = 0;
			long numOfSQLUnbookAllHP = 0;
			long numOfSQLUnbookAllDN = 0;
			long numOfSQLUnbookAllOtherNorth = 0;
			long numOfSQLUnbookAllOtherSourth = 0;
			long numOfSQLUnbookAllCXD = 0;
			
			for(final ViewCrmCustomer c : _listAllSQLCustomers) {
				if("2".equals(c.getSqlStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KET_THUC.equals(c.getCustomerStateId()) 
						&& (c.getFollowerId() == null || c.getFollowerId() < 1)) {
					numOfSQLUnbookAll++;
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfSQLUnbookAllHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfSQLUnbookAllSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfSQLUnbookAllHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfSQLUnbookAllDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfSQLUnbookAllOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfSQLUnbookAllOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
						}
					} else {
						numOfSQLUnbookAllCXD++;
					}
				}
			}
			
			// Today's window is built the same way as yesterday's, with the same inclusive bounds
			// and the same null result if a parse fails.
			currentDate = new Date();
			Date fromTodayDate = null;
			Date toTodayDate = null;
			// currentDate is read again just above, so today's window follows the clock at this
			// point. A run that crosses midnight before reaching here gets a today window two days
			// after yesterday's window, and the gap between the two windows is then counted by
			// neither.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(currentDate, "yyyy-MM-dd");
				fromTodayDate = sdf.parse(strFromDate + " 00:00:00");
				String strToDate = DateUtil.convertDate2String(currentDate, "yyyy-MM-dd");
				toTodayDate = sdf.parse(strToDate + " 23:59:59");
			} catch(Exception ex) {
			}
			
			String taskType = "";
			Long assignId = -1L;
			Long workflowId = -1L;
			Long createId = -1L;
			Date fromDueDate = null;
			Date toDueDate = null;
			int taskPriority = -1;
			String regUser = "";
			// The task query spans from the start of yesterday to the end of today. Each task is
			// then placed by its due date into one window or the other, and tasks with no due
			// date, or due outside both windows, are ignored.
			List<CustomerTask> listCustomerTasks = customerTaskManager.getListCustomerTask(accountId, taskType, keyword, customerId, 
					assignId, workflowId, createId, followerId, regUser, fromDueDate, toDueDate, dispStatus, taskPriority, fromYesterdayDate, toTodayDate, null, null, 0, 0);
			if(listCustomerTasks != null && listCustomerTasks.size() > 0) {
				for(final CustomerTask t : listCustomerTasks) {
					if(t.getDueDate() != null) {
						// The follower's first user record with a positive group id supplies the
						// group. No follower, or no such user, leaves -1, which has its own
						// bucket. ugd is null only when the user's group is missing from
						// listUserGroups, and then only the total at key 0 is counted.
						Long userGroupId = -1L;
						if(t.getFollowerId() != null) {
							for(final UserContract u : listUsers) {
								if(t.getFollowerId().equals(u.getUserId()) && u.getUserGroupId() != null && u.getUserGroupId() > 0) {
									userGroupId = u.getUserGroupId();
									break;
								}
							}
						}
						final UserGroupData ugd0 = mapUserGroupData.get(0L);
						UserGroupData ugd = mapUserGroupData.get(userGroupId);
						// Items due yesterday: type "1" tasks not in status "3", "4" or "5" count
						// as overdue, type "2" events are split by status "1" into completed or
						// incompleted, and type "3" items count as call logs.
						if(!t.getDueDate().before(fromYesterdayDate) && !t.getDueDate().after(toYesterdayDate)) {
							if("1".equals(t.getTaskType())) {
								if(!"3".equals(t.getDispStatus()) && !"4".equals(t.getDispStatus()) && !"5".equals(t.getDispStatus())) {
									ugd0.setNumOfTaskOverdue(ugd0.getNumOfTaskOverdue() + 1L);
									if(ugd != null) ugd.setNumOfTaskOverdue(ugd.getNumOfTaskOverdue() + 1L);
								}
							} else if("2".equals(t.getTaskType())) {
								if("1".equals(t.getDispStatus())) {
									ugd0.setNumOfCompletedEvent(ugd0.getNumOfCompletedEvent() + 1L);
									if(ugd != null) ugd.setNumOfCompletedEvent(ugd.getNumOfCompletedEvent() + 1L);
								} else {
									ugd0.setNumOfIncompletedEvent(ugd0.getNumOfIncompletedEvent() + 1L);
									if(ugd != null) ugd.setNumOfIncompletedEvent(ugd.getNumOfIncompletedEvent() + 1L);
								}
							} else if("3".equals(t.getTaskType())) {
								ugd0.setNumOfCallLog(ugd0.getNumOfCallLog() + 1L);
								if(ugd != null) ugd.setNumOfCallLog(ugd.getNumOfCallLog() + 1L);
							}
						} else if(!t.getDueDate().before(fromTodayDate) && !t.getDueDate().after(toTodayDate)) {
							if("1".equals(t.getTaskType())) {
								if(!"3".equals(t.getDispStatus()) && !"4".equals(t.getDispStatus()) && !"5".equals(t.getDispStatus())) {
									ugd0.setNumOfTask(ugd0.getNumOfTask() + 1L);
									if(ugd != null) ugd.setNumOfTask(ugd.getNumOfTask() + 1L);
								}
							} else if("2".equals(t.getTaskType())) {
								ugd0.setNumOfEvent(ugd0.getNumOfEvent() + 1L);
								if(ugd != null) ugd.setNumOfEvent(ugd.getNumOfEvent() + 1L);
							}
						}
					}
				}
			}
			
			String projectType = "";
			Long customerContactId = -1L;
			Long projectStateId = -1L;
			
			boolean viewAllSupport = true;
			List<Long> listFollowerIds = null;
			
			Date fromStartDate = null;
			Date toStartDate = null;
			Date fromWonDate = null;
			Date toWonDate = null;
			Date fromLostDate = null;
			Date toLostDate = null;
			// Projects are searched with 5L as the seventh argument and today's window as the
			// second pair of dates. All other filters keep their -1, empty or null values.
			List<ViewCrmCustomerProjectContract> listEndProjectTodays = customerProjectManager.searchCustomerProject(accountId, 
					keyword, projectType, customerId, customerContactId, 
					projectStateId, 5L, followerId, followerGroupId, supportId, 
					viewAllFollower, viewAllSupport, listFollowerIds, userId,
					fromStartDate, toStartDate, fromTodayDate, toTodayDate, fromWonDate, toWonDate, 
					fromLostDate, toLostDate, orderClause);
			if(listEndProjectTodays != null && listEndProjectTodays.size() > 0) {
				for(final ViewCrmCustomerProjectContract p : listEndProjectTodays) {
					// The group is resolved the same way as for tasks, and each project adds one
					// deal to the total at key 0 and to its group when that group exists in the
					// map.
					Long userGroupId = -1L;
					if(p.getFollowerId() != null) {
						for(final UserContract u : listUsers) {
							if(p.getFollowerId().equals(u.getUserId()) && u.getUserGroupId() != null && u.getUserGroupId() > 0) {
								userGroupId = u.getUserGroupId();
								break;
							}
						}
					}
					final UserGroupData ugd0 = mapUserGroupData.get(0L);
					UserGroupData ugd = mapUserGroupData.get(userGroupId);
					ugd0.setNumOfDeal(ugd0.getNumOfDeal() + 1L);
					if(ugd != null) ugd.setNumOfDeal(ugd.getNumOfDeal() + 1L);
					// Each project adds its value weighted by probability: 50,000,000 at 30
					// percent adds 15,000,000. A null or zero probability leaves the full value,
					// and longValue() drops any fraction of the project value before the
					// weighting.
					double value = 0;
					if(p.getProjectValue() != null) {
						value = p.getProjectValue().longValue();
					}
					if(p.getProbabilityPercent() != null && p.getProbabilityPercent() > 0) {
						value = value * p.getProbabilityPercent() / 100.0;
					}
					ugd0.setValueDeal(ugd0.getValueDeal() + value);
					if(ugd != null) ugd.setValueDeal(ugd.getValueDeal() + value);
				}
			}
			
			// Report labels come from the properties returned by CommonUtil. getProperty returns
			// null for a missing key, and string concatenation then prints the word null inside
			// the message.
			CommonUtil commonUtil = new CommonUtil();
			Properties properties = commonUtil.getProperties();
			String message_01 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_01");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_02");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_03");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_04");
			String message_05 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_05");
			String message_06 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_06");
			String message_07 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_07");
			String message_08 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_08");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_09");
			String message_11 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_11");
			String message_12 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_12");
			String message_17 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_17");
			String message_19 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_19");
			String message_20 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_20");
			String message_21 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_21");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_30");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_31");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_32");
			String message_33 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_33");
			String message_34 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_34");
			
			// The marketing text: a header with yesterday's date in dd/MM/yyyy, the MQL total
			// split into new and increase, the region split, the unqualified split, and the
			// no-follower lead counts taken over all dates.
			String message = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			message += "Marketing Qualified: " + numOfMQL + " (" + message_11 + " " + numOfMQLNew + ", " + message_12 + " " + numOfMQLIncrease + ")\n";
			message += "   a. " + message_05 + ": " + message_06 + " " + numOfMQLHN + ", " + message_07 + " " + numOfMQLSG + ", " + message_20 + " " + numOfMQLHP + ", " + message_21 + " " + numOfMQLDN + ", " + message_08 + " " + numOfMQLOther + ", " + message_17 + " " + numOfMQLCXD + "\n";
			message += "   b. Unqualified: " + numOfUnqualified + " (Spam " + numOfUnqualifiedSpam + ", Spy " + numOfUnqualifiedSpy + ", Duplicated " + numOfUnqualifiedDuplicated + ")\n"; 
			message += "   c. " + message_19 + ": " + numOfMQLUnbookAll + " leads (" + message_06 + " " + numOfMQLUnbookAllHN + ", " + message_07 + " " + numOfMQLUnbookAllSG + ", " + message_20 + " " + numOfMQLUnbookAllHP + ", " + message_21 + " " + numOfMQLUnbookAllDN + ", " + message_33 + " " + numOfMQLUnbookAllOtherNorth + ", " + message_34 + " " + numOfMQLUnbookAllOtherSourth + ", " + message_17 + " " + numOfMQLUnbookAllCXD + ")\n";
			
			// The CS text has one row per count: success, extend, quit, and the customer-success
			// status "7" count. The quit row uses label 09 as its noun, where the other rows use
			// label 02.
			String message1 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message1_02 = properties.getProperty("msg_lbl_slack_to_cs_channel_02");
			String message1_05 = properties.getProperty("msg_lbl_slack_to_cs_channel_05");
			String message1_06 = properties.getProperty("msg_lbl_slack_to_cs_channel_06");
			String message1_07 = properties.getProperty("msg_lbl_slack_to_cs_channel_07");
			String message1_08 = properties.getProperty("msg_lbl_slack_to_cs_channel_08");
			String message1_09 = properties.getProperty("msg_lbl_slack_to_cs_channel_09");
			message1 += " - " + numOfSuccessCustomer + " " + message1_02 + " " + message1_05 + "\n";
			message1 += " - " + numOfExtendCustomer + " " + message1_02 + " " + message1_06 + "\n";
			message1 += " - " + numOfQuitCustomer + " " + message1_09 + " " + message1_07 + "\n";
			message1 += " - " + numOfDisheartedCustomer + " " + message1_02 + " " + message1_08 + "\n";
			
			// The sales text (message2) and the accounting text (message4) start with the same
			// header. The sales text leads with the sale/CS split of the net amount and the
			// official-customer count; the accounting text puts the product breakdown in brackets
			// after the total.
			String message2 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message4 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message2_11 = properties.getProperty("msg_lbl_slack_to_sales_channel_11");
			String message2_12 = properties.getProperty("msg_lbl_slack_to_sales_channel_12");
			String message2_13 = properties.getProperty("msg_lbl_slack_to_sales_channel_13");
			String message2_14 = properties.getProperty("msg_lbl_slack_to_sales_channel_14");
			String message2_15 = properties.getProperty("msg_lbl_slack_to_sales_channel_15");
			String message2_16 = properties.getProperty("msg_lbl_slack_to_sales_channel_16");
			String message2_18 = properties.getProperty("msg_lbl_slack_to_sales_channel_18");
			String message2_21 = properties.getProperty("msg_lbl_slack_to_sales_channel_21");
			String message2_22 = properties.getProperty("msg_lbl_slack_to_sales_channel_22");
			String message2_26 = properties.getProperty("msg_lbl_slack_to_sales_channel_26");
			String message2_27 = properties.getProperty("msg_lbl_slack_to_sales_channel_27");
			String message2_28 = properties.getProperty("msg_lbl_slack_to_sales_channel_28");
			
			message2 += " - " + message2_12 + ": " + FormatUtil.bigDecimalToString(amount, "#,##0.#") + " (" + message2_27 + ": " + FormatUtil.bigDecimalToString(amountSale, "#,##0.#") + "; " + message2_28 + ": " + FormatUtil.bigDecimalToString(amountCs, "#,##0.#") + ")\n";
			message2 += " - " + numOfOfficialCustomer + " " + message1_02 + " " + message2_11 + "\n";
			message2 += " - " + message2_13 + ": " + FormatUtil.bigDecimalToString(setupAmount, "#,##0.#") + ", " + message2_14 + ": " + FormatUtil.bigDecimalToString(softwareAmount, "#,##0.#") + ", " + message2_15 + ": " + FormatUtil.bigDecimalToString(hardwareAmount, "#,##0.#") + ", " + message2_16 + ": " + FormatUtil.bigDecimalToString(renewAmount, "#,##0.#") + ", " + message2_21 + ": " + FormatUtil.bigDecimalToString(upsellSoftwareAmount, "#,##0.#") + ", " + message2_22 + ": " + FormatUtil.bigDecimalToString(upsellHardwareAmount, "#,##0.#") + "\n";
			
			message4 += " - " + message2_12 + ": " + FormatUtil.bigDecimalToString(amount, "#,##0.#") + " (" + message2_13 + ": " + FormatUtil.bigDecimalToString(setupAmount, "#,##0.#") + ", " + message2_14 + ": " + FormatUtil.bigDecimalToString(softwareAmount, "#,##0.#") + ", " + message2_15 + ": " + FormatUtil.bigDecimalToString(hardwareAmount, "#,##0.#") + ", " + message2_16 + ": " + FormatUtil.bigDecimalToString(renewAmount, "#,##0.#") + ", " + message2_21 + ": " + FormatUtil.bigDecimalToString(upsellSoftwareAmount, "#,##0.#") + ", " + message2_22 + ": " + FormatUtil.bigDecimalToString(upsellHardwareAmount, "#,##0.#") + ")\n";
			
			// Both texts then list each location's net amount in listLocations order. A location
			// with no invoice rows yesterday shows its zero starting value.
			for(final Location l : listLocations) {
				RevenueData r = mapRevenueData.get(l.getLocationId());
				message2 += " - " + l.getLocationName() + ": " + FormatUtil.bigDecimalToString(r.getAmount(), "#,##0.#") + "\n";
				message4 += " - " + l.getLocationName() + ": " + FormatUtil.bigDecimalToString(r.getAmount(), "#,##0.#") + "\n";
			}
			
			if(amount.doubleValue() < targetDayRevenue) {
				message2 += message2_18 + " " + message2_26 + "\n";
			}
			
			// Final copies, so that the anonymous Runnable below can capture the finished texts.
			final String m = message;
			final String m1 = message1;
			final String m2 = message2;
			final String m4 = message4;
			
			// The folder is joined straight onto the file name, so it must end with a path
			// separator: "reports/" gives "reports/SystemCrawler.txt", while "reports" gives
			// "reportsSystemCrawler.txt". A null folder becomes the literal text null in the name.
			final String cyfeDataFolder = ezOptionData.getCyfeDataFolder();
			final String systemCrawlerFileName = cyfeDataFolder + "SystemCrawler.txt";
			
			// The folder is created before the file is opened, so that FileOutputStream below only
			// has to create the file itself. The result of mkdirs is not checked; a folder that
			// still does not exist shows up as an exception when the file is opened.
			if(!StringUtils.isNull(cyfeDataFolder)) {
				File file = new File(cyfeDataFolder);
	    		if(!file.exists()) {
	    			file.mkdirs();
	    		}
			}
			
			// First run only writes the report to the data file; later runs send it to Slack
			File fileSystemCrawler = new File(systemCrawlerFileName);
			if(!fileSystemCrawler.exists()) {
				// The four texts are joined without separators, and each one already ends with a
				// newline.
				StringBuilder dataOutput = new StringBuilder();
				dataOutput.append(m);
				dataOutput.append(m1);
				dataOutput.append(m2);
				dataOutput.append(m4);
				// The file is written once and never rewritten, so it keeps the first run's text.
				FileOutputStream fos = new FileOutputStream(systemCrawlerFileName);
				// UTF-8 is set explicitly, so the labels taken from the properties are written
				// with the same encoding whatever the platform default is.
				Writer out = new OutputStreamWriter(fos, "UTF-8");
				out.write(dataOutput.toString());
				out.close();
				// This path records Finished and returns before the Slack step, so the run that
				// creates the file posts nothing.
				CommonUtil.createContentFile(fileName, "Finished");
				return;
			}
			
			// The posts run on a separate thread, so the method records Finished without waiting
			// for them. A Slack error is only printed from that thread and never turns the status
			// into Failed.
			if(!StringUtils.isNull(slackUsername)) {
				
				// The Runnable reads the static Slack fields when it executes, not when it is
				// created, so a later report call that reassigns them first changes where these
				// posts go. The texts are captured as final copies and do not change.
				Thread threadSlack = new Thread(new Runnable(){
		 			@Override
		 			public void run(){
		 				try {
		 					// Each post needs both its URL and its channel. The three posts share
		 					// one try, so an exception in an earlier post skips the posts after
		 					// it.
		 					if(!StringUtils.isNull(slackSaleUrl) && !StringUtils.isNull(slackSaleLeadChannel)) {
								SlackUtil slackUtil = new SlackUtil(slackSaleUrl, slackUsername);
								slackUtil.sendMessage(slackSaleLeadChannel, m2, "");
		 					}
		 					if(!StringUtils.isNull(slackCsUrl) && !StringUtils.isNull(slackCsChannel)) {
								SlackUtil slackUtil = new SlackUtil(slackCsUrl, slackUsername);
								slackUtil.sendMessage(slackCsChannel, m1, "");
		 					}
		 					if(!StringUtils.isNull(slackAccountingUrl) && !StringUtils.isNull(slackAccountingChannel)) {
								SlackUtil slackUtil = new SlackUtil(slackAccountingUrl, slackUsername);
								slackUtil.sendMessage(slackAccountingChannel, m4, "");
		 					}
		 				} catch(Exception ex) {
		 					ex.printStackTrace();
		 				}
		 			}
		 		});
				threadSlack.start();
			}
			
			CommonUtil.createContentFile(fileName, "Finished");
		} catch(Exception ex) {
			// Any exception from the main body, including a failed file write, lands here; the
			// status becomes Failed, and no step after the failing one has run.
			CommonUtil.createContentFile(fileName, "Failed");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Follows the same steps as reportDailyBom with these differences. Direct-sale customers stay
	 * in the lead lists and the registration counts, and quits are counted from suspend dates in
	 * the customer list. Direct-sale registrations and SQLs are split by whether sdrId is
	 * positive, and the CS quit row uses a different label. Only the marketing text is posted, to
	 * the marketing channel.
	 */
	public static void reportDailyMarketing() {
		final String fileName = "SystemCrawler";
		// Uses the same status name as reportDailyBom, so the markers of the two methods share one
		// name.
		CommonUtil.createContentFile(fileName, "Started");
		System.out.print("----------Report Daily----------");
		try {
			customerManager = new CustomerManager();
			userManager = new UserManager();
			ezOptionManager = new EzOptionManager();
			customerTaskManager = new CustomerTaskManager();
			customerProjectManager = new CustomerProjectManager();
			userGroupManager = new UserGroupManager();
			invoiceDetailManager = new InvoiceDetailManager();
			customerFollowerManager = new CustomerFollowerManager();
			
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);
			
			// These assignments overwrite the shared static Slack fields. A Slack thread from an
			// earlier reportDailyBom call that has not yet posted will read the new values.
			slackUsername = ezOptionData.getSlackUsername();
			slackSaleUrl = ezOptionData.getSlackSaleUrl();
			slackSaleLeadChannel = ezOptionData.getSlackSaleLeadChannel();
			slackCsUrl = ezOptionData.getSlackCsUrl();
			slackCsChannel = ezOptionData.getSlackCsChannel();
			slackMarketingUrl = ezOptionData.getSlackMarketingUrl();
			slackMarketingChannel = ezOptionData.getSlackMarketingChannel();
			slackBomUrl = ezOptionData.getSlackBomUrl();
			slackBomChannel = ezOptionData.getSlackBomChannel();
			slackAccountingUrl = ezOptionData.getSlackAccountingUrl();
			slackAccountingChannel = ezOptionData.getSlackAccountingChannel();
			
			Long accountId =  EzLightMetrixConsts.EZ_ACCOUNT_ID;
			List<UserGroupContract> listUserGroups = userGroupManager.getListUserGroup(accountId, null, null, null, 0, 0);
			List<UserContract> listUsers = userManager.getListUser(accountId, null, null, null, 0, 0);
			// Built exactly as in reportDailyBom: key 0 for totals, one key per group, and key -1
			// for unresolved followers.
			Map<Long, UserGroupData> mapUserGroupData = new HashMap<Long, UserGroupData>();
			mapUserGroupData.put(0L, new UserGroupData());
			for(final UserGroupContract ug : listUserGroups) {
				UserGroupData d = new UserGroupData();
				mapUserGroupData.put(ug.getUserGroupId(), d);
			}
			mapUserGroupData.put(-1L, new UserGroupData());
			
			Long customerCategoryId = -1L;
			String channelType = "";
			String customerType = "";
			Long subscriberId = -1L;
			Long followerGroupId = -1L;
			Long followerId = -1L;
			Long customerStateId = -1L;
			Long bookOfficialId = -1L;
			String keyword = "";
			String companyTitle = "";
			String companyTime = "";
			String companySize = "";
			Long partnerId = -1L;
			Long locationType = -1L;
			Long industryId = -1L;
			String dispStatus = "";
			String migrateStatus = "";
			String useStatus = "";
			String setupStatus = "";
			String needStatus = "";
			String successStatus = "";
			String quitReason = "";
			String holdStatus = "";
			String paymentPeriod = "";
			String orderClause = null;
			boolean viewAllFollower = true;
			boolean excludeOtherSignContract = false;
					
			Date currentDate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1);
			Date yesterday = cal.getTime();
			Date fromYesterdayDate = null;
			Date toYesterdayDate = null;
			// The same inclusive 00:00:00 to 23:59:59 window as reportDailyBom. If a parse fails, the
			// bound is left null and the run ends as Failed.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(yesterday, "yyyy-MM-dd");
				fromYesterdayDate = sdf.parse(strFromDate + " 00:00:00");
				String strToDate = DateUtil.convertDate2String(yesterday, "yyyy-MM-dd");
				toYesterdayDate = sdf.parse(strToDate + " 23:59:59");
			} catch(Exception ex) {
			}
			Date fromRegDate = null;
			Date toRegDate = null;
			Date fromContractDate = null;
			Date toContractDate = null;
			Date fromOfficialDate = null;
			Date toOfficialDate = null;
	
			Date fromSuspendDate = null;
			Date toSuspendDate = null;
			Date fromLoginDate = null;
			Date toLoginDate = null;
			Date fromExpireDate = null;
			Date toExpireDate = null;
			Date fromNotifyDate = null;
			Date toNotifyDate = null;
			Date fromLockDate = null;
			Date toLockDate = null;
			Date fromFollowDate = null;
			Date toFollowDate = null;
			Date fromSupportDate = null;
			Date toSupportDate = null;
			
			String assignStatus = null;
			Long countryId = -1L;
			Long stateId = -1L;
			Long districtId = -1L;
			
			Long userId = null;
			Long supportId = -1L;
			String workingStatus = null;
					
			Date fromActivateDate = null;
			Date toActivateDate = null;
			Long setupId = -1L;
			Date fromSetupDate = null;
			Date toSetupDate = null;
			Date fromSuccessDate = null;
			Date toSuccessDate = null;
			
			String utmSource = null;
			String utmMedium = null;
			String utmContent = null;
			String utmCampaign = null;
			String leadStatus = null;
			String leadScore = null;
			Date fromQualifiedDate = null;
			Date toQualifiedDate = null;
			Date fromLastUpdateScoreDate = null;
			Date toLastUpdateScoreDate = null;
			Date fromCustomerSuccessDate = null;
			Date toCustomerSuccessDate = null;
			Date fromCustomerStateDate = null;
			Date toCustomerStateDate = null;
			Date fromLastUpgradeDate = null;
			Date toLastUpgradeDate = null;
			Date fromLastDowngradeDate = null;
			Date toLastDowngradeDate = null;
			Date fromLastInviteDate = null;
			Date toLastInviteDate = null;
			String isPromoter = null;
			String customerSuccessStatus = null;
				
			Calendar calendar = Calendar.getInstance();
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			if(dayOfWeek == Calendar.SUNDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -1);
			} else if(dayOfWeek == Calendar.MONDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -2);
			} else if(dayOfWeek == Calendar.TUESDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -3);
			} else if(dayOfWeek == Calendar.WEDNESDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -4);
			} else if(dayOfWeek == Calendar.THURSDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -5);
			} else if(dayOfWeek == Calendar.FRIDAY) {
				calendar.add(Calendar.DAY_OF_MONTH, -6);
			} 
		
			// The same customer load as in reportDailyBom, and every customer tally below scans
			// this list.
			List<ViewCrmCustomer> listAllCustomers = customerManager.searchMarketingLead(keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize,
					customerType, partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod, 
					followerGroupId, followerId, supportId, setupId, viewAllFollower,
					bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
					fromRegDate, toRegDate, fromActivateDate, toActivateDate, 
					fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate,
					fromLoginDate, toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate,
					fromLockDate, toLockDate, fromFollowDate, toFollowDate, 
					fromSupportDate, toSupportDate, fromSetupDate, toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate,
					fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate,
					fromCustomerStateDate, toCustomerStateDate, fromLastUpgradeDate, toLastUpgradeDate, 
					fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
					assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause, 0, 1);
			
			List<SaleZone> listSaleZones = userManager.getListSaleZone(accountId);
			List<Location> listLocations = userManager.getListLocation(accountId);
			
			final List<ViewCrmCustomer> listCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> listMQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> listSQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> _listAllMQLCustomers = new ArrayList<ViewCrmCustomer>();
			final List<ViewCrmCustomer> _listAllSQLCustomers = new ArrayList<ViewCrmCustomer>();
			
			long numOfSuccessCustomer = 0;
			long numOfExtendCustomer = 0;
			long numOfQuitCustomer = 0;
			long numOfDisheartedCustomer = 0;
			
			long numOfOfficialCustomer = 0;
			
			// A single pass adds each customer to any matching lists and counters, and the window
			// tests here keep the inclusive bounds of reportDailyBom.
			for(final ViewCrmCustomer c : listAllCustomers) {
				if(c.getRegisterDate() != null && !c.getRegisterDate().before(fromYesterdayDate) && !c.getRegisterDate().after(toYesterdayDate)) {
					listCustomers.add(c);
				}
				// Unlike reportDailyBom, lead status "3" alone decides membership here, and SQL
				// status "2" alone decides membership of the SQL lists, so direct-sale leads are
				// included in all four lists.
				if("3".equals(c.getLeadStatus())) {
					_listAllMQLCustomers.add(c);
					if(c.getQualifiedDate() != null && !c.getQualifiedDate().before(fromYesterdayDate) && !c.getQualifiedDate().after(toYesterdayDate)) {
						listMQLCustomers.add(c);
					}
				}
				if("2".equals(c.getSqlStatus())) {
					_listAllSQLCustomers.add(c);
					if(c.getSqlDate() != null && !c.getSqlDate().before(fromYesterdayDate) && !c.getSqlDate().after(toYesterdayDate)) {
						listSQLCustomers.add(c);
					}
				}
				if("1".equals(c.getUseStatus()) && c.getOfficialDate() != null && !c.getOfficialDate().before(fromYesterdayDate) && !c.getOfficialDate().after(toYesterdayDate)) {
					numOfOfficialCustomer++;
				}
				if("1".equals(c.getSuccessStatus()) && c.getSuccessDate() != null && !c.getSuccessDate().before(fromYesterdayDate) && !c.getSuccessDate().after(toYesterdayDate)) {
					numOfSuccessCustomer++;
				}
				if("1".equals(c.getUseStatus()) && c.getExtendDate() != null && !c.getExtendDate().before(fromYesterdayDate) && !c.getExtendDate().after(toYesterdayDate)) {
					numOfExtendCustomer++;
				}
				// Quits are counted here in the same pass: use status "2" with a suspend date
				// inside yesterday's window. reportDailyBom uses a separate count query instead.
				if("2".equals(c.getUseStatus()) && c.getSuspendDate() != null && !c.getSuspendDate().before(fromYesterdayDate) && !c.getSuspendDate().after(toYesterdayDate)) {
					numOfQuitCustomer++;
				}
				if("7".equals(c.getCustomerSuccessStatus()) && c.getCustomerSuccessDate() != null && !c.getCustomerSuccessDate().before(fromYesterdayDate) && !c.getCustomerSuccessDate().after(toYesterdayDate)) {
					numOfDisheartedCustomer++;
				}
			}
			
			Long locationId = -1L;
			String invoiceUser = "";
			Long customerId = -1L;
			Long productCategoryId = -1L;
			Long productId = -1L;
			String productCode = "";
			String productName = "";
			Long manufactureId = -1L;
			
			String groupByClause = " group by i.invoice_id, i.product_type, i.invoice_user";
			
			// The same grouped detail query and the same conversion into
			// ViewCrmCustomerInvoiceDetail as in reportDailyBom.
			List<InvoiceDetail> listDetails = invoiceDetailManager.getSumaryTurnoverDetail(accountId, locationId, keyword, channelType, null, invoiceUser, customerCategoryId, 
					customerId, productCategoryId, productId, productCode, productName, manufactureId, fromYesterdayDate, toYesterdayDate, groupByClause, "", 0, 0);
			List<ViewCrmCustomerInvoiceDetail> lstInvoiceDetails = new ArrayList<ViewCrmCustomerInvoiceDetail>();
			
			for(final InvoiceDetail d : listDetails) {
				ViewCrmCustomerInvoiceDetail cd = new ViewCrmCustomerInvoiceDetail();
				cd.setInvoiceDetailId(d.getInvoiceDetailId());
				cd.setInvoiceId(d.getInvoiceId());
				cd.setInvoiceCode(d.getInvoiceCode());
				cd.setInvoiceType(d.getInvoiceType());
				cd.setInvoiceDate(d.getInvoiceDate());
				cd.setProductId(d.getProductId());
				cd.setProductCode(d.getProductCode());
				cd.setProductType(d.getProductType());
				cd.setProductName(d.getProductName());
				cd.setProductPrice(d.getProductPrice());
				cd.setProductUnitId(d.getProductUnitId());
				cd.setUnitName(d.getUnitName());
				cd.setProductCategoryId(d.getProductCategoryId());
				cd.setProductIndustryId(d.getProductIndustryId());
				cd.setQuantity(d.getQuantity());
				cd.setBaseQuantity(d.getBaseQuantity());
				cd.setWholesalePrice(d.getWholesalePrice());
				cd.setPrice(d.getPrice());
				cd.setWholesaleAmount(d.getWholesaleAmount());
				cd.setProductAmount(d.getProductAmount());
				cd.setReductionAmount(d.getReductionAmount());
				cd.setAmount(d.getAmount());
				cd.setProfitAmount(d.getProfitAmount());
				cd.setTaxAmount(d.getTaxAmount());
				cd.setIncludeTaxAmount(d.getIncludeTaxAmount());
				cd.setInvoiceReductionPercent(d.getInvoiceReductionPercent());
				// Same reduction rule as in reportDailyBom: the amount times percent/100, or zero
				// when there is no percent.
				if(cd.getInvoiceReductionPercent() != null) {
					cd.setInvoiceReductionAmount(cd.getAmount().multiply(cd.getInvoiceReductionPercent().divide(new BigDecimal(100))));
				} else {
					cd.setInvoiceReductionAmount(new BigDecimal(0));
				}
				cd.setLocationId(d.getLocationId());
				cd.setInvoiceUser(d.getInvoiceUser());
				cd.setCustomerId(d.getCustomerId());
				cd.setCustomerCode(d.getCustomerCode());
				cd.setCustomerFullName(d.getCustomerName());
				for(final ViewCrmCustomer c : listAllCustomers) {
					if(c.getCustomerId().equals(d.getCustomerId())) {
						cd.setCustomerCode(c.getCustomerCode());
						cd.setCustomerFullName(c.getCustomerFullName());
						cd.setSubscriberId(c.getSubscriberId());
						cd.setSubscriberName(c.getSubscriberName());
						cd.setFollowerId(c.getFollowerId());
						cd.setFollowerUser(c.getFollowerUser());
						cd.setFollowerName(c.getFollowerName());
						cd.setSupportId(c.getSupportId());
						cd.setSupportUser(c.getSupportUser());
						cd.setSupportName(c.getSupportName());
						cd.setRegisterDate(c.getRegisterDate());
						cd.setOfficialDate(c.getOfficialDate());
						cd.setFollowDate(c.getFollowDate());
						cd.setCustomerChannelType(c.getChannelType());
						cd.setLocationType(c.getLocationType());
						cd.setCustomerStateId(c.getCustomerStateId());
						break;
					}
				}
				
				lstInvoiceDetails.add(cd);
			}
			
			BigDecimal amount = new BigDecimal(0);
			BigDecimal amountSale = new BigDecimal(0);
			BigDecimal amountCs = new BigDecimal(0);
			BigDecimal setupAmount = new BigDecimal(0);
			BigDecimal softwareAmount = new BigDecimal(0);
			BigDecimal renewAmount = new BigDecimal(0);
			BigDecimal hardwareAmount = new BigDecimal(0);
			BigDecimal upsellSoftwareAmount = new BigDecimal(0);
			BigDecimal upsellHardwareAmount = new BigDecimal(0);
			
			final Map<Long, RevenueData> mapRevenueData = new HashMap<Long, RevenueData>();
			
			for(final Location l : listLocations) {
				RevenueData r = new RevenueData();
				r.setAmount(new BigDecimal(0));
				r.setSetupAmount(new BigDecimal(0));
				r.setSoftwareAmount(new BigDecimal(0));
				r.setRenewAmount(new BigDecimal(0));
				r.setHardwareAmount(new BigDecimal(0));
				r.setUpsellOpenAmount(new BigDecimal(0));
				r.setUpsellSoftwareAmount(new BigDecimal(0));
				r.setUpsellHardwareAmount(new BigDecimal(0));
				mapRevenueData.put(l.getLocationId(), r);
			}
			
			// The revenue classification matches reportDailyBom step for step, so both methods
			// produce the same revenue totals for the same day's invoice rows.
			for(final ViewCrmCustomerInvoiceDetail invoiceDetail : lstInvoiceDetails) {
				final BigDecimal invoiceAmount = invoiceDetail.getAmount().subtract(invoiceDetail.getInvoiceReductionAmount());
				RevenueData r = mapRevenueData.get(invoiceDetail.getLocationId());
				amount = amount.add(invoiceAmount);
				// One follower query is issued per invoice row, so the number of queries grows
				// with the number of yesterday's rows.
				List<CustomerFollowerContract> listCustomerFollowerContract = customerFollowerManager.getListCustomerFollower(accountId, invoiceDetail.getCustomerId(), -1L, -1L, invoiceDetail.getInvoiceUser(), "2");
				if(listCustomerFollowerContract != null && listCustomerFollowerContract.size() > 0) {
					amountCs = amountCs.add(invoiceAmount);
				} else {
					amountSale = amountSale.add(invoiceAmount);
				}
				System.out.println("invoiceAmount: " + invoiceAmount);
				System.out.println("Amount: " + r.getAmount());
				System.out.println("InvoiceCode: " + invoiceDetail.getInvoiceCode());
				r.setAmount(r.getAmount() == null ? new BigDecimal(0).add(invoiceAmount) : r.getAmount().add(invoiceAmount));
				if(!customerManager.isExtendInvoice(invoiceDetail, lstInvoiceDetails)) {
					Long upsell = customerManager.getUpsellInvoiceType(invoiceDetail, lstInvoiceDetails);
					if(upsell != null && upsell > 0) {
						if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
							upsellSoftwareAmount = upsellSoftwareAmount.add(invoiceAmount);
							r.setUpsellSoftwareAmount(r.getUpsellSoftwareAmount().add(invoiceAmount));
						} else if(invoiceDetail.getProductType().equals("1")) {
							upsellHardwareAmount = upsellHardwareAmount.add(invoiceAmount);
							r.setUpsellHardwareAmount(r.getUpsellHardwareAmount().add(invoiceAmount));
						}
					} else {
						if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
							if("S00".equals(invoiceDetail.getProductCode()) && invoiceDetail.getBaseQuantity() != null && invoiceDetail.getBaseQuantity().longValue() != 0L) {
								setupAmount = setupAmount.add(invoiceAmount);
								r.setSetupAmount(r.getSetupAmount().add(invoiceAmount));
							} else {
								softwareAmount = softwareAmount.add(invoiceAmount);
								r.setSoftwareAmount(r.getSoftwareAmount().add(invoiceAmount));
							}
						} else if(invoiceDetail.getProductType().equals("1")) {
							hardwareAmount = hardwareAmount.add(invoiceAmount);
							r.setHardwareAmount(r.getHardwareAmount().add(invoiceAmount));
						}
					}
				} else {
					if(invoiceDetail.getProductType().equals("4") || invoiceDetail.getProductType().equals("3")) {
						renewAmount = renewAmount.add(invoiceAmount);
						r.setRenewAmount(r.getRenewAmount().add(invoiceAmount));
					} else if(invoiceDetail.getProductType().equals("1")) {
						hardwareAmount = hardwareAmount.add(invoiceAmount);
						r.setHardwareAmount(r.getHardwareAmount().add(invoiceAmount));
					}
				}
			}
			
			double targetDayRevenue = 0;
		
			long daySQLLead = 0;
			
			long numOfCustomer = 0;
			long numOfLead = 0;
			
			long numOfHN = 0;
			long numOfSG = 0;
			long numOfHP = 0;
			long numOfDN = 0;
			long numOfOther = 0;
			long numOfCXD = 0;
			
			long numOfHotline = 0;
			long numOfCrosselling = 0;
			long numOfViral = 0;
			long numOfDirectSale = 0;
			long numOfDirectMarketing = 0;
			
			long numOfWebsite = 0;
			long numOfGoogle = 0;
			long numOfFacebook = 0;
			long numOfDirect = 0;
			long numOfChat = 0;
			long numOfEmail = 0;
			long numOfOthers = 0;
			
			long numOfPaid = 0;
			long numOfPaidAdwords = 0;
			long numOfPaidFacebook = 0;
			long numOfPaidRetargeting = 0;
			
			long numOfUpSell = 0;
			
			long numOfApp = 0;
			long numOfAppleApp = 0;
			long numOfAndroidApp = 0;
			long numOfWindowApp = 0;
			
			long numOfUnqualified = 0;
			long numOfUnqualifiedSpam = 0;
			long numOfUnqualifiedSpy = 0;
			long numOfUnqualifiedDuplicated = 0;
			
			String stateIdHN = "";
			String stateIdSG = "";
			String stateIdHP = "";
			String stateIdDN = "";
			
			// The sale zones are read by position and wrapped in commas exactly as in
			// reportDailyBom.
			if(listSaleZones != null && listSaleZones.size() >= 4) {
				stateIdHN = listSaleZones.get(0).getStateIds();
				stateIdSG = listSaleZones.get(1).getStateIds();
				stateIdHP = listSaleZones.get(2).getStateIds();
				stateIdDN = listSaleZones.get(3).getStateIds();
			}
			if(!StringUtils.isNull(stateIdHN)) {
				stateIdHN = "," + stateIdHN + ",";
			}
			if(!StringUtils.isNull(stateIdSG)) {
				stateIdSG = "," + stateIdSG + ",";
			}
			if(!StringUtils.isNull(stateIdHP)) {
				stateIdHP = "," + stateIdHP + ",";
			}
			if(!StringUtils.isNull(stateIdDN)) {
				stateIdDN = "," + stateIdDN + ",";
			}
			
			// Every customer registered yesterday is split into lead or customer by isLead alone,
			// so numOfLead plus numOfCustomer equals listCustomers.size().
			for(final ViewCrmCustomer c : listCustomers) {
				if("1".equals(c.getIsLead())) {
					numOfLead++;
				} else {
					numOfCustomer++;
				}
				
				// In this method the four named state counts also include direct-sale customers.
				if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
					numOfHN++;
				} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
					numOfSG++;
				} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
					numOfHP++;
				} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
					numOfDN++;
				} 
				if(c.getStateId() != null) {
					if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
							&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
							&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
							&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
						numOfOther++;
					}
				} else {
					numOfCXD++;
				}
				
				// Direct sale is a branch of this same chain, and cross-selling, viral and upsell
				// follow it directly instead of sitting under a not-direct-sale test.
				if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_11_HOTLINE.equals(c.getChannelType())) {
					numOfHotline++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_12_WEBSITE.equals(c.getChannelType())) {
					numOfWebsite++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_121_ORGANIC.equals(c.getChannelType())) {
					numOfWebsite++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1211_ORGANIC_GOOGLE.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfGoogle++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1212_ORGANIC_FACEBOOK.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfFacebook++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1213_ORGANIC_EMAIL.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfEmail++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_14_ORGANIC_CHAT.equals(c.getChannelType())) {
					numOfChat++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1215_ORGANIC_DIRECT.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfDirect++;
				}   else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1210_ORGANIC_OTHERS.equals(c.getChannelType())) {
					numOfWebsite++;
					numOfOthers++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_122_PAID.equals(c.getChannelType())) {
					numOfPaid++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1221_PAID_ADWORDS.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidAdwords++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1222_PAID_FACEBOOK.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidFacebook++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_1223_PAID_RETARGETING.equals(c.getChannelType())) {
					numOfPaid++;
					numOfPaidRetargeting++;
				}  else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_13_APP.equals(c.getChannelType())) {
					numOfApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_131_APPLE_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfAppleApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_132_ANDROID_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfAndroidApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_133_WINDOW_APP.equals(c.getChannelType())) {
					numOfApp++;
					numOfWindowApp++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType())) {
					// A positive sdrId moves a direct-sale registration to numOfDirectMarketing,
					// and a null or non-positive one counts as direct sale. For example, sdrId 12
					// counts as direct marketing and sdrId 0 as direct sale.
					if(c.getSdrId() != null && c.getSdrId() > 0) {
						numOfDirectMarketing++;
					} else {
						numOfDirectSale++;
					}
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_4_CROSS_SELLING.equals(c.getChannelType())) {
					numOfCrosselling++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT.equals(c.getChannelType())) {
					numOfViral++;
				} else if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_6_UPSELL.equals(c.getChannelType())) {
					numOfUpSell++;
				}
				if(EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedSpam++;
				} else if(EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedSpy++;
				} else if(EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfUnqualified++;
					numOfUnqualifiedDuplicated++;
				}
			}
			
			// Here totalRegister equals the number of customers registered yesterday: 3 customers
			// and 1 lead give 300 / 4 = 75, stored as 75.0.
			long totalRegister = numOfCustomer + numOfLead;
			double activationRate = 0;
			if(totalRegister > 0) {
				activationRate = (numOfCustomer * 100) / totalRegister;
			}
			
			long numOfMQL = 0;
			long numOfMQLNew = 0;
			long numOfMQLIncrease = 0;
			
			long numOfMQLHN = 0;
			long numOfMQLSG = 0;
			long numOfMQLHP = 0;
			long numOfMQLDN = 0;
			long numOfMQLOther = 0;
			long numOfMQLCXD = 0;
			
			// The same exclusions, new/increase cutoff and region split as in reportDailyBom,
			// applied to a list that can now include direct-sale leads.
			for(final ViewCrmCustomer c : listMQLCustomers) {
				if("3".equals(c.getLeadStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						 && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfMQL++;
					Date qualifiedDate = c.getFollowDate();
					if(c.getQualifiedDate() != null) {
						qualifiedDate = c.getQualifiedDate();
					}
					Calendar _cal = Calendar.getInstance();
					_cal.setTime(c.getRegDttm());
					_cal.add(Calendar.DAY_OF_MONTH, 7);
					Date registerWeekLater = _cal.getTime();
					if(qualifiedDate != null && DateUtil.beforeDate(registerWeekLater, qualifiedDate)) {
						numOfMQLIncrease++;
					} else {
						numOfMQLNew++;
					}
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfMQLHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfMQLSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfMQLHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLOther++;
						}
					} else {
						numOfMQLCXD++;
					}
				}
			}
			
			long numOfSQL = 0;
			// These two counts split only the direct-sale SQLs, using the same sdrId rule as
			// registrations. SQLs from other channels are counted only in numOfSQL and the region
			// buckets.
			long numOfSQLDirect = 0;
			long numOfSQLDirectMarketing = 0;
			
			long numOfSQLHN = 0;
			long numOfSQLSG = 0;
			long numOfSQLHP = 0;
			long numOfSQLDN = 0;
			long numOfSQLOtherNorth = 0;
			long numOfSQLOtherSourth = 0;
			long numOfSQLCXD = 0;
			
			for(final ViewCrmCustomer c : listSQLCustomers) {
				if("2".equals(c.getSqlStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId())) {
					numOfSQL++;
					// The channel split runs before the region split and does not change it, so a
					// direct-sale SQL is counted both here and in one region bucket.
					if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_3_DIRECT_SALE.equals(c.getChannelType())) {
						if(c.getSdrId() != null && c.getSdrId() > 0) {
							numOfSQLDirectMarketing++;
						} else {
							numOfSQLDirect++;
						}
					}
					
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfSQLHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfSQLSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfSQLHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfSQLDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfSQLOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfSQLOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
							
						}
					} else {
						numOfSQLCXD++;
					}
				}
			}
			
			long numOfMQLUnbookAll = 0;
			
			long numOfMQLUnbookAllHN = 0;
			long numOfMQLUnbookAllSG = 0;
			long numOfMQLUnbookAllHP = 0;
			long numOfMQLUnbookAllDN = 0;
			long numOfMQLUnbookAllOtherNorth = 0;
			long numOfMQLUnbookAllOtherSourth = 0;
			long numOfMQLUnbookAllCXD = 0;
			
			// The no-follower rule and the state exclusions match reportDailyBom, but the all-time
			// list here also holds direct-sale leads.
			for(final ViewCrmCustomer c : _listAllMQLCustomers) {
				if("3".equals(c.getLeadStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD.equals(c.getCustomerStateId())
					&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						 && !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KET_THUC.equals(c.getCustomerStateId()) 
							 && (c.getFollowerId() == null || c.getFollowerId() < 1)) {
					numOfMQLUnbookAll++;
					
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfMQLUnbookAllHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfMQLUnbookAllSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfMQLUnbookAllHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfMQLUnbookAllDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfMQLUnbookAllOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfMQLUnbookAllOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
						}
					} else {
						numOfMQLUnbookAllCXD++;
					}
				}
			}
			
			long numOfSQLUnbookAll = 0;
			
			long numOfSQLUnbookAllHN = 0;
			long numOfSQLUnbookAllSG = 0;
			long numOfSQLUnbookAllHP = 0;
			long numOfSQLUnbookAllDN = 0;
			long numOfSQLUnbookAllOtherNorth = 0;
			long numOfSQLUnbookAllOtherSourth = 0;
			long numOfSQLUnbookAllCXD = 0;
			
			// The same no-follower rule, applied to every lead with SQL status "2", direct-sale
			// leads included.
			for(final ViewCrmCustomer c : _listAllSQLCustomers) {
				if("2".equals(c.getSqlStatus()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPAM.equals(c.getCustomerStateId()) 
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_SPY.equals(c.getCustomerStateId())
						&& !EzLightMetrixConsts.CUSTOMER_STATE_ID_DUPLICATED.equals(c.getCustomerStateId()) && !EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KET_THUC.equals(c.getCustomerStateId()) 
						&& (c.getFollowerId() == null || c.getFollowerId() < 1)) {
					numOfSQLUnbookAll++;
					if(c.getStateId() != null) {
						if(EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId())) {
							numOfSQLUnbookAllHN++;
						} else if(EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())) {
							numOfSQLUnbookAllSG++;
						} else if(EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())) {
							numOfSQLUnbookAllHP++;
						} else if(EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							numOfSQLUnbookAllDN++;
						} 
						if(!EzLightMetrixConsts.STATE_ID_HN.equals(c.getStateId()) 
								&& !EzLightMetrixConsts.STATE_ID_SG.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_HP.equals(c.getStateId())
								&& !EzLightMetrixConsts.STATE_ID_DN.equals(c.getStateId())) {
							if(stateIdHN.contains("," + c.getStateId() + ",") || stateIdHP.contains("," + c.getStateId() + ",")) {
								numOfSQLUnbookAllOtherNorth++;
							} else if(stateIdSG.contains("," + c.getStateId() + ",") || stateIdDN.contains("," + c.getStateId() + ",")) {
								numOfSQLUnbookAllOtherSourth++;
							} else {
								System.out.println("Customer StateId: " + c.getCustomerId() + " - " + c.getStateId());
							}
						}
					} else {
						numOfSQLUnbookAllCXD++;
					}
				}
			}
			
			// Today's window is rebuilt from the clock at this point, exactly as in
			// reportDailyBom.
			currentDate = new Date();
			Date fromTodayDate = null;
			Date toTodayDate = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(currentDate, "yyyy-MM-dd");
				fromTodayDate = sdf.parse(strFromDate + " 00:00:00");
				String strToDate = DateUtil.convertDate2String(currentDate, "yyyy-MM-dd");
				toTodayDate = sdf.parse(strToDate + " 23:59:59");
			} catch(Exception ex) {
			}
			
			String taskType = "";
			Long assignId = -1L;
			Long workflowId = -1L;
			Long createId = -1L;
			Date fromDueDate = null;
			Date toDueDate = null;
			int taskPriority = -1;
			String regUser = "";
			// Task and project tallies follow reportDailyBom exactly, with the same windows, group
			// resolution and status rules.
			List<CustomerTask> listCustomerTasks = customerTaskManager.getListCustomerTask(accountId, taskType, keyword, customerId, 
					assignId, workflowId, createId, followerId, regUser, fromDueDate, toDueDate, dispStatus, taskPriority, fromYesterdayDate, toTodayDate, null, null, 0, 0);
			if(listCustomerTasks != null && listCustomerTasks.size() > 0) {
				for(final CustomerTask t : listCustomerTasks) {
					if(t.getDueDate() != null) {
						Long userGroupId = -1L;
						if(t.getFollowerId() != null) {
							for(final UserContract u : listUsers) {
								if(t.getFollowerId().equals(u.getUserId()) && u.getUserGroupId() != null && u.getUserGroupId() > 0) {
									userGroupId = u.getUserGroupId();
									break;
								}
							}
						}
						final UserGroupData ugd0 = mapUserGroupData.get(0L);
						UserGroupData ugd = mapUserGroupData.get(userGroupId);
						if(!t.getDueDate().before(fromYesterdayDate) && !t.getDueDate().after(toYesterdayDate)) {
							if("1".equals(t.getTaskType())) {
								if(!"3".equals(t.getDispStatus()) && !"4".equals(t.getDispStatus()) && !"5".equals(t.getDispStatus())) {
									ugd0.setNumOfTaskOverdue(ugd0.getNumOfTaskOverdue() + 1L);
									if(ugd != null) ugd.setNumOfTaskOverdue(ugd.getNumOfTaskOverdue() + 1L);
								}
							} else if("2".equals(t.getTaskType())) {
								if("1".equals(t.getDispStatus())) {
									ugd0.setNumOfCompletedEvent(ugd0.getNumOfCompletedEvent() + 1L);
									if(ugd != null) ugd.setNumOfCompletedEvent(ugd.getNumOfCompletedEvent() + 1L);
								} else {
									ugd0.setNumOfIncompletedEvent(ugd0.getNumOfIncompletedEvent() + 1L);
									if(ugd != null) ugd.setNumOfIncompletedEvent(ugd.getNumOfIncompletedEvent() + 1L);
								}
							} else if("3".equals(t.getTaskType())) {
								ugd0.setNumOfCallLog(ugd0.getNumOfCallLog() + 1L);
								if(ugd != null) ugd.setNumOfCallLog(ugd.getNumOfCallLog() + 1L);
							}
						} else if(!t.getDueDate().before(fromTodayDate) && !t.getDueDate().after(toTodayDate)) {
							if("1".equals(t.getTaskType())) {
								if(!"3".equals(t.getDispStatus()) && !"4".equals(t.getDispStatus()) && !"5".equals(t.getDispStatus())) {
									ugd0.setNumOfTask(ugd0.getNumOfTask() + 1L);
									if(ugd != null) ugd.setNumOfTask(ugd.getNumOfTask() + 1L);
								}
							} else if("2".equals(t.getTaskType())) {
								ugd0.setNumOfEvent(ugd0.getNumOfEvent() + 1L);
								if(ugd != null) ugd.setNumOfEvent(ugd.getNumOfEvent() + 1L);
							}
						}
					}
				}
			}
			
			String projectType = "";
			Long customerContactId = -1L;
			Long projectStateId = -1L;
			
			boolean viewAllSupport = true;
			List<Long> listFollowerIds = null;
			
			Date fromStartDate = null;
			Date toStartDate = null;
			Date fromWonDate = null;
			Date toWonDate = null;
			Date fromLostDate = null;
			Date toLostDate = null;
			List<ViewCrmCustomerProjectContract> listEndProjectTodays = customerProjectManager.searchCustomerProject(accountId, 
					keyword, projectType, customerId, customerContactId, 
					projectStateId, 5L, followerId, followerGroupId, supportId, 
					viewAllFollower, viewAllSupport, listFollowerIds, userId,
					fromStartDate, toStartDate, fromTodayDate, toTodayDate, fromWonDate, toWonDate, 
					fromLostDate, toLostDate, orderClause);
			if(listEndProjectTodays != null && listEndProjectTodays.size() > 0) {
				for(final ViewCrmCustomerProjectContract p : listEndProjectTodays) {
					Long userGroupId = -1L;
					if(p.getFollowerId() != null) {
						for(final UserContract u : listUsers) {
							if(p.getFollowerId().equals(u.getUserId()) && u.getUserGroupId() != null && u.getUserGroupId() > 0) {
								userGroupId = u.getUserGroupId();
								break;
							}
						}
					}
					final UserGroupData ugd0 = mapUserGroupData.get(0L);
					UserGroupData ugd = mapUserGroupData.get(userGroupId);
					ugd0.setNumOfDeal(ugd0.getNumOfDeal() + 1L);
					if(ugd != null) ugd.setNumOfDeal(ugd.getNumOfDeal() + 1L);
					double value = 0;
					if(p.getProjectValue() != null) {
						value = p.getProjectValue().longValue();
					}
					if(p.getProbabilityPercent() != null && p.getProbabilityPercent() > 0) {
						value = value * p.getProbabilityPercent() / 100.0;
					}
					ugd0.setValueDeal(ugd0.getValueDeal() + value);
					if(ugd != null) ugd.setValueDeal(ugd.getValueDeal() + value);
				}
			}
			
			// A missing label key yields null, and that null is concatenated into the text as the
			// word null.
			CommonUtil commonUtil = new CommonUtil();
			Properties properties = commonUtil.getProperties();
			String message_01 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_01");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_02");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_03");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_04");
			String message_05 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_05");
			String message_06 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_06");
			String message_07 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_07");
			String message_08 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_08");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_09");
			String message_11 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_11");
			String message_12 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_12");
			String message_17 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_17");
			String message_19 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_19");
			String message_20 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_20");
			String message_21 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_21");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_30");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_31");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_32");
			String message_33 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_33");
			String message_34 = properties.getProperty("msg_lbl_slack_to_report_marketing_channel_34");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_35");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_36");
			properties.getProperty("msg_lbl_slack_to_report_marketing_channel_37");
			
			String message = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			message += "Marketing Qualified: " + numOfMQL + " (" + message_11 + " " + numOfMQLNew + ", " + message_12 + " " + numOfMQLIncrease + ")\n";
			message += "   a. " + message_05 + ": " + message_06 + " " + numOfMQLHN + ", " + message_07 + " " + numOfMQLSG + ", " + message_20 + " " + numOfMQLHP + ", " + message_21 + " " + numOfMQLDN + ", " + message_08 + " " + numOfMQLOther + ", " + message_17 + " " + numOfMQLCXD + "\n";
			message += "   b. Unqualified: " + numOfUnqualified + " (Spam " + numOfUnqualifiedSpam + ", Spy " + numOfUnqualifiedSpy + ", Duplicated " + numOfUnqualifiedDuplicated + ")\n"; 
			message += "   c. " + message_19 + ": " + numOfMQLUnbookAll + " leads (" + message_06 + " " + numOfMQLUnbookAllHN + ", " + message_07 + " " + numOfMQLUnbookAllSG + ", " + message_20 + " " + numOfMQLUnbookAllHP + ", " + message_21 + " " + numOfMQLUnbookAllDN + ", " + message_33 + " " + numOfMQLUnbookAllOtherNorth + ", " + message_34 + " " + numOfMQLUnbookAllOtherSourth + ", " + message_17 + " " + numOfMQLUnbookAllCXD + ")\n";
			
			String message1 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message1_02 = properties.getProperty("msg_lbl_slack_to_cs_channel_02");
			String message1_05 = properties.getProperty("msg_lbl_slack_to_cs_channel_05");
			String message1_06 = properties.getProperty("msg_lbl_slack_to_cs_channel_06");
			String message1_07 = properties.getProperty("msg_lbl_slack_to_cs_channel_07");
			String message1_08 = properties.getProperty("msg_lbl_slack_to_cs_channel_08");
			message1 += " - " + numOfSuccessCustomer + " " + message1_02 + " " + message1_05 + "\n";
			message1 += " - " + numOfExtendCustomer + " " + message1_02 + " " + message1_06 + "\n";
			// The quit row uses label 02 like the other CS rows, and numOfQuitCustomer here is the
			// suspend-date count from the customer pass.
			message1 += " - " + numOfQuitCustomer + " " + message1_02 + " " + message1_07 + "\n";
			message1 += " - " + numOfDisheartedCustomer + " " + message1_02 + " " + message1_08 + "\n";
			
			String message2 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message4 = message_01 + " " + FormatUtil.dateToString(yesterday, "dd/MM/yyyy") + "\n";
			String message2_11 = properties.getProperty("msg_lbl_slack_to_sales_channel_11");
			String message2_12 = properties.getProperty("msg_lbl_slack_to_sales_channel_12");
			String message2_13 = properties.getProperty("msg_lbl_slack_to_sales_channel_13");
			String message2_14 = properties.getProperty("msg_lbl_slack_to_sales_channel_14");
			String message2_15 = properties.getProperty("msg_lbl_slack_to_sales_channel_15");
			String message2_16 = properties.getProperty("msg_lbl_slack_to_sales_channel_16");
			String message2_18 = properties.getProperty("msg_lbl_slack_to_sales_channel_18");
			String message2_21 = properties.getProperty("msg_lbl_slack_to_sales_channel_21");
			String message2_22 = properties.getProperty("msg_lbl_slack_to_sales_channel_22");
			String message2_26 = properties.getProperty("msg_lbl_slack_to_sales_channel_26");
			String message2_27 = properties.getProperty("msg_lbl_slack_to_sales_channel_27");
			String message2_28 = properties.getProperty("msg_lbl_slack_to_sales_channel_28");
			
			message2 += " - " + message2_12 + ": " + FormatUtil.bigDecimalToString(amount, "#,##0.#") + " (" + message2_27 + ": " + FormatUtil.bigDecimalToString(amountSale, "#,##0.#") + "; " + message2_28 + ": " + FormatUtil.bigDecimalToString(amountCs, "#,##0.#") + ")\n";
			message2 += " - " + numOfOfficialCustomer + " " + message1_02 + " " + message2_11 + "\n";
			message2 += " - " + message2_13 + ": " + FormatUtil.bigDecimalToString(setupAmount, "#,##0.#") + ", " + message2_14 + ": " + FormatUtil.bigDecimalToString(softwareAmount, "#,##0.#") + ", " + message2_15 + ": " + FormatUtil.bigDecimalToString(hardwareAmount, "#,##0.#") + ", " + message2_16 + ": " + FormatUtil.bigDecimalToString(renewAmount, "#,##0.#") + ", " + message2_21 + ": " + FormatUtil.bigDecimalToString(upsellSoftwareAmount, "#,##0.#") + ", " + message2_22 + ": " + FormatUtil.bigDecimalToString(upsellHardwareAmount, "#,##0.#") + "\n";
			
			message4 += " - " + message2_12 + ": " + FormatUtil.bigDecimalToString(amount, "#,##0.#") + " (" + message2_13 + ": " + FormatUtil.bigDecimalToString(setupAmount, "#,##0.#") + ", " + message2_14 + ": " + FormatUtil.bigDecimalToString(softwareAmount, "#,##0.#") + ", " + message2_15 + ": " + FormatUtil.bigDecimalToString(hardwareAmount, "#,##0.#") + ", " + message2_16 + ": " + FormatUtil.bigDecimalToString(renewAmount, "#,##0.#") + ", " + message2_21 + ": " + FormatUtil.bigDecimalToString(upsellSoftwareAmount, "#,##0.#") + ", " + message2_22 + ": " + FormatUtil.bigDecimalToString(upsellHardwareAmount, "#,##0.#") + ")\n";
			
			for(final Location l : listLocations) {
				RevenueData r = mapRevenueData.get(l.getLocationId());
				message2 += " - " + l.getLocationName() + ": " + FormatUtil.bigDecimalToString(r.getAmount(), "#,##0.#") + "\n";
				message4 += " - " + l.getLocationName() + ": " + FormatUtil.bigDecimalToString(r.getAmount(), "#,##0.#") + "\n";
			}
			
			if(amount.doubleValue() < targetDayRevenue) {
				message2 += message2_18 + " " + message2_26 + "\n";
			}
			
			final String m = message;
			final String m1 = message1;
			final String m2 = message2;
			final String m4 = message4;
			
			final String cyfeDataFolder = ezOptionData.getCyfeDataFolder();
			final String systemCrawlerFileName = cyfeDataFolder + "SystemCrawler.txt";
			
			if(!StringUtils.isNull(cyfeDataFolder)) {
				File file = new File(cyfeDataFolder);
	    		if(!file.exists()) {
	    			file.mkdirs();
	    		}
			}
			
			// First run only writes the report to the data file; later runs send it to Slack
			File fileSystemCrawler = new File(systemCrawlerFileName);
			// The file name is the same one reportDailyBom checks. Whichever method first runs
			// while the file is absent creates it, and from then on both methods take the Slack
			// path.
			if(!fileSystemCrawler.exists()) {
				StringBuilder dataOutput = new StringBuilder();
				dataOutput.append(m);
				dataOutput.append(m1);
				dataOutput.append(m2);
				dataOutput.append(m4);
				// The file holds the same four-part content as in reportDailyBom, written in UTF-8
				// with no separators between the parts.
				FileOutputStream fos = new FileOutputStream(systemCrawlerFileName);
				Writer out = new OutputStreamWriter(fos, "UTF-8");
				out.write(dataOutput.toString());
				out.close();
				CommonUtil.createContentFile(fileName, "Finished");
				return;
			}
			
			// The Slack thread is started only when a sender name is set, and it posts without the
			// method waiting for it, so Finished can be recorded before the post completes.
			if(!StringUtils.isNull(slackUsername)) {
				
				Thread threadSlack = new Thread(new Runnable(){
		 			@Override
		 			public void run(){
		 				try {
		 					// Posts only the marketing text, built from the MQL, unqualified and
		 					// no-follower counts. The post needs both the marketing URL and the
		 					// marketing channel.
		 					if(!StringUtils.isNull(slackMarketingUrl) && !StringUtils.isNull(slackMarketingChannel)) {
								SlackUtil slackUtil = new SlackUtil(slackMarketingUrl, slackUsername);
								slackUtil.sendMessage(slackMarketingChannel, m, "");
		 					}
		 				} catch(Exception ex) {
		 					ex.printStackTrace();
		 				}
		 			}
		 		});
				threadSlack.start();
			}
			
			CommonUtil.createContentFile(fileName, "Finished");
		} catch(Exception ex) {
			// Any exception in the body, including a failed file write or a null window bound,
			// ends the run here as Failed, and nothing is posted.
			CommonUtil.createContentFile(fileName, "Failed");
			ex.printStackTrace();
		}
	}
}
