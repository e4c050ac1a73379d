/*
 * Runs as a scheduled job or from the command line. It finds customers whose current follower has
 * had no newsfeed activity for at least 15 days and drops that follower, at most 200 customers per
 * run. Each drop is written as an admin newsfeed post and triggers a customer state update. Slack
 * messages are sent at the start and end of the run. The run finishes by writing the list of
 * dropped customers to a text file in the configured data folder.
 */
package ez.metrix.run;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.CustomerPost;
import ez.metrix.entity.EzOption;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.integration.SlackUtil;
import ez.metrix.manager.CustomerFollowerManager;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerNewsfeedManager;
import ez.metrix.manager.CustomerPostManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.ICustomerFollowerManager;
import ez.metrix.manager.ICustomerManager;
import ez.metrix.manager.ICustomerNewsfeedManager;
import ez.metrix.manager.ICustomerPostManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.date.DateUtil;
import ez.metrix.utils.string.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoDropCustomer extends BaseStatefulJob {

	/**
	 * These managers are static and are created again at the start of every autoDropCustomer call,
	 * so runs started by the scheduler or by main share these fields.
	 */
	private static ICustomerManager				customerManager				= null;
	private static ICustomerNewsfeedManager		customerNewsfeedManager		= null;
	private static ICustomerFollowerManager		customerFollowerManager		= null;
	private static ICustomerPostManager			customerPostManager			= null;
	private static IEzOptionManager				ezOptionManager				= null;

	/**
	 * Loads the options and one list of candidate customers, then walks that list once. Each
	 * customer that qualifies is dropped, posted, state-updated and added to listCustomerSb, and
	 * countRecord counts the drops. Any exception ends the whole run in the outer catch, so
	 * customers dropped before the failure stay dropped.
	 */
	public static void autoDropCustomer() {
		System.out.print("----------Start Drop Customer----------");
		try {

			customerManager = new CustomerManager();
			customerNewsfeedManager = new CustomerNewsfeedManager();
			customerFollowerManager = new CustomerFollowerManager();
			customerPostManager = new CustomerPostManager();
			ezOptionManager = new EzOptionManager();
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);
			// Most filters below are set to -1, an empty string or null and passed unchanged to
			// getListCustomerForDrop. viewAllFollower and excludeOtherSignContract are set to
			// fixed boolean values.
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
			// late15day is the current time minus 15 days. Only its calendar date is kept when the
			// window start is built below.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -15);
			Date late15day = cal.getTime();
			Date today = new Date();
			Date fromLate15Date = null;
			Date todayDate = null;
			try {
				// Both bounds are rebuilt from yyyy-MM-dd strings, so the window runs from
				// midnight 15 days ago to 23:59:59 today. A parse failure is swallowed and leaves
				// the dates null.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(late15day, "yyyy-MM-dd");
				fromLate15Date = sdf.parse(strFromDate + " 00:00:00");
				String strToDate = DateUtil.convertDate2String(today, "yyyy-MM-dd");
				todayDate = sdf.parse(strToDate + " 23:59:59");
			} catch (Exception e) {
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

			// Moves calendar back to the previous Saturday. For example, Wednesday (4) minus 4
			// days is Saturday, and a Saturday (7) is left as it is.
			Calendar calendar = Calendar.getInstance();
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == 1) { // neu la ngay chu nhat
				calendar.add(Calendar.DATE, -1); // tru di 1 ngay
			} else if (dayOfWeek == 2) {
				calendar.add(Calendar.DATE, -2); // tru di 2 ngay
			} else if (dayOfWeek == 3) {
				calendar.add(Calendar.DATE, -3); // tru di 3 ngay
			} else if (dayOfWeek == 4) {
				calendar.add(Calendar.DATE, -4); // tru di 4 ngay
			} else if (dayOfWeek == 5) {
				calendar.add(Calendar.DATE, -5); // tru di 5 ngay
			} else if (dayOfWeek == 6) {
				calendar.add(Calendar.DATE, -6); // tru di 6 ngay
			}

			// One call returns every candidate customer in list order. The loop below applies all
			// the drop rules itself.
			List<ViewCrmCustomer> listAllCustomers = customerManager.getListCustomerForDrop(keyword, customerCategoryId, channelType, companyTitle, companyTime, companySize, customerType,
					partnerId, locationType, industryId, subscriberId, dispStatus, migrateStatus, useStatus, setupStatus, needStatus, successStatus, quitReason, holdStatus, paymentPeriod,
					followerGroupId, followerId, supportId, setupId, viewAllFollower, bookOfficialId, excludeOtherSignContract, userId, customerStateId, countryId, stateId, districtId,
					fromRegDate, toRegDate, fromActivateDate, toActivateDate, fromContractDate, toContractDate, fromOfficialDate, toOfficialDate, fromSuspendDate, toSuspendDate, fromLoginDate,
					toLoginDate, fromExpireDate, toExpireDate, fromNotifyDate, toNotifyDate, fromLockDate, toLockDate, fromFollowDate, toFollowDate, fromSupportDate, toSupportDate, fromSetupDate,
					toSetupDate, fromSuccessDate, toSuccessDate, fromQualifiedDate, toQualifiedDate, fromLastUpdateScoreDate, toLastUpdateScoreDate, fromCustomerSuccessDate, toCustomerSuccessDate,
					fromCustomerStateDate, toCustomerStateDate, fromLastUpgradeDate, toLastUpgradeDate, fromLastDowngradeDate, toLastDowngradeDate, fromLastInviteDate, toLastInviteDate,
					assignStatus, workingStatus, utmSource, utmMedium, utmContent, utmCampaign, leadStatus, leadScore, isPromoter, customerSuccessStatus, orderClause,
					0, 1);
			CommonUtil commonUtil = new CommonUtil();
			Properties properties = commonUtil.getProperties();
			// dropNotify is a MessageFormat pattern, filled at the post step with the customer
			// code, full name and follower name as arguments 0 to 2.
			String dropNotify = properties.getProperty("msg_lbl_newsfeed_post_customer_drop");
			StringBuilder listCustomerSb = new StringBuilder();
			// Starts at 1, so the check at the top of the loop lets exactly 200 drops happen
			// before it breaks.
			int countRecord = 1;
			String slackUrl = ezOptionData.getSlackSaleUrl();
			String slackUsername = ezOptionData.getSlackUsername();
			String slackChannel = ezOptionData.getSlackSaleChannel();
			String message = properties.getProperty("msg_lbl_customer_drop_start"); // Start
																					// Drop
																					// Customer
			SlackUtil slackUtil = new SlackUtil(slackUrl, slackUsername);
			// The start notice goes out before any customer is processed, so it is sent even when
			// nothing is dropped.
			slackUtil.sendMessage(slackChannel, message, "3");
			for (ViewCrmCustomer c : listAllCustomers) {
				if (countRecord > 200)
					break;

				// Customers in the signed-contract state are never dropped, whatever their
				// follower's activity.
				if (c.getCustomerStateId() != null && EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD.equals(c.getCustomerStateId())) {
					continue; // Da ky HD thi ko drop
				}

				/* do not drop customer which have no follower */
				if (c.getFollowerId() != null && c.getFollowDate() != null && c.getSqlStatus() != null && "2".equals(c.getSqlStatus())) {
					Date followDate = c.getFollowDate();
					// The milliseconds are divided down to whole days, truncating. A follow date
					// 15 days ago at noon, measured against 23:59:59 today, gives 15.5 days, which
					// becomes 15 and qualifies.
					int diffInDays = (int) ((todayDate.getTime() - followDate.getTime()) / (1000 * 60 * 60 * 24));
					if (diffInDays >= 15) {

						/* check recent activity of the follower */
						Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;
						Long customerId = c.getCustomerId();
						Long customerContactId = -1L;
						Long customerProjectId = -1L;
						Long createId = -1L;
						Long assignId = -1L;
						Long userGroupId = -1L;
						Date startDate = fromLate15Date;
						Date endDate = todayDate;
						String newsfeedType = "";
						String status = "";
						String updateUser = c.getFollowerUser();
						// Counts newsfeed activity for this customer updated by the follower's
						// user name within the 15-day window. The method-level keyword and
						// followerId (-1) are reused here as filters.
						int totalRecord = customerNewsfeedManager.countActivity(accountId, keyword, customerId, customerContactId, customerProjectId, followerId, createId, assignId, userGroupId,
								startDate, endDate, newsfeedType, status, updateUser);

						// The drop steps run in this order: remove the follower, post the notice,
						// refresh the customer state, and record the drop. A failure partway stops
						// the run after the steps already done.
						if (totalRecord < 1) {
							/* auto drop customer */
							customerFollowerManager.dropCustomerFollowerByCustomerId(accountId, c.getCustomerId());

							/* create newsfeed after drop customer */
							CustomerPost cusPost = new CustomerPost();
							String notify = MessageFormat.format(dropNotify, c.getCustomerCode(), c.getCustomerFullName(), c.getFollowerName());
							cusPost.setTitle(notify);
							cusPost.setDescription(notify);
							// The post is created under fixed admin identity values rather than
							// the follower's.
							cusPost.setPostId(1L);
							cusPost.setPostUser("admin");
							cusPost.setPostName("admin");
							cusPost.setCustomerId(c.getCustomerId());
							cusPost.setLocationId(0L);
							cusPost.setAccountId(EzLightMetrixConsts.EZ_ACCOUNT_ID);
							cusPost.setAccountNo("10001");
							cusPost.setRegUser("admin");
							customerPostManager.insertCustomerPost(accountId, cusPost);

							/* update customer state report */
							customerManager.updateCustomerState(customerId);

							/* save the latest customer dropped */
							listCustomerSb.append(c.getCustomerId());
							listCustomerSb.append(" - ");
							listCustomerSb.append(c.getCustomerCode());
							listCustomerSb.append(" - ");
							listCustomerSb.append(c.getCustomerFullName());
							listCustomerSb.append("\n");
							countRecord++;
						}
					}
				}
			}

			message = properties.getProperty("msg_lbl_customer_drop_end");
			// Removes the starting offset of 1, so three drops (countRecord 4) are reported as 3.
			countRecord--;
			slackUtil.sendMessage(slackChannel, MessageFormat.format(message, countRecord), "3");

			String cyfeDataFolder = ezOptionData.getCyfeDataFolder();
			// The folder is joined directly to the file name, so the configured folder needs its
			// own trailing separator.
			String customerDropDataFileName = cyfeDataFolder + "CustomerDropData.txt";
			if (!StringUtils.isNull(cyfeDataFolder)) {
				File file = new File(cyfeDataFolder);
				if (!file.exists()) {
					file.mkdirs();
				}
			}

			StringBuilder dataOutput = new StringBuilder();
			dataOutput.append(listCustomerSb.toString());

			// Opening the file without append replaces the previous run's list. An empty list
			// leaves an empty file.
			FileOutputStream fos = new FileOutputStream(customerDropDataFileName);
			Writer out = new OutputStreamWriter(fos, "UTF-8");
			out.write(dataOutput.toString());
			out.close();
			return;
		} catch (Exception e) {
			// Any exception, including from the file write, is reported through TrackError and
			// printed. It is not rethrown, so the scheduler sees the job as completed.
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The scheduler entry point runs the same static routine as main.
		autoDropCustomer();
	}

	public static void main(String[] args) {
		autoDropCustomer();
	}

}
