/*
 * Finds customer locations whose expiry has passed, reports each one to analytics and
 * attribute-tracking clients, emails the customers and staff, and then hands the whole list to the
 * account manager for expiry. executeInternal runs autoScanExpireCustomer. That method builds the
 * managers, loads options, and builds lookup maps for customer states, services, user emails and
 * per-customer location counts, then walks the rows once. For each row it first sends the
 * identify, track and attribute calls. Then, if the row's use status calls for it, it sends the
 * customer email and the follower and support email through sendEmailToFollower.
 */
package ez.metrix.run;

import Decoder.BASE64Encoder;

import com.github.segmentio.Analytics;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.EzOption;
import ez.metrix.entity.Service;
import ez.metrix.entity.ViewCrmCustomerLocation;
import ez.metrix.entity.contract.CustomerStateContract;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.integration.Cliq;
import ez.metrix.integration.SlackUtil;
import ez.metrix.manager.AccountManager;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerStateManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.IAccountManager;
import ez.metrix.manager.ICustomerManager;
import ez.metrix.manager.ICustomerStateManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.manager.IUserManager;
import ez.metrix.manager.UserManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.mail.EmailSender;
import ez.metrix.utils.segment.SegmentUtil;
import ez.metrix.utils.string.StringUtils;
import ez.metrix.utils.totango.TotangoCollection;
import ez.metrix.utils.totango.TotangoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job whose body is executeInternal; all the work lives in static methods that can be
 * called without a job instance.
 */
public class AutoScanExpireCustomer extends BaseStatefulJob {

	/**
	 * Static manager references; each autoScanExpireCustomer call replaces them with new
	 * instances, and before the first call they are null.
	 */
	private static ICustomerManager customerManager = null;
	private static IAccountManager accountManager = null;
	private static IEzOptionManager ezOptionManager = null;
	private static ICustomerStateManager customerStateManager = null;
	private static IUserManager userManager = null;

	/**
	 * Called by the scheduler; the start and finish lines bracket one full scan, and the scan
	 * catches its own exceptions, so none reach this method.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		System.out.println("----------Start Scan Expired Customer----------");
		autoScanExpireCustomer();
		System.out.println("----------Finish Scan Expired Customer----------");
	}

	//auto update user and send notification by email date is out of date
	public static void autoScanExpireCustomer(){
		// An exception outside the per-row handlers, such as a failing manager call, ends the
		// whole scan at the outer catch, and the expire update at the end is then not reached.
		try {
			customerManager = new CustomerManager();
			accountManager = new AccountManager();
			ezOptionManager = new EzOptionManager();
			customerStateManager = new CustomerStateManager();
			userManager = new UserManager();
			// Options are read as a list and converted into EzOptionData, which supplies the
			// analytics key, service id, default language and back office URL used below.
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);

			String segmentKey = ezOptionData.getSegmentKey();
			String totangoServiceId = ezOptionData.getTotangoServiceId();
			String defaultLanguage = ezOptionData.getLanguageDefault();
			String backOfficeUrl = ezOptionData.getBackofficeUrl();

			// Cutoff passed to scanExpireCustomer: the current date with hours, minutes and
			// seconds set to zero in the JVM's default time zone.
			Date expireDate = new Date();
			expireDate.setHours(0);
			expireDate.setMinutes(0);
			expireDate.setSeconds(0);
			Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;

			//list location is out of date
			List<ViewCrmCustomerLocation> listViewCrmCustomerLocation = customerManager.scanExpireCustomer( expireDate);
			// When the scan returns null or an empty list nothing happens, not even the expire
			// update.
			if(listViewCrmCustomerLocation!=null&& listViewCrmCustomerLocation.size()>0){
				List<CustomerStateContract> listCustomerState = customerStateManager.getListCustomerState();
				// Maps customer state id to state name; an id missing from the map yields null as
				// the state sent to analytics and attributes.
				Map<Long,String> mapCustomerState = new HashMap<Long,String>(); 
				if(listCustomerState != null && listCustomerState.size() > 0){
					for(CustomerStateContract customerStateContract : listCustomerState){
						mapCustomerState.put(customerStateContract.getCustomerStateId(), customerStateContract.getStateName());
					}
				}
				// Services keyed by service id; later looked up with a row's subscriber id to fill
				// the service fields of the Expired event.
				List<Service> listService = accountManager.getAllService();
				Map<Long,Service> mapService = new HashMap<Long,Service>();
				if(listService!=null&&listService.size()>0){
					for(Service service:listService){
						mapService.put(service.getServiceId(), service);
					}
				}

				// Maps user id to email for the fixed account id; later looked up with a row's
				// support id, and a missing id gives null, which skips the sale email.
				Map<Long,String> mapFollower = new HashMap<Long,String>();
				List<UserContract> listAllUser = userManager.getListUser(accountId, null, null, null, 0, 0);
				for(UserContract user : listAllUser){
						mapFollower.put(user.getUserId(), user.getEmail());
				}

				//check multi location
				Map<String, Integer> mapCustomerLocation = new HashMap<String, Integer>();
				// Two maps built in one pass, both keyed by customer code: the number of expired
				// rows per code and their location ids in row order. Example: rows for code C with
				// locations 11 then 12 give count 2 and list [11, 12].
				Map<String, List<Long>> mapCustomerListLocation = new HashMap<String, List<Long>>();
				for(ViewCrmCustomerLocation bean:listViewCrmCustomerLocation){
					if(mapCustomerLocation.get(bean.getCustomerCode())!=null){
						int count = mapCustomerLocation.get(bean.getCustomerCode()).intValue();
						count++;
						mapCustomerLocation.put(bean.getCustomerCode(), count);
						List<Long> listLocation = new ArrayList<Long>();
						// Copies the previous list before appending, so the map ends up holding a
						// new list with all ids seen so far for that code.
						listLocation.addAll(mapCustomerListLocation.get(bean.getCustomerCode()));
						listLocation.add(bean.getLocationId());
						mapCustomerListLocation.put(bean.getCustomerCode(), listLocation);
					}else{
						mapCustomerLocation.put(bean.getCustomerCode(), 1);
						List<Long> listLocation = new ArrayList<Long>();
						listLocation.add(bean.getLocationId());
						mapCustomerListLocation.put(bean.getCustomerCode(), listLocation);
					}
				}
				// Codes with more than five expired rows go to listMultiLocation and codes with
				// more than one go to listMultiLocationActive, so a code with 6 rows is in both
				// and a code with 3 only in the second. The two Send lists record which codes have
				// already been emailed in this scan.
				List<String> listMultiLocation = new ArrayList<String>();
				List<String> listMultiLocationActive = new ArrayList<String>();
				List<String> listCustomerCodeSend = new ArrayList<String>();
				List<String> listCustomerCodeSendActive = new ArrayList<String>();
				for(Map.Entry<String, Integer> entry : mapCustomerLocation.entrySet()){
					String customerCode = entry.getKey();
					int totalLocation = entry.getValue();
					if(totalLocation>5){
						listMultiLocation.add(customerCode);
					}
					if(totalLocation>1){
						listMultiLocationActive.add(customerCode);
					}
				}
				//process location is out of date
				for(ViewCrmCustomerLocation bean:listViewCrmCustomerLocation){
					// expired controls the Expired track event and notify controls the emails. Use
					// status "1" sets both and is reported as "2", "2" sets only notify, and any
					// other status sets neither, so such a row only gets the identify and
					// attribute calls.
					boolean expired = false;
					boolean notify = false;
					String useStatus = bean.getUseStatus();

					if("1".equals(bean.getUseStatus())){
						useStatus = "2";
						expired = true;
						notify = true;
					}else if("2".equals(bean.getUseStatus())){
						notify = true;
					}

					String customerStatus = mapCustomerState.get(bean.getCustomerStateId());
					String location = "";
					CommonUtil util = new CommonUtil();
					Properties properties = util.getProperties();
					// location holds a localized label chosen by location type: the restaurant
					// label for the restaurant constant and the convenient label for everything
					// else. It is only used as locationType in the staff email.
					if(EzLightMetrixConsts.LOCATION_TYPE_RESTAURANT.equals(bean.getLocationType())){
						location = properties.getProperty("msg_lbl_restaurant");
					}else{
						location = properties.getProperty("msg_lbl_convenient");
					}
					// The analytics and attribute calls share one try, so a failure on one row is
					// printed and the loop still goes on to that row's emails and to the next row.
					try {
						String identifyId = bean.getCustomerId().toString();
							// Identify only runs when a segment key is configured; identifyId
							// comes from toString on the customer id, so a null customer id throws
							// into the catch below.
							if (!StringUtils.isNull(segmentKey) && !StringUtils.isNull(identifyId)) {
								Analytics.initialize(segmentKey);

								// Missing follower or support names are sent as the literal EMPTY
								// instead of null.
								String saleManager = bean.getFollowerName();
								if (StringUtils.isNull(saleManager)) {
									saleManager = "EMPTY";
								}
								String successManager = bean.getSupportName();
								if (StringUtils.isNull(successManager)) {
									successManager = "EMPTY";
								}
								// Sends the traits built by SegmentUtil, including the possibly
								// rewritten useStatus and the state name from mapCustomerState.
								// The nulls, -1L and "7" fill positional parameters of
								// getIdentifyTraits, so inserting or reordering an argument shifts
								// every later trait.
								Analytics.getDefaultClient().identify(identifyId, SegmentUtil.getIdentifyTraits(bean.getCustomerFullName(),defaultLanguage, bean.getContactPhone(), bean.getEmail(),
										bean.getContactPhone(), null, bean.getCompanyName(), bean.getCustomerType(), bean.getCompanyTitle(),
										bean.getStateId(), null, bean.getAddress(), bean.getIndustryId(),
										bean.getIndustryName(), null, null, bean.getDescription(), saleManager,
										null, successManager, null, bean.getCustomerCode(), -1L, useStatus, bean.getRegDttm(),
										bean.getRegisterDate(), bean.getContractDate(), bean.getOfficialDate(), bean.getCurrentExpireDate(),
										bean.getLocationLastLoginDttm(), null, null, bean.getChannelType(), bean.getQuitReason(),
										"7", bean.getSetupStatus(), bean.getSetupDate(),
										bean.getIsInvite(), bean.getInviteStatus(), new Long(bean.getTotalLocation()), new Long(bean.getActiveLocation()),bean.getCountryId(), null,
										bean.getPaymentPeriod(), bean.getSuccessStatus(),null, bean.getLeadStatus(),
										bean.getLeadScore(),bean.getQualifiedDate(),customerStatus,bean.getLocationType(),bean.getCustomerSuccessStatus(),bean.getCustomerSuccessDate(),bean.getCustomerStateDate(),
										null,null,null,null,null,null));

								// The Expired event follows identify on the same id and is only
								// sent for rows whose status was rewritten.
								if (expired) {
									Long subId = bean.getSubscriberId();
									Long serviceId = 0L;
									String serviceName = "";
									// When no service matches, serviceId stays 0 and serviceName
									// stays empty. The event carries the row's original use
									// status, not the rewritten one.
									Service service = mapService.get(subId);
									if(service!=null){
										serviceName = service.getServiceName();
										serviceId = service.getServiceId();
									}
									String userType = "1";

									Analytics.getDefaultClient().track(identifyId, "Expired", SegmentUtil.getTrackEzLightEventProperties(
											"MO000","Expired", "EzLight", "Expired",
											new Date(), null,//timestamp,orderType
											userType, null, null,//orderSubId,orderId
											"1", bean.getCustomerId(), //isPayment customerId
											bean.getCustomerCode(), bean.getCustomerFullName(), //customerCode, customerName
											bean.getContactPhone(), bean.getEmail(),//customer phone, customer email
											serviceId, serviceName, //serviceId, serviceName
											bean.getCurrentExpireDate(), bean.getUseStatus(),//expirePackageDate, customerStatus
											bean.getCustomerType(), bean.getCompanyTitle(),//customerType, companyTitle
											bean.getStateId(), bean.getStateName(), bean.getIndustryName(), saleManager,//stateId,stateName,industryName,salesName
											saleManager, successManager, //saleEmail, supportName
											bean.getRegisterDate(), bean.getContractDate(), //orderProcessDate, orderContractDate
											bean.getOfficialDate(), bean.getChannelType(),//orderServiceDate, channelType
											bean.getIsInvite(), bean.getLocationType(), //isInvite,locationType
											null, null, null, null));
								}
							}

							// Attribute tracking needs a service id, a customer code and a contact
							// phone. It does not depend on the analytics block, so either call can
							// happen without the other.
							if(!StringUtils.isNull(totangoServiceId) && !StringUtils.isNull(bean.getCustomerCode()) && !StringUtils.isNull(bean.getContactPhone())) {

								String saleManager = bean.getFollowerName();
								if (StringUtils.isNull(saleManager)) {
									saleManager = "EMPTY";
								}
								String successManager = bean.getSupportName();
								if (StringUtils.isNull(successManager)) {
									successManager = "EMPTY";
								}

								// Unlike identify, the attributes also carry a setup manager name,
								// which defaults to EMPTY.
								String setupManager = bean.getSetupName();
								if (StringUtils.isNull(setupManager)) {
									setupManager = "EMPTY";
								}

								// Arguments are positional like the identify traits, but the list
								// is shorter and ordered differently; for example, setupManager
								// and the active location count come after the payment and success
								// status.
								Map<String, String> attributes = TotangoUtil.getIdentifyAttributes(bean.getCustomerFullName(),
									defaultLanguage, bean.getContactPhone(), bean.getEmail(),
									bean.getContactPhone(), null, bean.getCompanyName(), bean.getCustomerType(), bean.getCompanyTitle(),
									bean.getStateId(), null, bean.getAddress(), bean.getIndustryId(),
									bean.getIndustryName(), null, null, bean.getDescription(), saleManager,
									null, successManager, null, useStatus, bean.getRegDttm(),
									bean.getRegisterDate(), bean.getContractDate(), bean.getOfficialDate(), bean.getCurrentExpireDate(),
									null, null, bean.getChannelType(), bean.getQuitReason(),
									"7", bean.getSetupStatus(), bean.getSetupDate(),
									bean.getIsInvite(), bean.getInviteStatus(), new Long(bean.getTotalLocation()),bean.getCountryId(), null,
										bean.getPaymentPeriod(), bean.getSuccessStatus(), null, setupManager,
									new Long(bean.getActiveLocation()), bean.getLeadStatus(),
									bean.getLeadScore(),bean.getQualifiedDate(),customerStatus,bean.getLocationType(),bean.getCustomerSuccessStatus(),bean.getCustomerSuccessDate(),bean.getCustomerStateDate(),
									null,null,null,null);

								// Attributes are sent under the customer code and contact phone
								// through the collection instance for this service id.
								TotangoCollection.getInstance(totangoServiceId).trackAttributes(bean.getCustomerCode(),
									bean.getContactPhone(),attributes);
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					// Emails run in their own try, after the tracking block whatever its outcome,
					// so an email failure is reported and the loop continues.
					if(notify){
						try{
							boolean isSend = true;
							//--------------------Gửi email cho KH----------------------//
							if(bean.getTotalNotify()<3){
								// Rows notified fewer than three times get the renewal-link email;
								// the others fall to the plain expiry email in the else branch.
								BASE64Encoder encoder = new BASE64Encoder();
								//gửi thông báo hết hạn có gắn link gia hạn
								boolean hasSendLocation = true;
	
								// For a code with more than one expired row, the first row seen
								// sends one email covering all its locations (hasSendLocation
								// false), and every later row of that code sends nothing.
								// Single-row codes keep hasSendLocation true and always send.
								if(listMultiLocationActive.contains(bean.getCustomerCode())){
									if(!listCustomerCodeSendActive.contains(bean.getCustomerCode())){
										hasSendLocation = false;
										listCustomerCodeSendActive.add(bean.getCustomerCode());
									}else{
										isSend = false;
									}
								}
	
								String _activateCode = "";
								if(hasSendLocation){
									// Per-location code: semicolon-separated key=value pairs with
									// the customer id, the contact phone as user name, the
									// customer code as account number, this location id and the
									// current time in milliseconds, e.g.
									// customerId=5;userName=0900;accountNo=C;locationId=11;time=...
									_activateCode = new StringBuilder("customerId").append("=").append(bean.getCustomerId())
										.append(";").append("userName").append("=").append(bean.getContactPhone())
										.append(";").append("accountNo").append("=").append(bean.getCustomerCode())
										.append(";").append("locationId").append("=").append(bean.getLocationId())
										.append(";").append("time").append("=").append(new Date().getTime()).toString();
								}else{
									// Grouped code: the same pairs, but locationId holds every
									// expired location id of the code joined by commas, e.g.
									// locationId=11,12.
									List<Long> listLocation = mapCustomerListLocation.get(bean.getCustomerCode());
									String listLocationId = org.apache.commons.lang3.StringUtils.join(listLocation,',');
									_activateCode = new StringBuilder("customerId").append("=").append(bean.getCustomerId())
										.append(";").append("userName").append("=").append(bean.getContactPhone())
										.append(";").append("accountNo").append("=").append(bean.getCustomerCode())
										.append(";").append("locationId").append("=").append(listLocationId)
										.append(";").append("time").append("=").append(new Date().getTime()).toString();
								}
	
								// Falls back to a fixed host when no back office URL is
								// configured.
								String hostPath = backOfficeUrl;
								if(StringUtils.isNull(hostPath)){
									hostPath = "https://admin.example";
								}
								// The code string's bytes, in the platform default charset, are
								// Base64 encoded and appended as the code parameter of the extend
								// page. The link is built even for rows that end up not sending.
								String activatePath = new StringBuilder(hostPath).append("/view/extend_account.zul")
										.append("?code=").append(encoder.encode(_activateCode.getBytes())).toString();
								if(isSend){
									//send mail for customer
									sendEmailToCustomerWithActivateLink(bean.getCustomerFullName(), bean.getCustomerCode(), bean.getLocationName(),
										bean.getEmail(), bean.getAddress(), bean.getCurrentExpireDate(),activatePath,hasSendLocation);
								}
	
							}else{
								// Rows already notified three or more times: codes with more than
								// five expired rows send one address-based email for their first
								// row and skip the rest, while codes with two to five rows send
								// one email per row, each naming its location.
								boolean hasSendLocation = true;
	
								if(listMultiLocation.contains(bean.getCustomerCode())){
									if(!listCustomerCodeSend.contains(bean.getCustomerCode())){
										hasSendLocation = false;
										listCustomerCodeSend.add(bean.getCustomerCode());
									}else{
										isSend = false;
									}
	
								}
	
								// isSend is false only for repeated rows of a grouped code.
								if(isSend){
									//gửi thông báo hết hạn thường
									//send mail for customer
									sendEmailToCustomer(bean.getCustomerFullName(), bean.getCustomerCode(), bean.getEmail(),
										bean.getAddress(), bean.getCurrentExpireDate(), bean.getLocationName(),hasSendLocation);
								}
	
							}
	
							//--------------------Gửi email cho saler + CSKH----------------------//
							sendEmailToFollower(bean.getSupportName(),mapFollower.get(bean.getSupportId()),bean.getCustomerCode(),
								bean.getCustomerFullName(),bean.getEmail(),bean.getAddress(),bean.getLocationName(),location,
								bean.getCurrentExpireDate(),bean.getUseStatus());
							
						}catch(Exception e){
							// Reports failures from building the link or sending. The follower
							// email after the customer branch goes out for every notified row,
							// including rows whose customer email was skipped as a repeat.
							TrackError.trackBug(e);
							e.printStackTrace();
						}
					}
				}


				//update customer from active to Expired
				accountManager.expireEzCustomer(listViewCrmCustomerLocation);
			}
		} catch (Exception e) {
			// Outer failures, including those from the final expireEzCustomer call that receives
			// the full scanned list, are reported and printed; nothing is rethrown to the
			// scheduler.
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	}

	//send mail to customer
	public static void sendEmailToCustomer(String customerName, String customerCode,String customerEmail,
			String address, Date expireDate, String locationName,boolean hasSendLocation) {
		// Any exception from formatting or sending is caught and ignored here, so the calling loop
		// keeps going.
		try {
			EmailSender sender = EmailSender.getInstance();
			Map<String, String> paramContext = new HashMap<String, String>();
			paramContext.put("customerFullName", customerName);
			paramContext.put("customerCode", customerCode);
			paramContext.put("email", customerEmail);
			// Per-location emails carry the location name; the grouped email carries the address
			// instead.
			if(hasSendLocation){
				paramContext.put("locationName",locationName);
			}else{
				paramContext.put("address",address);
			}
			// Expiry date is formatted as two-digit day and month and four-digit year, separated
			// by slashes.
			paramContext.put("expireDate", FormatUtil.dateToString(expireDate, "dd/MM/yyyy"));
			// hasSendLocation is also passed to the sender along with the parameters.
			sender.sendNotifyExpireAccount(customerEmail, paramContext, hasSendLocation);
		} catch (Exception e) { }
	}

	//send mail to customer gắn link gia hạn
	public static void sendEmailToCustomerWithActivateLink(String customerName, String customerCode,String locationName,String customerEmail,
			String address, Date expireDate, String activatePath,boolean hasSendLocation) {
		// Unlike sendEmailToCustomer, failures here are reported through TrackError.
		try {
			EmailSender sender = EmailSender.getInstance();
			Map<String, String> paramContext = new HashMap<String, String>();
			paramContext.put("customerFullName", customerName);
			paramContext.put("customerCode", customerCode);

			// The address is always included, and the location name only for per-location emails.
			if(hasSendLocation){
				paramContext.put("locationName",locationName);

			}

			paramContext.put("email", customerEmail);
			paramContext.put("address", address);
			// activatePath is the full renewal link built by the caller.
			paramContext.put("activatePath", activatePath);
			paramContext.put("expireDate", FormatUtil.dateToString(expireDate, "dd/MM/yyyy"));
			sender.sendNotifyExpireAccountWithActivateLink(customerEmail, paramContext, hasSendLocation);
		} catch (Exception e) {
			TrackError.trackBug(e);
		}
	}

	//send mail to follower,support
	public static void sendEmailToFollower(String followerName,String followerEmail,String customerCode,String customerName,
			String customerEmail, String address,String locationName,String locationType, Date expireDate, String useStatus ) {
		// Sends the staff notifications: the sale email only when a follower email is known, the
		// support email every time, and then optional chat posts on background threads.
		EmailSender sender = EmailSender.getInstance();
		try {
			Map<String, String> paramContext = new HashMap<String, String>();
			paramContext.put("userFullName", followerName);
			paramContext.put("customerCode", customerCode);
			paramContext.put("customerName", customerName);
			paramContext.put("email", customerEmail);
			paramContext.put("address", address);
			paramContext.put("locationType",locationType);
			paramContext.put("expireDate", FormatUtil.dateToString(expireDate, "dd/MM/yyyy"));
			if(!StringUtils.isNull(followerEmail)){
				sender.sendSaleNotifyExpireAccount(followerEmail, paramContext);
			}
			//to csKH
			sender.sendSupporterNotifyExpireAccount(paramContext);

			// Options are reloaded on every call, through the static manager when a scan has set
			// it and through a new manager otherwise, so a call made before any scan still reads
			// options.
			List<EzOption> listOption = ezOptionManager==null ? new EzOptionManager().getListEzOption() : ezOptionManager.getListEzOption();
			final EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);
			// The Slack post needs a webhook URL, a channel and a use status other than "0"; the
			// useStatus here is the row's original status.
			if (ezOptionData != null && !StringUtils.isNull(ezOptionData.getSlackCsUrl())
					&& !StringUtils.isNull(ezOptionData.getSlackCsChannel()) && !"0".equals(useStatus)) {
				// Final copies of the parameters, captured by the anonymous Runnable.
				final String _followerName = followerName;
				final String _customerCode = customerCode;
				final String _customerName = customerName;
				final String _locationName = locationName;
				// The post runs on a new thread that is never joined, so this method returns
				// before it finishes, and its errors are only reported from inside the thread.
				Thread threadSlack = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String slackUrl = ezOptionData.getSlackCsUrl();
							String slackUsername = ezOptionData.getSlackUsername();
							String slackChannel = ezOptionData.getSlackCsChannel();
							CommonUtil util = new CommonUtil();
							Properties properties = util.getProperties();
							String message_01 = properties.getProperty("msg_lbl_slack_to_cs_channel_01");
							String message_03 = properties.getProperty("msg_lbl_slack_to_cs_channel_03");
							String messageLocation = properties.getProperty("msg_dbCustomers_lbl_location");
							String messageOfCustomer = properties.getProperty("msg_dbCustomers_lbl_of_customer");
							// Message pattern: part 01, bold follower name, comma, location label,
							// bold location name, customer label, bold customer code, dash, italic
							// customer name, then part 03.
							String message = new StringBuilder(String.valueOf(message_01)).append(" ").append("*").append(_followerName).append("*")
									.append(", ").append(messageLocation).append(" ")
									.append("*").append(_locationName).append("*")
									.append(" ").append(messageOfCustomer).append(" ")
									.append("*").append(_customerCode).append("*")
									.append(" - ")
									.append("_").append(_customerName).append("_").append(" ")
									.append(message_03).toString();

							SlackUtil slackUtil = new SlackUtil(slackUrl, slackUsername);
							// Sent to the configured channel, with the extra argument "5" passed
							// through to SlackUtil.
							slackUtil.sendMessage(slackChannel, message, "5");
						} catch (Exception e) {
							TrackError.trackBug(e);
							e.printStackTrace();
						}
					}
				});
				threadSlack.start();
			}

			// The Cliq post uses the same status condition and message but needs a token and an
			// expired channel. It does not depend on the Slack branch, so both, one or neither can
			// run.
			if (ezOptionData != null && !StringUtils.isNull(ezOptionData.getEzCliqToken())
					&& !StringUtils.isNull(ezOptionData.getEzCliqExpiredChannel()) && !"0".equals(useStatus)) {
				final String _followerName = followerName;
				final String _customerCode = customerCode;
				final String _customerName = customerName;
				final String _locationName = locationName;
				Thread threadSlack = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							CommonUtil util = new CommonUtil();
							Properties properties = util.getProperties();
							String message_01 = properties.getProperty("msg_lbl_slack_to_cs_channel_01");
							String message_03 = properties.getProperty("msg_lbl_slack_to_cs_channel_03");
							String messageLocation = properties.getProperty("msg_dbCustomers_lbl_location");
							String messageOfCustomer = properties.getProperty("msg_dbCustomers_lbl_of_customer");
							String message = new StringBuilder(String.valueOf(message_01)).append(" ").append("*").append(_followerName).append("*")
									.append(", ").append(messageLocation).append(" ")
									.append("*").append(_locationName).append("*")
									.append(" ").append(messageOfCustomer).append(" ")
									.append("*").append(_customerCode).append("*")
									.append(" - ")
									.append("_").append(_customerName).append("_").append(" ")
									.append(message_03).toString();

							// Publishes the message to the expired channel using the configured
							// token.
							Cliq.withToken(ezOptionData.getEzCliqToken()).publishToChannel(ezOptionData.getEzCliqExpiredChannel(), message);
						} catch (Exception e) {
							TrackError.trackBug(e);
							e.printStackTrace();
						}
					}
				});
				threadSlack.start();
			}
		} catch (Exception e) {
			// Failures while building or sending the emails or starting the threads are reported
			// and printed, not rethrown.
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	}
}
