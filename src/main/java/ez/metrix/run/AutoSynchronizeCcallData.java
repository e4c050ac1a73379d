/*
 * Pulls call records for every user that has an extension from a remote HTTP endpoint and logs
 * each matched call against a CRM customer, either as a post or as a task with a recording
 * attachment. The Quartz entry point hands off to one static method. That method creates the
 * managers in static fields, reads the API settings from option rows and works out a time window
 * from a stored last-run time. For each user it sends two POST requests, one with the extension on
 * the calling side and one on the receiving side. It parses each JSON reply, resolves the other
 * party's phone number to a customer, and inserts rows only when a count for the same customer,
 * user and start time is zero. Once every user is processed, it stores the run's start time under
 * a fixed action name so the next run continues from there.
 */
package ez.metrix.run;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.CustomerAttachment;
import ez.metrix.entity.CustomerPost;
import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.EzOption;
import ez.metrix.entity.LastTimeSynchHubspot;
import ez.metrix.entity.UserCcall;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.contract.UserContract;
import ez.metrix.entity.contract.ViewCrmCustomerContactFollowerContract;
import ez.metrix.manager.CustomerAttachmentManager;
import ez.metrix.manager.CustomerContactManager;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerPostManager;
import ez.metrix.manager.CustomerTaskManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.ICustomerAttachmentManager;
import ez.metrix.manager.ICustomerContactManager;
import ez.metrix.manager.ICustomerManager;
import ez.metrix.manager.ICustomerPostManager;
import ez.metrix.manager.ICustomerTaskManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.manager.ILastTimeSynchHubspotManager;
import ez.metrix.manager.IUserManager;
import ez.metrix.manager.LastTimeSynchHubspotManager;
import ez.metrix.manager.UserManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.date.DateUtil;
import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.string.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * A stateful Quartz job, so the scheduler does not run two instances of this job detail at the
 * same time; the static method can also be called directly without the scheduler.
 */
public class AutoSynchronizeCcallData extends BaseStatefulJob {

	/**
	 * These static managers are shared by the class and reassigned at the start of every run, so
	 * each call to autoSynchronizeCcallData works with fresh instances rather than ones left from
	 * an earlier run.
	 */
	private static ICustomerManager customerManager = null;
	private static ICustomerContactManager customerContactManager = null;
	private static ICustomerTaskManager customerTaskManager = null;
	private static ICustomerAttachmentManager customerAttachmentManager = null;
	private static IUserManager userManager = null;
	private static IEzOptionManager ezOptionManager = null;
	private static ICustomerPostManager customerPostManager = null;
	private static ILastTimeSynchHubspotManager lastTimeSynchHubspotManager = null;

	/**
	 * The Quartz context is not read; all settings come from option rows, properties and constants
	 * inside the static method.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		autoSynchronizeCcallData();
	}

	/**
	 * Any exception that escapes the per-record try blocks stops the whole run: a failed
	 * connection, an HTTP status above 300 or an unparsable reply all land here. The remaining
	 * users are then skipped and the last-run time is not saved, so the next run queries the same
	 * window again. Rows already inserted are not duplicated on that retry, because every insert
	 * is guarded by a zero count.
	 */
	public static void autoSynchronizeCcallData() {
		try {
			customerManager = new CustomerManager();
			customerTaskManager = new CustomerTaskManager();
			customerAttachmentManager = new CustomerAttachmentManager();
			userManager = new UserManager();
			ezOptionManager = new EzOptionManager();
			customerPostManager = new CustomerPostManager();
			customerContactManager = new CustomerContactManager();
			lastTimeSynchHubspotManager = new LastTimeSynchHubspotManager();
			// convertListParam spreads the option rows into named fields on EzOptionData; the API
			// key, secret and endpoint URL used below are all read from it.
			List<EzOption> listOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(listOption);

			System.out.println("---------- Start Synch Ccall ----------");

			// The run's start time is captured before any request is made. This is the value saved
			// at the end, so calls that finish while this run is working fall inside the next
			// run's window instead of being lost.
			Date lastTimeSynchronize = new Date();

			CommonUtil commonUtil = new CommonUtil();
			// The properties object supplies every message text used for post titles, task names
			// and descriptions, looked up by key.
			Properties properties = commonUtil.getProperties();

			String apiKey = ezOptionData.getePacificApiKey();
			String apiSecret = ezOptionData.getePacificApiSecret();

			// This one account id is passed to every manager lookup and insert, while the beans
			// themselves take their account id and number from the matched user.
			Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;

			// With no stored last-run time the window is the last 20 minutes; for example, a run
			// at 10:20 queries from 10:00 to 10:20.
			Date toDate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.add(Calendar.MINUTE, -20);
			Date fromDate = cal.getTime();

			// The action name must match the one written at the end of the run, or this lookup
			// would never find the saved time and every run would fall back to the 20-minute
			// window.
			LastTimeSynchHubspot lastTime = lastTimeSynchHubspotManager
					.getLastTimeSynchHubspotByActionName("ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT");
			// The window starts one minute before the stored time to overlap the previous run. For
			// example, a stored 10:00 and a run at 10:05 query 09:59 to 10:05. Calls seen twice in
			// the overlap are skipped by the zero-count checks before each insert.
			if (lastTime.getLastTime() != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(lastTime.getLastTime());
				calendar.add(Calendar.MINUTE, -1);
				fromDate = calendar.getTime();
			}

			// The pattern carries only minutes, so both window ends are sent without seconds.
			String fromDateString = DateUtil.convertDate2String(fromDate,
					"yyyy-MM-dd HH:mm");
			String toDateString = DateUtil.convertDate2String(toDate,
					"yyyy-MM-dd HH:mm");

			// One pair of requests is sent per user in this list; the same list also becomes the
			// extension map that decides which user each returned call belongs to.
			List<UserCcall> listUserCall = userManager
					.getListUserCcall(accountId);
			for (UserCcall uCcall : listUserCall) {
				String url = ezOptionData.getePacificUrl();

				// The endpoint URL is re-read on every iteration, and this URL object is reused to
				// open the second connection for the same user.
				URL urlConnect = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) urlConnect
						.openConnection();
				// setDoOutput must be true before getOutputStream can be used to send the JSON
				// body; the connect and read timeouts are 5 and 30 seconds, and exceeding either
				// throws and ends the run.
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				// Asking for gzip means the reply may come back compressed; the reader below
				// unwraps it only when the server actually labels it as gzip.
				conn.setRequestProperty("Accept-Encoding", "gzip");
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(30000);

				String statusSource = "";
				String statusDestination = "";

				// First pass: calls placed from the user's extension
				String dataJson = FormatUtil.convertSubmitRequestCDRToJson(
						apiKey, apiSecret, fromDateString, toDateString, "",
						uCcall.getUserExtend(), statusSource, statusDestination);

				// Writing the body must come before getResponseCode, which sends the request and
				// waits for the reply.
				OutputStream os = conn.getOutputStream();
				os.write(dataJson.getBytes(Charset.forName("UTF-8")));
				os.flush();

				// Any status above 300 throws and ends the whole run through the outer catch; a
				// status of exactly 300 or below is read as a reply.
				if (conn.getResponseCode() > 300) {
					throw new RuntimeException("Failed : HTTP error code : "
							+ conn.getResponseCode());
				}

				BufferedReader br = null;
				// Only an exact "gzip" Content-Encoding header is decompressed; any other value,
				// or no header, is read as plain UTF-8 text.
				if ("gzip".equals(conn.getContentEncoding())) {
					br = new BufferedReader(new InputStreamReader(
							new GZIPInputStream(conn.getInputStream()), "UTF-8"));
				} else {
					br = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "UTF-8"));
				}
				String output;
				StringBuilder sbOutput = new StringBuilder();
				// readLine drops line breaks, so the lines are joined into one string; JSON
				// parsing does not depend on those breaks.
				while ((output = br.readLine()) != null) {
					sbOutput.append(output);
				}
				br.close();
				// Only the first request's raw reply is printed to standard output; the second
				// reply is parsed without being printed.
				System.out.println(sbOutput.toString());

				JSONParser parser = new JSONParser();
				// The reply must be a JSON object whose "response" key holds an array of objects,
				// each with a "Cdr" object of string fields. If "response" is missing,
				// responseContent is null and the size check in the loop throws, ending the run.
				Object obj = parser.parse(sbOutput.toString());

				JSONObject jsonObject = (JSONObject) obj;
				JSONArray responseContent = (JSONArray) jsonObject
						.get("response");

				// Users are keyed by user id so each call can reach the full user record; if two
				// entries share an id, the later one wins.
				List<UserContract> listUser = userManager.getListUser(
						accountId, null, null, null, 0, 0);
				Map<Long, UserContract> mapListUser = new HashMap<>();
				for (UserContract user : listUser) {
					mapListUser.put(user.getUserId(), user);
				}

				// The map covers every user with an extension, not only the current one. A
				// returned call whose source is another user's extension is therefore credited to
				// that other user. If extensions repeat, the last entry in the list wins.
				Map<String, UserCcall> mapListUserCcall = new HashMap<>();
				for (UserCcall userCcall : listUserCall) {
					mapListUserCcall.put(userCcall.getUserExtend(), userCcall);
				}

				for (int j = 0; j < responseContent.size(); j++) {
					// Each record has its own try block, so a malformed entry, a bad cast or a
					// failed lookup prints a stack trace and moves on to the next record instead
					// of ending the run.
					try {
						JSONObject jsonobject = (JSONObject) responseContent
								.get(j);

						JSONObject CdrContent = (JSONObject) jsonobject
								.get("Cdr");

						String source = (String) CdrContent.get("source");
						String destination = (String) CdrContent.get("destination");
						String start = (String) CdrContent.get("start");
						String duration = (String) CdrContent.get("duration");
						String recordingFile = (String) CdrContent
								.get("recording_file");

						// A call is logged only when its source is a known extension, that user is
						// in the user map and the start text is not empty; anything else is
						// silently skipped.
						UserCcall userCcall = mapListUserCcall.get(source);
						if (userCcall != null
								&& !StringUtils.isNull(start)) {
							UserContract user = mapListUser.get(userCcall.getUserId());
							if (user != null) {
								ViewCrmCustomer customer = null;
								// In this first pass the caller is the user, so the destination is
								// the outside number to match against customers.
								String phoneNumber = destination;

								// The customer lookup tries three sources in turn. First,
								// customers whose phone matches; the first one found is taken.
								List<ViewCrmCustomer> listViewCrmCustomer = customerManager
										.getListCustomerByEmailOrPhone(
												accountId, null, null,
												phoneNumber, null);
								if (listViewCrmCustomer != null
										&& listViewCrmCustomer.size() > 0) {
									customer = listViewCrmCustomer.get(0);
								} else {
									// Second, customer contacts with that phone, resolved to their
									// parent customer. Third, only when no contact matches at all,
									// a user with that contact phone, resolved to customers by
									// that user's account number.
									List<ViewCrmCustomerContactFollowerContract> listCustomerContact = customerContactManager
											.getListCustomerContactByPhone(
													accountId, phoneNumber);
									if (listCustomerContact != null
											&& listCustomerContact.size() > 0) {
										ViewCrmCustomerContactFollowerContract customerContact = listCustomerContact
												.get(0);
										// The contact's customer id is a string parsed as a long;
										// a non-numeric value throws and the record is skipped by
										// the per-record catch. If getCustomer returns null here,
										// the third lookup is not tried and the customer stays
										// null.
										ViewCrmCustomer viewCrmCustomer = customerManager
												.getCustomer(
														accountId,
														Long.parseLong(customerContact
																.getCustomerStringId()));
										if (viewCrmCustomer != null) {
											customer = viewCrmCustomer;
										}
									} else {
										UserContract userContract = userManager
												.getUserByContactPhone(phoneNumber);
										if (userContract != null) {
											// Here the account number goes in the second argument,
											// and phone and email are left null, so the match is
											// on account number alone.
											List<ViewCrmCustomer> listViewCrmCustomerByCustomerId = customerManager
													.getListCustomerByEmailOrPhone(
															accountId,
															userContract
																	.getAccountNo(),
															null, null, null);
											if (listViewCrmCustomerByCustomerId != null
													&& listViewCrmCustomerByCustomerId
															.size() > 0) {
												customer = listViewCrmCustomerByCustomerId
														.get(0);
											}
										}
									}
								}

								// In this first pass a call with no resolved customer is dropped;
								// only the second pass logs calls from unknown numbers.
								if (customer != null) {
									// A call without a recording file becomes a post with a fixed
									// text. A call with a recording becomes a task plus an
									// attachment pointing at the file.
									if (StringUtils.isNull(recordingFile)) {
										// The count for the same customer, user and start time
										// keeps the one-minute window overlap, or a re-queried
										// window after a failed run, from inserting the same call
										// twice.
										int totalRecord = customerPostManager
												.countCustomerPostByCreateId(
														customer.getCustomerId(),
														user.getUserId(),
														DateUtil.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));
										if (totalRecord == 0) {
											try {
												// In this pass the post text is the property value
												// as it stands, with no name or number filled in.
												String description = properties
														.getProperty("msg_joCall_Log_lbl_description_busy");
												CustomerPost bean = new CustomerPost();
												bean.setTitle(description);
												bean.setDescription(description);
												bean.setCustomerId(customer
														.getCustomerId());
												bean.setPostId(user
														.getUserId());
												bean.setPostUser(user.getUserName());
												bean.setPostName(user.getUserFullName());
												bean.setDispStatus("1");
												bean.setAccountId((user
														.getAccountId()));
												bean.setAccountNo(user
														.getAccountNo());
												bean.setLocationId(user
														.getLocationId());
												bean.setRegUser((user
														.getUserName()));
												// The post's registration and update times are the
												// call start time rather than the time of insertion.
												bean.setRegDttm(DateUtil
														.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));
												bean.setUpdUser((user
														.getUserName()));
												bean.setUpdDttm(DateUtil
														.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));

												// A failed insert is printed and ignored here, so
												// processing carries on with the next record.
												customerPostManager
														.insertCustomerPost(
																accountId, bean);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										// Tasks are de-duplicated the same way, by customer, user
										// and call start time, but through the task table.
										int totalRecord = customerTaskManager
												.countCustomerTaskByCreateId(
														customer.getCustomerId(),
														user.getUserId(),
														DateUtil.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));
										if (totalRecord == 0) {
											CustomerTask bean = new CustomerTask();
											// The task name is the title text, a space and the
											// customer's full name.
											bean.setTaskName(properties
													.getProperty("msg_joCall_Log_lbl_title_name")
													+ " "
													+ customer
															.getCustomerFullName());
											bean.setTaskType("3");
											bean.setCustomerId(customer
													.getCustomerId());
											bean.setCustomerCode(customer
													.getCustomerCode());
											bean.setCustomerFullName(customer
													.getCustomerFullName());
											// Due, reminder and complete dates are all set to the
											// call start, while the registration and update times
											// set below are the current time.
											bean.setDueDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setReminderDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setDescription(properties
													.getProperty("msg_joCall_Log_lbl_description_success"));
											bean.setReminderRepeat(0);
											bean.setReminderStatus("0");
											bean.setLocationId(user
													.getLocationId());
											bean.setContactId(null);
											bean.setAssignId(user.getUserId());
											bean.setAssignUser(user.getUserName());
											bean.setAssignName(user
													.getUserFullName());
											bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
											bean.setCustomerProjectId(null);
											bean.setCompleteDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));

											bean.setRegUser((user
													.getUserName()));
											bean.setRegDttm(new Date());
											bean.setAccountId(user
													.getAccountId());
											bean.setAccountNo(user
													.getAccountNo());
											bean.setCreateId(user.getUserId());
											bean.setCreateUser(user.getUserName());
											bean.setCreateName(user.getUserFullName());
											bean.setUpdUser((user
													.getUserName()));
											bean.setUpdDttm(new Date());
											bean.setDispStatus("1");

											// This try covers the task insert and the attachment
											// build, so a failure in either prints a trace without
											// ending the record loop.
											try {
												Long savedId = customerTaskManager
														.insertCustomerTask(
																accountId, bean);
												// recordingFile is already known to be non-empty in
												// this branch, so only a null savedId prevents the
												// attachment.
												if (savedId != null
														&& !StringUtils
																.isNull(recordingFile)) {
													CustomerAttachment beanAttachment = new CustomerAttachment();

													beanAttachment
															.setAttachmentName(bean
																	.getTaskName());
													beanAttachment
															.setFileName(bean
																	.getTaskName());
													beanAttachment
															.setFileType("4");
													beanAttachment
															.setFileUrl(recordingFile);

													// duration is "HH:mm:ss", stored as milliseconds
													String[] dataSlip = duration
															.split(":");
													// For example, "01:02:03" gives 3600 + 120 + 3 =
													// 3723 seconds, stored as "3723000". A duration with
													// fewer than three parts, or a null duration, throws
													// here after the task is saved, leaving the task
													// without an attachment.
													Long hour = StringUtils
															.isNull(dataSlip[0]) ? 0L
															: Long
																	.parseLong(dataSlip[0])
																	* 60
																	* 60;
													Long minute = StringUtils
															.isNull(dataSlip[1]) ? 0L
															: Long
																	.parseLong(dataSlip[1])
																	* 60;
													Long seconds = StringUtils
															.isNull(dataSlip[2]) ? 0L
															: Long
																	.parseLong(dataSlip[2]);
													beanAttachment
															.setFileLength(String
																	.valueOf((hour
																			+ minute + seconds) * 1000L));

													beanAttachment
															.setCustomerId(bean
																	.getCustomerId());
													beanAttachment
															.setCustomerCode(bean
																	.getCustomerCode());
													beanAttachment
															.setCustomerFullName(bean
																	.getCustomerFullName());
													beanAttachment
															.setCustomerEmail(bean
																	.getCustomerEmail());
													beanAttachment
															.setCustomerPhone(bean
																	.getCustomerPhone());
													// The attachment is linked to the task through the
													// id that insertCustomerTask returned.
													beanAttachment
															.setTaskId(savedId);
													beanAttachment
															.setUploadId(user
																	.getUserId());
													beanAttachment
															.setUploadUser(user
																	.getUserName());
													beanAttachment
															.setUploadName(user
																	.getUserFullName());
													beanAttachment
															.setCreateId(user
																	.getUserId());
													beanAttachment
															.setCreateUser(user
																	.getUserName());
													beanAttachment
															.setCreateName(user
																	.getUserFullName());
													beanAttachment
															.setAssignId(bean
																	.getAssignId());
													beanAttachment
															.setAssignUser(bean
																	.getAssignUser());
													beanAttachment
															.setAssignName(bean
																	.getAssignName());
													beanAttachment
															.setDispStatus("1");
													beanAttachment
															.setAccountId(user
																	.getAccountId());
													beanAttachment
															.setAccountNo(user
																	.getAccountNo());
													beanAttachment
															.setLocationId(user
																	.getLocationId());
													beanAttachment
															.setRegUser((user
																	.getUserName()));
													beanAttachment
															.setRegDttm(new Date());
													beanAttachment
															.setUpdUser((user
																	.getUserName()));
													beanAttachment
															.setUpdDttm(new Date());

													customerAttachmentManager
															.insertCustomerAttachment(
																	accountId,
																	beanAttachment);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
							} // END if(user != null)
						} // END if(userCcall != null)


					} catch (Exception e) {
						// Unlike the second pass, a failure here is only printed and not sent to
						// TrackError.
						e.printStackTrace();
					}
				}

				// The first request's stream is closed only after all its records are processed;
				// the second request then opens a new connection to the same URL.
				os.close();

				// Second pass: calls received on the user's extension
				dataJson = FormatUtil.convertSubmitRequestCDRToJson(apiKey,
						apiSecret, fromDateString, toDateString, "", "",
						uCcall.getUserExtend(), "");

				// A new connection is needed because an HttpURLConnection carries a single
				// request; its settings repeat those of the first request.
				conn = (HttpURLConnection) urlConnect.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Accept-Encoding", "gzip");
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(30000);

				os = conn.getOutputStream();
				os.write(dataJson.getBytes(Charset.forName("UTF-8")));
				os.flush();

				// As with the first request, any status above 300 ends the whole run, including
				// users not yet processed.
				if (conn.getResponseCode() > 300) {
					throw new RuntimeException("Failed : HTTP error code : "
							+ conn.getResponseCode());
				}

				br = null;
				if ("gzip".equals(conn.getContentEncoding())) {
					br = new BufferedReader(new InputStreamReader(
							new GZIPInputStream(conn.getInputStream()), "UTF-8"));
				} else {
					br = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "UTF-8"));
				}
				// Both readers close the connection's input stream after reading; the
				// StringBuilder is replaced so the second reply does not append to the first.
				output = "";
				sbOutput = new StringBuilder();
				while ((output = br.readLine()) != null) {
					sbOutput.append(output);
				}
				br.close();

				parser = new JSONParser();
				obj = parser.parse(sbOutput.toString());

				jsonObject = (JSONObject) obj;
				// This second reply must have the same shape as the first: an object whose
				// "response" array holds "Cdr" entries.
				responseContent = (JSONArray) jsonObject.get("response");

				for (int j = 0; j < responseContent.size(); j++) {
					try {
						JSONObject jsonobject = (JSONObject) responseContent
								.get(j);

						JSONObject CdrContent = (JSONObject) jsonobject
								.get("Cdr");

						String source = (String) CdrContent.get("source");
						String destination = (String) CdrContent.get("destination");
						String start = (String) CdrContent.get("start");
						String duration = (String) CdrContent.get("duration");
						String recordingFile = (String) CdrContent.get("recording_file");

						// In this pass the destination is matched against the extensions, so the
						// call is credited to the user who received it.
						UserCcall userCcall = mapListUserCcall.get(destination);
						if (userCcall != null && !StringUtils.isNull(start)) {
							UserContract user = mapListUser.get(userCcall.getUserId());
							if (user != null) {
								ViewCrmCustomer customer = null;
								// The caller's number is the one matched against customers; the
								// same three-step lookup as in the first pass follows.
								String phoneNumber = source;
								List<ViewCrmCustomer> listViewCrmCustomer = customerManager
										.getListCustomerByEmailOrPhone(
												accountId, null, null,
												phoneNumber, null);
								if (listViewCrmCustomer != null
										&& listViewCrmCustomer.size() > 0) {
									customer = listViewCrmCustomer.get(0);
								} else {
									List<ViewCrmCustomerContactFollowerContract> listCustomerContact = customerContactManager
											.getListCustomerContactByPhone(
													accountId, phoneNumber);
									if (listCustomerContact != null
											&& listCustomerContact.size() > 0) {
										ViewCrmCustomerContactFollowerContract customerContact = listCustomerContact
												.get(0);
										ViewCrmCustomer viewCrmCustomer = customerManager
												.getCustomer(
														accountId,
														Long.parseLong(customerContact
																.getCustomerStringId()));
										if (viewCrmCustomer != null) {
											customer = viewCrmCustomer;
										}
									} else {
										UserContract userContract = userManager
												.getUserByContactPhone(phoneNumber);
										if (userContract != null) {
											List<ViewCrmCustomer> listViewCrmCustomerByCustomerId = customerManager
													.getListCustomerByEmailOrPhone(
															accountId,
															userContract
																	.getAccountNo(),
															null, null, null);
											if (listViewCrmCustomerByCustomerId != null
													&& listViewCrmCustomerByCustomerId
															.size() > 0) {
												customer = listViewCrmCustomerByCustomerId
														.get(0);
											}
										}
									}
								}

								if (customer != null) {
									// From here the branches mirror the first pass, with two
									// differences: the post text names the caller, and calls with
									// no customer are still logged below.
									if (StringUtils.isNull(recordingFile)) {
										int totalRecord = customerPostManager.countCustomerPostByCreateId(customer.getCustomerId(), user.getUserId(), 
														DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
										if(totalRecord ==0 )
										{
											try {
												String description = "";
												// When the customer has a full name, MessageFormat
												// fills it into the missed-call text; otherwise the
												// not-customer text is filled with the raw phone
												// number instead.
												if (!StringUtils.isNull(customer.getCustomerFullName())) {
													description = MessageFormat.format(
															properties.getProperty("msg_joCall_Log_lbl_description_missed"),
															customer.getCustomerFullName());
												} else {
													description = MessageFormat.format(
															properties.getProperty("msg_joCall_Log_lbl_description_missed_not_customer"),
															phoneNumber);
												}

												CustomerPost bean = new CustomerPost();
												bean.setTitle(description);
												bean.setDescription(description);
												bean.setCustomerId(customer.getCustomerId());
												bean.setPostId(user.getUserId());
												bean.setPostUser(user.getUserName());
												bean.setPostName(user.getUserFullName());
												bean.setDispStatus("1");
												bean.setAccountId((user.getAccountId()));
												bean.setAccountNo(user.getAccountNo());
												bean.setLocationId(user.getLocationId());
												bean.setRegUser((user.getUserName()));
												bean.setRegDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
												bean.setUpdUser((user.getUserName()));
												bean.setUpdDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

												customerPostManager.insertCustomerPost(accountId, bean);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										// Task de-duplication again uses customer, user and start
										// time, so a task logged for the same call in either pass
										// blocks a second one.
										int totalRecord = customerTaskManager.countCustomerTaskByCreateId(customer.getCustomerId(), user.getUserId(), 
												DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
										if(totalRecord ==0 )
										{
											CustomerTask bean = new CustomerTask();
											bean.setTaskName(properties
													.getProperty("msg_joCall_Log_lbl_title_name")
													+ " "
													+ customer.getCustomerFullName());
											bean.setTaskType("3");
											bean.setCustomerId(customer
													.getCustomerId());
											bean.setCustomerCode(customer
													.getCustomerCode());
											bean.setCustomerFullName(customer
													.getCustomerFullName());
											bean.setDueDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setReminderDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setDescription(properties
													.getProperty("msg_joCall_Log_lbl_description_success"));
											bean.setReminderRepeat(0);
											bean.setReminderStatus("0");
											bean.setLocationId(user
													.getLocationId());
											bean.setContactId(null);
											bean.setAssignId(user.getUserId());
											bean.setAssignUser(user.getUserName());
											bean.setAssignName(user
													.getUserFullName());
											bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
											bean.setCustomerProjectId(null);
											bean.setCompleteDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));

											bean.setRegUser((user
													.getUserName()));
											bean.setRegDttm(new Date());
											bean.setAccountId(user
													.getAccountId());
											bean.setAccountNo(user
													.getAccountNo());
											bean.setCreateId(user.getUserId());
											bean.setCreateUser(user.getUserName());
											bean.setCreateName(user.getUserFullName());
											bean.setUpdUser((user
													.getUserName()));
											bean.setUpdDttm(new Date());
											bean.setDispStatus("1");

											try {
												Long savedId = customerTaskManager
														.insertCustomerTask(
																accountId, bean);
												// recordingFile was checked as non-empty to reach
												// this branch, so the attachment depends only on the
												// task insert returning an id.
												if (savedId != null
														&& !StringUtils
																.isNull(recordingFile)) {
													CustomerAttachment beanAttachment = new CustomerAttachment();

													beanAttachment
															.setAttachmentName(bean
																	.getTaskName());
													beanAttachment
															.setFileName(bean
																	.getTaskName());
													beanAttachment
															.setFileType("4");
													beanAttachment
															.setFileUrl(recordingFile);

													// The same parse as in the first pass: for example,
													// "00:00:45" yields 45000, and a duration missing a
													// part throws after the task is saved.
													String[] dataSlip = duration
															.split(":");
													Long hour = StringUtils
															.isNull(dataSlip[0]) ? 0L
															: Long
																	.parseLong(dataSlip[0])
																	* 60
																	* 60;
													Long minute = StringUtils
															.isNull(dataSlip[1]) ? 0L
															: Long
																	.parseLong(dataSlip[1])
																	* 60;
													Long seconds = StringUtils
															.isNull(dataSlip[2]) ? 0L
															: Long
																	.parseLong(dataSlip[2]);
													beanAttachment
															.setFileLength(String
																	.valueOf((hour
																			+ minute + seconds) * 1000L));

													beanAttachment
															.setCustomerId(bean
																	.getCustomerId());
													beanAttachment
															.setCustomerCode(bean
																	.getCustomerCode());
													beanAttachment
															.setCustomerFullName(bean
																	.getCustomerFullName());
													beanAttachment
															.setCustomerEmail(bean
																	.getCustomerEmail());
													beanAttachment
															.setCustomerPhone(bean
																	.getCustomerPhone());
													beanAttachment
															.setTaskId(savedId);
													beanAttachment
															.setUploadId(user
																	.getUserId());
													beanAttachment
															.setUploadUser(user
																	.getUserName());
													beanAttachment
															.setUploadName(user
																	.getUserFullName());
													beanAttachment
															.setCreateId(user
																	.getUserId());
													beanAttachment
															.setCreateUser(user
																	.getUserName());
													beanAttachment
															.setCreateName(user
																	.getUserFullName());
													beanAttachment
															.setAssignId(bean
																	.getAssignId());
													beanAttachment
															.setAssignUser(bean
																	.getAssignUser());
													beanAttachment
															.setAssignName(bean
																	.getAssignName());
													beanAttachment
															.setDispStatus("1");
													beanAttachment
															.setAccountId(user
																	.getAccountId());
													beanAttachment
															.setAccountNo(user
																	.getAccountNo());
													beanAttachment
															.setLocationId(user
																	.getLocationId());
													beanAttachment
															.setRegUser((user
																	.getUserName()));
													beanAttachment
															.setRegDttm(new Date());
													beanAttachment
															.setUpdUser((user
																	.getUserName()));
													beanAttachment
															.setUpdDttm(new Date());

													customerAttachmentManager
															.insertCustomerAttachment(
																	accountId,
																	beanAttachment);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								} else {
									// Caller is not a known customer: log the call without a customer
									Long customerId = null;
									// With no customer the counts are run with a null customer id,
									// so de-duplication rests on user and start time plus whatever
									// null matches in those queries.
									if (StringUtils.isNull(recordingFile)) {
										int totalRecord = customerPostManager.countCustomerPostByCreateId(customerId, user.getUserId(), 
												DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
										if(totalRecord ==0 )
										{
											try {
												// The post text is always the not-customer version
												// here, filled with the caller's phone number.
												String description = MessageFormat
														.format(properties
																.getProperty("msg_joCall_Log_lbl_description_missed_not_customer"),
																phoneNumber);

												CustomerPost bean = new CustomerPost();
												bean.setTitle(description);
												bean.setDescription(description);
												bean.setCustomerId(customerId);
												bean.setPostId(user.getUserId());
												bean.setPostUser(user.getUserName());
												bean.setPostName(user.getUserFullName());
												bean.setDispStatus("1");
												bean.setAccountId((user
														.getAccountId()));
												bean.setAccountNo(user
														.getAccountNo());
												bean.setLocationId(user
														.getLocationId());
												bean.setRegUser((user
														.getUserName()));
												bean.setRegDttm(DateUtil
														.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));
												bean.setUpdUser((user
														.getUserName()));
												bean.setUpdDttm(DateUtil
														.convertString2Date(
																start,
																"yyyy-MM-dd HH:mm:ss"));

												customerPostManager
														.insertCustomerPost(
																accountId, bean);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										int totalRecord = customerTaskManager.countCustomerTaskByCreateId(customerId, user.getUserId(), 
												DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
										if(totalRecord ==0 )
										{
											CustomerTask bean = new CustomerTask();
											// The task name comes from a separate phone title
											// pattern, filled with the caller's number instead of
											// a customer name.
											bean.setTaskName(MessageFormat
													.format(properties
															.getProperty("msg_joCall_Log_lbl_title_name_phone"),
															phoneNumber));
											bean.setTaskType("3");
											// Customer code and full name are not set on this
											// task, so the attachment built from it below carries
											// only a null customer id.
											bean.setCustomerId(customerId);
											bean.setDueDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setReminderDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));
											bean.setDescription(properties
													.getProperty("msg_joCall_Log_lbl_description_success"));
											bean.setReminderRepeat(0);
											bean.setReminderStatus("0");
											bean.setLocationId(user
													.getLocationId());
											bean.setContactId(null);
											bean.setAssignId(user.getUserId());
											bean.setAssignUser(user.getUserName());
											bean.setAssignName(user
													.getUserFullName());
											bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
											bean.setCustomerProjectId(null);
											bean.setCompleteDate(DateUtil
													.convertString2Date(start,
															"yyyy-MM-dd HH:mm:ss"));

											bean.setRegUser((user
													.getUserName()));
											bean.setRegDttm(new Date());
											bean.setAccountId(user
													.getAccountId());
											bean.setAccountNo(user
													.getAccountNo());
											bean.setCreateId(user.getUserId());
											bean.setCreateUser(user.getUserName());
											bean.setCreateName(user.getUserFullName());
											bean.setUpdUser((user
													.getUserName()));
											bean.setUpdDttm(new Date());
											bean.setDispStatus("1");

											try {
												Long savedId = customerTaskManager
														.insertCustomerTask(
																accountId, bean);
												if (savedId != null
														&& !StringUtils
																.isNull(recordingFile)) {
													CustomerAttachment beanAttachment = new CustomerAttachment();

													beanAttachment
															.setAttachmentName(bean
																	.getTaskName());
													beanAttachment
															.setFileName(bean
																	.getTaskName());
													beanAttachment
															.setFileType("4");
													beanAttachment
															.setFileUrl(recordingFile);

													// Same duration parse as the customer branches:
													// "00:10:00" gives 600 seconds, stored as "600000".
													String[] dataSlip = duration
															.split(":");
													Long hour = StringUtils
															.isNull(dataSlip[0]) ? 0L
															: Long
																	.parseLong(dataSlip[0])
																	* 60
																	* 60;
													Long minute = StringUtils
															.isNull(dataSlip[1]) ? 0L
															: Long
																	.parseLong(dataSlip[1])
																	* 60;
													Long seconds = StringUtils
															.isNull(dataSlip[2]) ? 0L
															: Long
																	.parseLong(dataSlip[2]);
													beanAttachment
															.setFileLength(String
																	.valueOf((hour
																			+ minute + seconds) * 1000L));

													beanAttachment
															.setCustomerId(customerId);
													beanAttachment
															.setTaskId(savedId);
													beanAttachment
															.setUploadId(user
																	.getUserId());
													beanAttachment
															.setUploadUser(user
																	.getUserName());
													beanAttachment
															.setUploadName(user
																	.getUserFullName());
													beanAttachment
															.setCreateId(user
																	.getUserId());
													beanAttachment
															.setCreateUser(user
																	.getUserName());
													beanAttachment
															.setCreateName(user
																	.getUserFullName());
													beanAttachment
															.setAssignId(bean
																	.getAssignId());
													beanAttachment
															.setAssignUser(bean
																	.getAssignUser());
													beanAttachment
															.setAssignName(bean
																	.getAssignName());
													beanAttachment
															.setDispStatus("1");
													beanAttachment
															.setAccountId(user
																	.getAccountId());
													beanAttachment
															.setAccountNo(user
																	.getAccountNo());
													beanAttachment
															.setLocationId(user
																	.getLocationId());
													beanAttachment
															.setRegUser((user
																	.getUserName()));
													beanAttachment
															.setRegDttm(new Date());
													beanAttachment
															.setUpdUser((user
																	.getUserName()));
													beanAttachment
															.setUpdDttm(new Date());

													customerAttachmentManager
															.insertCustomerAttachment(
																	accountId,
																	beanAttachment);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
							} // END if(user != null)
						} // END if(userCcall != null)


					} catch (Exception e) {
						// Failures in this second pass go to TrackError as well as being printed,
						// then the loop moves on to the next record.
						TrackError.trackBug(e);
						e.printStackTrace();
					}
				}

				// Only the output stream is closed here; the loop then moves on to the next user,
				// building new connections and rebuilding both maps.
				os.close();
			}
			
			// This is reached only when every user's two requests succeeded. It records the time
			// captured before the requests, which the next run moves back one minute to form its
			// window start.
			LastTimeSynchHubspot lastTimeSynchHubspot = new LastTimeSynchHubspot();
			// The action name must stay equal to the one read at the start of the run so the next
			// run picks up this time.
			lastTimeSynchHubspot.setActionName("ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT");
			lastTimeSynchHubspot.setLastTime(lastTimeSynchronize);
			lastTimeSynchHubspot.setAccountId(EzLightMetrixConsts.EZ_ACCOUNT_ID);
			lastTimeSynchHubspot.setAccountNo("10001");
			lastTimeSynchHubspot.setRegDttm(new Date());
			lastTimeSynchHubspot.setRegUser("admin");
			lastTimeSynchHubspot.setUpdDttm(new Date());
			lastTimeSynchHubspot.setUpdUser("admin");
			// The manager stores this record under the action name; the next run reads it back
			// through getLastTimeSynchHubspotByActionName.
			lastTimeSynchHubspotManager.synchronizeLastTimeSynchHubspot(lastTimeSynchHubspot);
					
		} catch (Exception e) {
			// Errors that end the run are sent to TrackError and printed; the job itself returns
			// normally, so Quartz does not see the failure.
			TrackError.trackBug(e);
			e.printStackTrace();
		}
	} // END autoSynchronizeCcallData
}
