/*
 * Runs as a scheduled Quartz job that, each time it fires, builds metric records for
 * customer-support users and posts them as JSON to an HTTP endpoint read from the stored options.
 * For each user group it asks the user manager for that group's users and builds one record per
 * user. Each record holds today's comments, tasks, calls, deals and invoice revenue, plus customer
 * counts and 90-day rates. The user records are summed into one team record per group, and the
 * team records into a single role record. User records are posted first, then each team's record,
 * then the role record last. All this shares static manager fields that pushToDataBox sets up
 * before anything reads them.
 */
package ez.metrix.run;

import com.fasterxml.jackson.databind.ObjectMapper;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.DataBoxRoleCS;
import ez.metrix.data.DataBoxTeamCS;
import ez.metrix.data.DataBoxUserCS;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.EzOption;
import ez.metrix.entity.InvoiceDetail;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerInvoiceDetail;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.entity.contract.UserGroupContract;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerNewsfeedManager;
import ez.metrix.manager.CustomerProjectManager;
import ez.metrix.manager.CustomerTaskManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.ICustomerManager;
import ez.metrix.manager.ICustomerNewsfeedManager;
import ez.metrix.manager.ICustomerProjectManager;
import ez.metrix.manager.ICustomerTaskManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.manager.IInvoiceDetailManager;
import ez.metrix.manager.IUserGroupManager;
import ez.metrix.manager.IUserManager;
import ez.metrix.manager.InvoiceDetailManager;
import ez.metrix.manager.UserGroupManager;
import ez.metrix.manager.UserManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.channel.ChannelUtil;
import ez.metrix.utils.date.DateUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.DatatypeConverter;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job class; all of its work lives in static methods, so the instance only forwards the
 * trigger into pushToDataBox.
 */
public class AutoPushToDataBoxCS extends BaseStatefulJob  {
	/**
	 * Shared managers for one run. They are created again at the start of every pushToDataBox
	 * call, and getListInvoiceDetail reads invoiceDetailManager, so it works only after that setup
	 * has run.
	 */
	private static ICustomerNewsfeedManager customerNewsfeedManager = null;
	private static ICustomerTaskManager customerTaskManager = null;
	private static ICustomerProjectManager customerProjectManager = null;
	private static IUserManager userManager = null;
	private static IEzOptionManager ezOptionManager = null;
	private static ICustomerManager customerManager = null;
	private static IUserGroupManager userGroupManager = null;
	private static IInvoiceDetailManager invoiceDetailManager = null;
	/**
	 * Goes into the User-Agent header, and its part before the first dot ("2") picks the Accept
	 * media type, giving "application/vnd.databox.v2+json".
	 */
	private static final String CLIENT_VERSION = "2.3.0";
	
	/**
	 * Public no-argument constructor, which Quartz's default job factory uses to create the job
	 * each time it fires.
	 */
	public AutoPushToDataBoxCS(){
	}
	
	/**
	 * Called by Quartz on each firing; it hands all the work to the static pushToDataBox, so the
	 * job context is not read.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		pushToDataBox();
	}
	
	//day du lieu len DATABOX - vai tro CS
	public static void pushToDataBox() {
		// Any exception that escapes the per-push handling lands in the outer catch. It is tracked
		// and printed, then the rest of the run is skipped, including the role push.
		try {
			// New managers are built on every run rather than kept between firings, so each run
			// starts from fresh instances.
			customerNewsfeedManager = new CustomerNewsfeedManager();
			customerTaskManager = new CustomerTaskManager();
			customerProjectManager = new CustomerProjectManager();
			userManager = new UserManager();
			ezOptionManager = new EzOptionManager();
			customerManager = new CustomerManager();
			userGroupManager = new UserGroupManager();
			invoiceDetailManager = new InvoiceDetailManager();
			
			// The stored options supply the target URL and the user token for the Authorization
			// header, both used by pushDataToSite.
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);		
			
			System.out.println("---------- Start Synch DataBox ----------");
			// One fixed account id is used for every query in the run.
			Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;
	
			// If the date parsing below throws, both bounds stay null and are passed on as null to
			// the queries that take a date range.
			Date fromDate = null;
			Date toDate = null;
			
			//lay tu luc 0h den 23h59 trong ngay hien tai
			try{
				// Joins today's date string with 00:00:00 and with 23:59:59 to form the lower and
				// upper bounds used for the "today" counts.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				String strFromDate = DateUtil.convertDate2String(new Date(), "yyyy-MM-dd");
				fromDate = sdf.parse(strFromDate + " 00:00:00");
				
				String strToDate = DateUtil.convertDate2String(new Date(), "yyyy-MM-dd");
				toDate = sdf.parse(strToDate + " 23:59:59");
			}catch(Exception e){
				e.printStackTrace();
			}
			//Lay them list user group
			List<UserGroupContract> listUserGroup = userGroupManager.getListUserGroup(accountId, null, null, null, 0, 0);
			
			
			//Lay list CustomerInvoiceDetail trong ngay hien tai
			List<ViewCrmCustomerInvoiceDetail> lstInvoiceDetails = getListInvoiceDetail(accountId, fromDate, toDate);
			
			// The role record adds up every team; DataBoxRoleCS is passed to averageRates, which
			// takes a DataBoxTeamCS, so it is a subtype of the team record.
			DataBoxRoleCS dataRole = new DataBoxRoleCS();
			//Set basic info for DataBoxCS
			dataRole.setDate(DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm"));
			dataRole.setRole("CS");
			// Counts only groups that yielded at least one user record; it is the divisor for the
			// role's rate averages.
			int numOfTeams = 0;
			
			// A null or empty group list builds no user or team records, yet the role record is
			// still posted with only its date and role set.
			if(listUserGroup != null && listUserGroup.size() > 0) {
				for(UserGroupContract userGroupContract: listUserGroup) {
					//lay list user trong nhom
					List<UserContract> listUsers = userManager.getListUserCs(accountId,userGroupContract.getUserGroupId());
					// Collects this group's user records; they are later posted one by one and
					// summed into the team record.
					List<DataBoxUserCS> listDataBox = new ArrayList<DataBoxUserCS>();
					if(listUsers != null && listUsers.size() > 0){
						for(UserContract user: listUsers){
							// One record per user; the steps below fill its counts, rates, deal
							// value and revenue before it is added to listDataBox.
							DataBoxUserCS dataBox = new DataBoxUserCS();
			
							dataBox.setDate(DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm"));

							//so sbl customer trong ngay user
							int comments = customerNewsfeedManager.countCustomerCommentByUserName(user.getUserName(),fromDate,toDate);
							//set databox value
							dataBox.set$comments((long) comments);
							
							//so lich hen gap khach trong ngay cua user
							List<CustomerTask> listCustomerTasksCreateToday = customerTaskManager.searchTaskInDate(accountId, -1L, "", "2", "", -1L, -1L, 0L, user.getUserId(), -1L,	-1L, -1L, "", -1L, null, null, null, null, "", 0, fromDate,toDate, null, null, "", 0, 0);
							// The event count is the size of the returned task list, with a null
							// or empty result stored as 0 rather than left unset.
							if(listCustomerTasksCreateToday != null && listCustomerTasksCreateToday.size() > 0){
								dataBox.set$events((long) listCustomerTasksCreateToday.size());
							}else{
								dataBox.set$events(0L);
							}
							
							//so cuoc goi cua user
							List<CustomerTask> listCallToday = customerTaskManager.searchTaskInDate(accountId, -1L, "", "3", "", -1L, -1L, -1L, user.getUserId(), -1L,	-1L, -1L, "", -1L, null, null, null, null, "1", 0, fromDate,toDate, null, null, "", 0, 0);
							// Same pattern as the events count, but using the task search with
							// different fixed filter values; null or empty gives 0.
							if(listCallToday != null && listCallToday.size() > 0){
								dataBox.set$calls((long) listCallToday.size());
							}else{
								dataBox.set$calls(0L);
						    }		
							
							//lay customer hien tai cua user
							Long supportId = user.getUserId();
							// With no lower bound, the customer query uses only the end-of-today
							// bound and the support user id.
							Date fromSupportDate = null;
							Date toSupportDate = toDate;
							String successStatus = "";
							String customerSuccessStatus = "";
							
							// This customer list drives every count below; the 90-day loop later
							// repeats the same query once for each past day.
							List<ViewCrmCustomer> listViewCrmCustomer = customerManager.getListCustomer(accountId, supportId,fromSupportDate, toSupportDate, successStatus, customerSuccessStatus);
							// Counters start at 0, so a user with no customers still sends zeros
							// rather than nulls.
							Long numOfActivePayingAccount = 0l;
							Long numOfActivePayingStore = 0l;
							
							Long numOfsuccess = 0l;
							Long numOfSuccess14Day = 0l;
							Long numOfSuccessStore = 0l;
							
							Long numOfQuit = 0l;
							Long numOfQuitStore = 0l;
							Long numOfWarning = 0l;
							Long numOfRenewal = 0l;
							Long numOfWorking = 0l;
							Long numOfChurnPotential = 0l;
							Long numOfViralEffect = 0l;
							
							// The cutoff is 14 days before the end of today. For example, an end
							// of the 20th at 23:59:59 gives the 6th at 23:59:59. Only support
							// dates strictly after it count toward the 14-day figure.
							Calendar calendarTime = Calendar.getInstance();
							calendarTime.setTime(toSupportDate);
							calendarTime.add(Calendar.DATE, -14);
							Date support14Day = calendarTime.getTime();
							
							// Ids of all this user's customers, collected so renewals can be
							// counted in one call after the loop.
							List<Long> listCustomerId = new ArrayList<Long>();
							if(listViewCrmCustomer != null && listViewCrmCustomer.size() > 0){
								for(ViewCrmCustomer viewCrmCustomer: listViewCrmCustomer){
									listCustomerId.add(viewCrmCustomer.getCustomerId());
									
									//so aactive
									if("1".equals(viewCrmCustomer.getDispStatus()) && "1".equals(viewCrmCustomer.getUseStatus())){
										// Both statuses must be exactly "1"; the store figure adds
										// the customer's active location count rather than 1.
										numOfActivePayingAccount++;
										numOfActivePayingStore += viewCrmCustomer.getActiveLocation();
									}
									//so success
									if("1".equals(viewCrmCustomer.getSuccessStatus())){
										// The success, 14-day and store figures all count only
										// customers whose success status is exactly "1".
										numOfsuccess ++;
										
										//so success 14 ngay
										if(viewCrmCustomer.getSupportDate() != null && viewCrmCustomer.getSupportDate().after(support14Day)){
											// A null support date is never counted, even when the
											// customer is a success.
											numOfSuccess14Day++;
										}
										
										//so success store
										numOfSuccessStore += viewCrmCustomer.getActiveLocation();
									}
									//so quit
									if(viewCrmCustomer.getExpireStatus() != null && viewCrmCustomer.getExpireDate() != null
											 && viewCrmCustomer.getExpireDate().after(toSupportDate)){
										// A customer counts as quit only when the expire status is
										// non-null and the expire date falls after the end of
										// today; the quit store figure adds its active locations.
										numOfQuit ++;
										
										//so quit store
										numOfQuitStore += viewCrmCustomer.getActiveLocation();
									}
									//so warning
									if(viewCrmCustomer.getCustomerSuccessStatus() != null  && "6".equals(viewCrmCustomer.getCustomerSuccessStatus())){
										// The warning, working and churn-potential counts each
										// match one fixed status string, so a customer adds to at
										// most one of them.
										numOfWarning ++;
									}
									//so working
									if(viewCrmCustomer.getCustomerSuccessStatus() != null  && "5".equals(viewCrmCustomer.getCustomerSuccessStatus())){
										// Counts customers whose customer success status equals
										// "5".
										numOfWorking ++;
									}
									//so churn potential
									if(viewCrmCustomer.getCustomerSuccessStatus() != null  && "7".equals(viewCrmCustomer.getCustomerSuccessStatus())){
										// Counts customers whose customer success status equals
										// "7".
										numOfChurnPotential ++;
									}
									//so viral effect
									if(ChannelUtil.CUSTOMER_CHANNEL_TYPE_5_VIRAL_EFFECT.equals(viewCrmCustomer.getChannelType())){
										// The constant is the receiver of equals, so a null
										// channel type is simply not counted.
										numOfViralEffect ++;
									}
								}
							}
						   //so renewal
							if(listCustomerId.size() > 0){
								// Only queried when the user has customers; otherwise the renewal
								// count stays 0.
								numOfRenewal = (long) customerManager.countCustomerExtend(accountId,listCustomerId);
							}
							
							//Set customer value
							dataBox.set$Nb_active_paying_account(numOfActivePayingAccount);
							// These setters copy the counters computed above into the user record
							// unchanged.
							dataBox.set$Nb_active_paying_store(numOfActivePayingStore);
							dataBox.set$Nb_success(numOfsuccess);
							dataBox.set$Nb_success_14d(numOfSuccess14Day);
							dataBox.set$Nb_success_store(numOfSuccessStore);
							dataBox.set$Nb_quit(numOfQuit);
							dataBox.set$Nb_quit_store(numOfQuitStore);
							dataBox.set$Nb_warning(numOfWarning);
							dataBox.set$Nb_renewal(numOfRenewal);
							dataBox.set$Nb_working(numOfWorking);
							
							dataBox.set$Nb_churn_potential(numOfChurnPotential);
							// Every rate defaults to 0.0 and stays there whenever its divisor
							// total below is 0.
							Double quitRate90 = new Double(0);
							Double quitStoreRate90 = new Double(0);
							Double successRate90 = new Double(0);
							Double successStoreRate90 = new Double(0);
							Double success14Rate90 = new Double(0);
							
							//################################### Logic cho cac thong so ve ty le ##########################################
							//Tim trong vong 90 ngay
							Long totalNumOfActivePayingAccount = 0l;//tong so active nhung account la paying. Mục đích là để tính rate_90
							// Sums of active-paying customers and stores over 90 daily snapshots.
							// The same customer is counted once for every day it appears.
							Long totalNumOfActivePayingStore = 0l;
							// Runs from today (i = 0) back through 89 days earlier, one customer
							// query per day, so each user costs 90 extra queries.
							for(int i=0; i<90; i++){
								// Each day's end bound is today minus i days at 23:59:59; the
								// lower bound stays null, so each query returns everything up to
								// that day.
								Calendar calendar90Day = Calendar.getInstance();
								calendar90Day.setTime(new Date());
								calendar90Day.add(Calendar.DATE, -i);
								
								// Left null on purpose, so each daily query has no lower date
								// bound.
								Date fromSupport90Day = null;
								Date toSupport90Day = null;
							
								Date toDatesupport = calendar90Day.getTime();
								// If parsing fails the exception is swallowed, and the bound stays
								// null for that day's query.
								try{
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
									String strToDate = DateUtil.convertDate2String(toDatesupport, "yyyy-MM-dd");
									toSupport90Day = sdf.parse(strToDate + " 23:59:59");
								}catch(Exception e){
									
								}
								// Uses the same support user and empty status filters as the query
								// for today, changing only the end date.
								List<ViewCrmCustomer> listViewCrmCustomer90day = customerManager.getListCustomer(accountId, supportId,fromSupport90Day, toSupport90Day, successStatus, customerSuccessStatus);
								  if(listViewCrmCustomer90day != null && listViewCrmCustomer90day.size() > 0){
									  for(ViewCrmCustomer viewCrmCustomer: listViewCrmCustomer90day){
											//so aactive
											if("1".equals(viewCrmCustomer.getDispStatus()) && "1".equals(viewCrmCustomer.getUseStatus())){
												// Uses the same active rule as today's count:
												// display and use status both equal "1".
												totalNumOfActivePayingAccount ++;
												totalNumOfActivePayingStore += viewCrmCustomer.getActiveLocation();
											}
									  }
								  }
							}
							
							
							//format to show 2 number after comma
							NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
							
							//Tinh ty le quit90
							if(totalNumOfActivePayingAccount > 0l){
								// Each rate is count * 90 / the 90-day active total, rounded to
								// two decimals through a "#0.00" pattern. Locale.ROOT gives a dot
								// separator that new Double can parse. For example, 3 quits with a
								// total of 450 give 3 * 90 / 450 = 0.6, formatted "0.60", stored
								// as 0.6.
								quitRate90 = new Double(formatter.format(numOfQuit * 90.0 / totalNumOfActivePayingAccount));
								successRate90 = new Double(formatter.format(numOfsuccess * 90.0 / totalNumOfActivePayingAccount));
								success14Rate90 = new Double(formatter.format(numOfSuccess14Day * 90.0 / totalNumOfActivePayingAccount));
							}
							//Tinh ty le quit store 90
							if(totalNumOfActivePayingStore > 0l){
								// Store rates use the same formula over the 90-day active store
								// total. For example, 2 quit stores over 700 give 180 / 700 =
								// 0.257..., formatted "0.26".
								quitStoreRate90 = new Double(formatter.format(numOfQuitStore * 90.0 / totalNumOfActivePayingStore));
								successStoreRate90 = new Double(formatter.format(numOfSuccessStore * 90.0 / totalNumOfActivePayingStore));
							}
							
							
							// The rate fields are set even when they stayed at 0.0, so every user
							// record carries all five.
							dataBox.set$Quit_rate_90(quitRate90);
							dataBox.set$Success_rate_90(successRate90);
							dataBox.set$Quit_store_rate_90(quitStoreRate90);
							dataBox.set$Success_store_rate_90(successStoreRate90);
							dataBox.set$Success14_rate_90(success14Rate90);
							
							dataBox.set$Nb_Viral_Effect(numOfViralEffect);
							
							//so deal tao trong ngay cua user 
							List<ViewCrmCustomerProjectContract> listProjectCreateTodays = customerProjectManager.searchCustomerProject(accountId, "","", -1L, -1L, -1L,-1L, user.getUserId(), -1L, -1L,false, false, null, -1L, fromDate, toDate, null, null, null, null, null, null, "");
							// Deals created today are counted from the same project search; null
							// or empty gives 0.
							if(listProjectCreateTodays != null && listProjectCreateTodays.size() > 0){
								dataBox.set$deals_created((long) listProjectCreateTodays.size());
							}else{
								dataBox.set$deals_created(0L);
							}
							
							// Only deals with a non-null, positive project value are added, so
							// zero or negative values leave the total unchanged.
							BigDecimal dealsCreatedValue = new BigDecimal(0);;
							if(listProjectCreateTodays != null && listProjectCreateTodays.size() > 0){
								for(ViewCrmCustomerProjectContract viewCrmCustomerProjectContract: listProjectCreateTodays){
									 // sum up value
						    		if(viewCrmCustomerProjectContract.getProjectValue() != null && viewCrmCustomerProjectContract.getProjectValue() > 0){
						    			// Sums in BigDecimal, which keeps values exact when added
						    			// across many deals.
						    			dealsCreatedValue = dealsCreatedValue.add(new BigDecimal(viewCrmCustomerProjectContract.getProjectValue()));
						    		}
								 }
							}
							
							dataBox.set$deals_created_value(dealsCreatedValue);
							
							//doanh so
							BigDecimal upsellAmountTotal = new BigDecimal(0);
							// Revenue is split into renewal and upsell; the total is their sum.
							BigDecimal renewalAmountTotal = new BigDecimal(0);
							BigDecimal amountTotal = new BigDecimal(0);
							
							// The invoice list is fetched once per run for the whole account, then
							// filtered here for each user.
							for(ViewCrmCustomerInvoiceDetail invoiceDetail : lstInvoiceDetails){
									// Matches on user name, not user id; invoices with a null
									// invoice user are skipped.
									if(invoiceDetail.getInvoiceUser() != null && invoiceDetail.getInvoiceUser().equals(user.getUserName())){
									//Kiem tra xem invoice deatail thuoc loai extend -> Revenue, khong thi la upsell
									BigDecimal invoiceAmount = invoiceDetail.getAmount().subtract(invoiceDetail.getInvoiceReductionAmount());
									// Net amount is amount minus the invoice reduction. The whole
									// list is passed so each detail can be checked against the
									// others. A detail judged an extension adds to renewal, any
									// other to upsell. For example, nets of 500 (extension) and
									// 300 give renewal 500, upsell 300, revenue 800.
									if(customerManager.isExtendInvoice(invoiceDetail, lstInvoiceDetails) == false){
										upsellAmountTotal = upsellAmountTotal.add(invoiceAmount);
									}else{
										renewalAmountTotal = renewalAmountTotal.add(invoiceAmount);
									}
								}
							}
							
							// The total is built from the two parts after the loop, so it always
							// equals upsell plus renewal.
							amountTotal = amountTotal.add(upsellAmountTotal).add(renewalAmountTotal);
							dataBox.set$upsell_revenue(upsellAmountTotal);
							dataBox.set$renewal_revenue(renewalAmountTotal);
							dataBox.set$revenue(amountTotal);
							
							//set user
							dataBox.setUser(user.getUserFullName());
							
							// Added only after all fields are set, since the team loop reads every
							// field of each record.
							listDataBox.add(dataBox);
						
						}
					}
					// For each field, the team takes the first user's value as it is and adds the
					// later ones, with null counting as 0 where guarded. The 90-day rates are
					// added too, then divided by the number of users: a team rate is the mean of its
					// members' rates.
					if(listDataBox.size() > 0){
						// Built only when the group has at least one user record, so a group with
						// no users is neither posted nor counted.
						DataBoxTeamCS dataTeam = new DataBoxTeamCS();
						dataTeam.setDate(DateUtil.convertDate2String(new Date(), "yyyy-MM-dd HH:mm"));
						//set the team_name
						dataTeam.setTeam_name(userGroupContract.getGroupName());	
						
						//push user and team lên databox.com
						for(int i = 0; i < listDataBox.size(); i++){
							// Each user record is posted inside this loop, before the team record,
							// so users appear before their team.
							DataBoxUserCS dataBox = listDataBox.get(i);
							
							//push user lên databox.com
							dataTeam.set$comments(dataTeam.get$comments() == null ? dataBox.get$comments():dataTeam.get$comments() + dataBox.get$comments());
							// A null value on a later user is treated as 0 here; the comments sum
							// on the line above has no such guard.
							dataTeam.set$calls(dataTeam.get$calls() == null ? dataBox.get$calls():dataTeam.get$calls() + (dataBox.get$calls() == null? 0:dataBox.get$calls()));
							dataTeam.set$events(dataTeam.get$events()== null ? dataBox.get$events():dataTeam.get$events()+ (dataBox.get$events() == null? 0:dataBox.get$events()));
							dataTeam.set$Nb_active_paying_account(dataTeam.get$Nb_active_paying_account()== null ? dataBox.get$Nb_active_paying_account():dataTeam.get$Nb_active_paying_account() + (dataBox.get$Nb_active_paying_account() == null? 0:dataBox.get$Nb_active_paying_account()));
							dataTeam.set$Nb_active_paying_store(dataTeam.get$Nb_active_paying_store()== null ? dataBox.get$Nb_active_paying_store():dataTeam.get$Nb_active_paying_store() + (dataBox.get$Nb_active_paying_store() == null? 0:dataBox.get$Nb_active_paying_store()));
							dataTeam.set$Nb_success(dataTeam.get$Nb_success()== null ? dataBox.get$Nb_success():dataTeam.get$Nb_success() + (dataBox.get$Nb_success() == null? 0:dataBox.get$Nb_success()));
							dataTeam.set$Nb_success_14d(dataTeam.get$Nb_success_14d()== null ? dataBox.get$Nb_success_14d():dataTeam.get$Nb_success_14d() + (dataBox.get$Nb_success_14d() == null? 0:dataBox.get$Nb_success_14d()));
							dataTeam.set$Nb_success_store(dataTeam.get$Nb_success_store()== null ? dataBox.get$Nb_success_store():dataTeam.get$Nb_success_store() + (dataBox.get$Nb_success_store() == null? 0:dataBox.get$Nb_success_store()));
							dataTeam.set$Nb_quit(dataTeam.get$Nb_quit()== null ? dataBox.get$Nb_quit():dataTeam.get$Nb_quit() + (dataBox.get$Nb_quit() == null? 0:dataBox.get$Nb_quit()));
							dataTeam.set$Nb_quit_store(dataTeam.get$Nb_quit_store()== null ? dataBox.get$Nb_quit_store():dataTeam.get$Nb_quit_store() + (dataBox.get$Nb_quit_store() == null? 0:dataBox.get$Nb_quit_store()));
							dataTeam.set$Nb_warning(dataTeam.get$Nb_warning()== null ? dataBox.get$Nb_warning():dataTeam.get$Nb_warning() + (dataBox.get$Nb_warning() == null? 0:dataBox.get$Nb_warning()));
							dataTeam.set$Nb_renewal(dataTeam.get$Nb_renewal()== null ? dataBox.get$Nb_renewal():dataTeam.get$Nb_renewal() + (dataBox.get$Nb_renewal() == null? 0:dataBox.get$Nb_renewal()));
							dataTeam.set$Nb_working(dataTeam.get$Nb_working()== null ? dataBox.get$Nb_working():dataTeam.get$Nb_working() + (dataBox.get$Nb_working() == null? 0:dataBox.get$Nb_working()));
							dataTeam.set$Nb_churn_potential(dataTeam.get$Nb_churn_potential()== null ? dataBox.get$Nb_churn_potential():dataTeam.get$Nb_churn_potential() + (dataBox.get$Nb_churn_potential() == null? 0:dataBox.get$Nb_churn_potential()));
							dataTeam.set$Quit_rate_90(dataTeam.get$Quit_rate_90()== null ? dataBox.get$Quit_rate_90():dataTeam.get$Quit_rate_90() + (dataBox.get$Quit_rate_90() == null? 0:dataBox.get$Quit_rate_90()));
							dataTeam.set$Quit_store_rate_90(dataTeam.get$Quit_store_rate_90()== null ? dataBox.get$Quit_store_rate_90():dataTeam.get$Quit_store_rate_90() + (dataBox.get$Quit_store_rate_90() == null? 0:dataBox.get$Quit_store_rate_90()));
							dataTeam.set$Success_rate_90(dataTeam.get$Success_rate_90()== null ? dataBox.get$Success_rate_90():dataTeam.get$Success_rate_90() + (dataBox.get$Success_rate_90() == null? 0:dataBox.get$Success_rate_90()));
							dataTeam.set$Success_store_rate_90(dataTeam.get$Success_store_rate_90()== null ? dataBox.get$Success_store_rate_90():dataTeam.get$Success_store_rate_90() + (dataBox.get$Success_store_rate_90() == null? 0:dataBox.get$Success_store_rate_90()));
							dataTeam.set$Success14_rate_90(dataTeam.get$Success14_rate_90()== null ? dataBox.get$Success14_rate_90():dataTeam.get$Success14_rate_90() + (dataBox.get$Success14_rate_90()== null? 0:dataBox.get$Success14_rate_90()));
							dataTeam.set$Nb_Viral_Effect(dataTeam.get$Nb_Viral_Effect()== null ? dataBox.get$Nb_Viral_Effect():dataTeam.get$Nb_Viral_Effect() + (dataBox.get$Nb_Viral_Effect() == null? 0:dataBox.get$Nb_Viral_Effect()));
							// Money fields are added with BigDecimal.add, with null taken as zero.
							dataTeam.set$deals_created_value(dataTeam.get$deals_created_value()== null ? dataBox.get$deals_created_value():dataTeam.get$deals_created_value().add( (dataBox.get$deals_created_value() == null? new BigDecimal(0):dataBox.get$deals_created_value())));
							dataTeam.set$deals_created(dataTeam.get$deals_created()== null ? dataBox.get$deals_created():dataTeam.get$deals_created() + (dataBox.get$deals_created() == null? 0:dataBox.get$deals_created()));
							dataTeam.set$revenue(dataTeam.get$revenue()== null ? dataBox.get$revenue():dataTeam.get$revenue().add(dataBox.get$revenue() == null? new BigDecimal(0):dataBox.get$revenue()));
							dataTeam.set$upsell_revenue(dataTeam.get$upsell_revenue()== null ? dataBox.get$upsell_revenue():dataTeam.get$upsell_revenue().add( dataBox.get$upsell_revenue() == null? new BigDecimal(0):dataBox.get$upsell_revenue()));
							dataTeam.set$renewal_revenue(dataTeam.get$renewal_revenue()== null ? dataBox.get$renewal_revenue():dataTeam.get$renewal_revenue().add((dataBox.get$renewal_revenue() == null? new BigDecimal(0):dataBox.get$renewal_revenue())));
							
							// A failed post is caught inside pushDataToSite, so one failing user
							// does not stop the rest of the team.
							pushDataToSite(dataBox,ezOptionData);
						}
						// The team rates are now sums of member rates; dividing by the member
						// count gives their mean. For example, member rates 0.6 and 1.2 sum to 1.8
						// and average to 0.9.
						averageRates(dataTeam, listDataBox.size());
						// Incremented only after the team's rates are averaged, so it counts the
						// teams that feed the role.
						numOfTeams++;
						
						//push team<pho nhom> len databox.com
						pushDataToSite(dataTeam,ezOptionData);
						
						
						
						//cap nhat so lieu cho leader
						dataRole.set$comments(dataRole.get$comments()== null ? dataTeam.get$comments():dataRole.get$comments() + dataTeam.get$comments());
						// The role adds each team's totals in the same way, starting from the
						// first team's values. Rates are summed here as well, and the role rate is
						// their mean over the teams.
						dataRole.set$calls(dataRole.get$calls()== null ? dataTeam.get$calls():dataRole.get$calls() + (dataTeam.get$calls() == null? 0:dataTeam.get$calls()));
						// Counts and money are summed across teams, while role rates end as the
						// mean of team means, not of all users. For example, one team of 1 at 0.6
						// and one of 3 averaging 1.2 give 0.9.
						dataRole.set$events(dataRole.get$events()== null ? dataTeam.get$events():dataRole.get$events() + (dataTeam.get$events() == null? 0:dataTeam.get$events()));
						dataRole.set$Nb_active_paying_account(dataRole.get$Nb_active_paying_account()== null ? dataTeam.get$Nb_active_paying_account():dataRole.get$Nb_active_paying_account() + (dataTeam.get$Nb_active_paying_account() == null? 0:dataTeam.get$Nb_active_paying_account()));
						dataRole.set$Nb_active_paying_store(dataRole.get$Nb_active_paying_store()== null ? dataTeam.get$Nb_active_paying_store():dataRole.get$Nb_active_paying_store() + (dataTeam.get$Nb_active_paying_store() == null? 0:dataTeam.get$Nb_active_paying_store()));
						dataRole.set$Nb_success(dataRole.get$Nb_success()== null ? dataTeam.get$Nb_success():dataRole.get$Nb_success() + (dataTeam.get$Nb_success() == null? 0:dataTeam.get$Nb_success()));
						dataRole.set$Nb_success_14d(dataRole.get$Nb_success_14d()== null ? dataTeam.get$Nb_success_14d():dataRole.get$Nb_success_14d() + (dataTeam.get$Nb_success_14d() == null? 0:dataTeam.get$Nb_success_14d()));
						dataRole.set$Nb_success_store(dataRole.get$Nb_success_store()== null ? dataTeam.get$Nb_success_store():dataRole.get$Nb_success_store() + (dataTeam.get$Nb_success_store() == null? 0:dataTeam.get$Nb_success_store()));
						dataRole.set$Nb_quit(dataRole.get$Nb_quit()== null ? dataTeam.get$Nb_quit():dataRole.get$Nb_quit() + (dataTeam.get$Nb_quit() == null? 0:dataTeam.get$Nb_quit()));
						dataRole.set$Nb_quit_store(dataRole.get$Nb_quit_store()== null ? dataTeam.get$Nb_quit_store():dataRole.get$Nb_quit_store() + (dataTeam.get$Nb_quit_store() == null? 0:dataTeam.get$Nb_quit_store()));
						dataRole.set$Nb_warning(dataRole.get$Nb_warning()== null ? dataTeam.get$Nb_warning():dataRole.get$Nb_warning() + (dataTeam.get$Nb_warning() == null? 0:dataTeam.get$Nb_warning()));
						dataRole.set$Nb_renewal(dataRole.get$Nb_renewal()== null ? dataTeam.get$Nb_renewal():dataRole.get$Nb_renewal() + (dataTeam.get$Nb_renewal() == null? 0:dataTeam.get$Nb_renewal()));
						dataRole.set$Nb_working(dataRole.get$Nb_working()== null ? dataTeam.get$Nb_working():dataRole.get$Nb_working() + (dataTeam.get$Nb_working() == null? 0:dataTeam.get$Nb_working()));
						dataRole.set$Nb_churn_potential(dataRole.get$Nb_churn_potential()== null ? dataTeam.get$Nb_churn_potential():dataRole.get$Nb_churn_potential() + (dataTeam.get$Nb_churn_potential() == null? 0:dataTeam.get$Nb_churn_potential()));
						dataRole.set$Quit_rate_90(dataRole.get$Quit_rate_90()== null ? dataTeam.get$Quit_rate_90():dataRole.get$Quit_rate_90() + (dataTeam.get$Quit_rate_90() == null? 0:dataTeam.get$Quit_rate_90()));
						dataRole.set$Quit_store_rate_90(dataRole.get$Quit_store_rate_90()== null ? dataTeam.get$Quit_store_rate_90():dataRole.get$Quit_store_rate_90() + (dataTeam.get$Quit_store_rate_90() == null? 0:dataTeam.get$Quit_store_rate_90()));
						dataRole.set$Success_rate_90(dataRole.get$Success_rate_90()== null ? dataTeam.get$Success_rate_90():dataRole.get$Success_rate_90() + (dataTeam.get$Success_rate_90() == null? 0:dataTeam.get$Success_rate_90()));
						dataRole.set$Success_store_rate_90(dataRole.get$Success_store_rate_90()== null ? dataTeam.get$Success_store_rate_90():dataRole.get$Success_store_rate_90() + (dataTeam.get$Success_store_rate_90() == null? 0:dataTeam.get$Success_store_rate_90()));
						dataRole.set$Success14_rate_90(dataRole.get$Success14_rate_90()== null ? dataTeam.get$Success14_rate_90():dataRole.get$Success14_rate_90() + (dataTeam.get$Success14_rate_90() == null? 0:dataTeam.get$Success14_rate_90()));
						dataRole.set$Nb_Viral_Effect(dataRole.get$Nb_Viral_Effect()== null ? dataTeam.get$Nb_Viral_Effect():dataRole.get$Nb_Viral_Effect() + (dataTeam.get$Nb_Viral_Effect() == null? 0:dataTeam.get$Nb_Viral_Effect()));
						dataRole.set$deals_created_value(dataRole.get$deals_created_value()== null ? dataTeam.get$deals_created_value():dataRole.get$deals_created_value().add( (dataTeam.get$deals_created_value() == null? new BigDecimal(0):dataTeam.get$deals_created_value())));
						dataRole.set$deals_created(dataRole.get$deals_created()== null ? dataTeam.get$deals_created():dataRole.get$deals_created() + (dataTeam.get$deals_created() == null? 0:dataTeam.get$deals_created()));
						dataRole.set$revenue(dataRole.get$revenue()== null ? dataTeam.get$revenue():dataRole.get$revenue().add( dataTeam.get$revenue() == null? new BigDecimal(0):dataTeam.get$revenue()));
						dataRole.set$upsell_revenue(dataRole.get$upsell_revenue()== null ? dataTeam.get$upsell_revenue():dataRole.get$upsell_revenue().add( dataTeam.get$upsell_revenue() == null? new BigDecimal(0):dataTeam.get$upsell_revenue()));
						dataRole.set$renewal_revenue(dataRole.get$renewal_revenue()== null ? dataTeam.get$renewal_revenue():dataRole.get$renewal_revenue().add(dataTeam.get$renewal_revenue() == null? new BigDecimal(0):dataTeam.get$renewal_revenue()));
					}
				}
			}
			
			// Averaging is skipped when no team was built, leaving the role's rates as they are;
			// the role record is posted in either case.
			if (numOfTeams > 0) {
				averageRates(dataRole, numOfTeams);
			}
			//push leader lên databox.com
			pushDataToSite(dataRole, ezOptionData);
		} catch (Exception e) {
			// Exceptions end up here only from outside pushDataToSite's own catch, so a failed
			// post never reaches this point.
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	}
	
	/** Turns the 90-day rates summed over count members into their mean. */
	private static void averageRates(DataBoxTeamCS data, int count) {
		// Each rate getter is unboxed for the division, then the result is boxed again. For
		// example, a summed rate of 1.8 with count 2 becomes 0.9.
		data.set$Quit_rate_90(data.get$Quit_rate_90() / count);
		data.set$Quit_store_rate_90(data.get$Quit_store_rate_90() / count);
		data.set$Success_rate_90(data.get$Success_rate_90() / count);
		data.set$Success_store_rate_90(data.get$Success_store_rate_90() / count);
		data.set$Success14_rate_90(data.get$Success14_rate_90() / count);
	}
	
	//LUU DATA (user,nhom,role) LEN DATABOX
	private static void pushDataToSite(Object object, EzOptionData ezOptionData){
		// The URL comes from the options on each call, so a changed option takes effect on the
		// next push.
		String url = ezOptionData.getEzDataBoxUrl();		
		HttpURLConnection conn = null;
		try {
			// A malformed URL throws here and is handled by the catch below, like any other
			// failure in the push.
			URL urlConnect = new URL(url);
			
			// A new connection is opened for every record, and the finally block disconnects it.
			conn = (HttpURLConnection) urlConnect.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("User-Agent", "databox-java/" + CLIENT_VERSION);
			// The media type version comes from the part of CLIENT_VERSION before the first dot.
			conn.setRequestProperty("Accept", "application/vnd.databox.v" + CLIENT_VERSION.split("\\.")[0] + "+json");
			
			//### Tạo header ###
		    String encodedToken = base64Encode((ezOptionData.getEzDataBoxUserCs() + ":").getBytes("UTF-8"));
		    // HTTP Basic credentials are the option's user token followed by a colon and an empty
		    // password, in UTF-8 and Base64 encoded.
		    conn.setRequestProperty("Authorization", "Basic " + encodedToken);
		    
		    //## set param ##
		    conn.setDoOutput(true);
			// Output must be enabled before getOutputStream is called, which sends the JSON as the
			// request body.
			conn.setDoInput(true);
			// Connecting and reading are each limited to 5000 ms.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			
			//## json object to string ##
			ObjectMapper mapper = new ObjectMapper();
			// Jackson turns the record into JSON through its getters, so the field names in the
			// payload follow the getters.
			String dataBoxJson = mapper.writeValueAsString(object);
			// The single record is wrapped in an array under "data". For example, {"data":
			// [{...record...}]}.
			String dataJson = "{\"data\": [" + dataBoxJson + "]}";
			
			//-- GHI RA CONSOLE --
			//## day hash ra console ###
			System.out.println(dataJson);
			
			//## bat dau gui len Databox ##
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			// Writing and closing the stream sends the body; the response code is read only after
			// that.
			wr.write(dataJson.getBytes("UTF-8"));
			wr.flush();
			wr.close();	
			
			InputStream inputStream;
			// A 2xx status reads the normal response stream; any other status reads the error
			// stream instead.
			if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
				inputStream = conn.getInputStream();
			} else {
				inputStream = conn.getErrorStream();
			}
			
			// The reader uses the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer input = new StringBuffer();
			String in;
			
			// The whole response body is read line by line until the end of the stream.
			while ((in = br.readLine()) != null) {
				input.append(in);
			}
			br.close();	
				
		} catch (Exception e) {
			// Every failure in a single push is tracked and printed here, then the method returns
			// normally, so the caller carries on.
			TrackError.trackBug(e);
			e.printStackTrace();
		} finally {
			// The connection is closed in finally, so it is released on success or on failure
			// alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	//ma hoa token
	private static String base64Encode(byte[] input) {
	    // Standard Base64 of the given bytes, used only to build the Basic Authorization value.
	    return DatatypeConverter.printBase64Binary(input);
	}
	
	/**
	 * Fetches the account's turnover details between the two dates and copies them into view
	 * objects that carry an invoice reduction amount. It needs invoiceDetailManager, set at the
	 * start of pushToDataBox.
	 */
	private static List<ViewCrmCustomerInvoiceDetail> getListInvoiceDetail(Long accountId, Date fromDate, Date toDate){
		//Lay sales invoice
		String keyword = "";
		String channelType = "";
		Long customerCategoryId = -1L;
		Long locationId = -1L;
		String invoiceUser = "";
		Long customerId = -1L;
		Long productCategoryId = -1L;
		Long productId = -1L;
		String productCode = "";
		String productName = "";
		Long manufactureId = -1L;
		// Rows are grouped by invoice id, product type and invoice user, so each returned detail
		// is one such group.
		String groupByClause = " group by i.invoice_id, i.product_type, i.invoice_user";
		// The remaining filters get fixed -1L or empty-string values, and paging is given as 0, 0;
		// only account and date range vary.
		List<InvoiceDetail> listDetails = invoiceDetailManager.getSumaryTurnoverDetail(accountId, locationId, keyword, channelType, null, invoiceUser, customerCategoryId, customerId, productCategoryId, productId, productCode, productName, manufactureId, fromDate, toDate, groupByClause,"", 0, 0);
		
		List<ViewCrmCustomerInvoiceDetail> lstInvoiceDetails = new ArrayList<ViewCrmCustomerInvoiceDetail>();
	    // Each detail is copied field by field into a new view object; the customer name lands in
	    // the full-name field.
	    for(InvoiceDetail d: listDetails){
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
		  		if(cd.getInvoiceReductionPercent() != null){
		  			// The reduction is amount * (percent / 100). Dividing by 100 always ends in an
		  			// exact decimal, so BigDecimal.divide needs no rounding mode. For example,
		  			// 1,000,000 at 10 percent gives 100,000.
		  			cd.setInvoiceReductionAmount(cd.getAmount().multiply(cd.getInvoiceReductionPercent().divide(new BigDecimal(100))));
		  		}else{
		  			cd.setInvoiceReductionAmount(new BigDecimal(0));
		  		}
		  		cd.setLocationId(d.getLocationId());
		  		cd.setInvoiceUser(d.getInvoiceUser());
		  		cd.setCustomerId(d.getCustomerId());
		  		cd.setCustomerCode(d.getCustomerCode());
		  		cd.setCustomerFullName(d.getCustomerName());
	    		
		  		lstInvoiceDetails.add(cd);
		  	}

		// The returned list keeps the order of the manager's result and is empty when no details
		// match.
		return lstInvoiceDetails;
	}

}
