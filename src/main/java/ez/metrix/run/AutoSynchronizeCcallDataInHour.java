/*
 * Pulls call detail records for every call-center extension from the HTTP API configured in the
 * option table and writes them into the CRM as customer posts or call tasks. The static entry
 * point creates the managers, computes a time window, and then sends two POST requests per
 * extension. The first request's records are matched on the extension as caller and the second's
 * on the extension as callee. The other party's number is resolved to a customer through three
 * lookups in turn. After every extension has been handled, the run's start time is stored so the
 * next run can compute its window from it.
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
 * Quartz job that runs the synchronization; all collaborators live in static fields, so the job
 * instance itself carries no state between runs.
 */
public class AutoSynchronizeCcallDataInHour extends  BaseStatefulJob {
    /**
     * The manager fields stay null until autoSynchronizeCcallData assigns them, and every run
     * reassigns all eight before any lookup, so no run reuses the instances from the previous one.
     */
    private static ICustomerManager customerManager = null;
    private static ICustomerContactManager customerContactManager = null;
    private static ICustomerTaskManager customerTaskManager = null;
    private static ICustomerAttachmentManager customerAttachmentManager = null;
    /**
     * Serves three roles in a run: the list of users with extensions, the full user list of the
     * account, and the lookup of a user by contact phone in the third customer fallback.
     */
    private static IUserManager userManager = null;
    private static IEzOptionManager ezOptionManager = null;
    private static ICustomerPostManager customerPostManager = null;
    /**
     * Reads the stored time for the action name before the requests and writes the new time after
     * them; the same action name string is used for both, so the two calls address the same
     * marker.
     */
    private static ILastTimeSynchHubspotManager lastTimeSynchHubspotManager = null;
    
    /**
     * Scheduler entry point; the context is ignored, and because the delegate catches every
     * Exception itself, none reaches Quartz as a JobExecutionException.
     */
    @Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Runs the whole synchronization on the scheduler thread; the method returns only after
		// every extension has been processed or the run has been abandoned by the outer catch.
		autoSynchronizeCcallData();
	}

    /**
     * Static so it can be called outside the scheduler as well; the statics it fills are shared by
     * every caller. The order matters: options and properties first, then the window, then one
     * pass per extension, and the marker last, written only when nothing escaped to the outer
     * catch.
     */
    public static void autoSynchronizeCcallData() {
        try {
            // Fresh manager instances are created here on each run and overwrite the shared
            // statics before any lookup or insert uses them.
            customerManager =  new CustomerManager();
            customerTaskManager = new CustomerTaskManager();
            customerAttachmentManager = new CustomerAttachmentManager();
            userManager = new UserManager();
            ezOptionManager = new EzOptionManager();
            customerPostManager = new CustomerPostManager();
            customerContactManager = new CustomerContactManager();
            lastTimeSynchHubspotManager = new LastTimeSynchHubspotManager();

            // The option rows hold the API URL, key and secret; convertListParam maps them into
            // EzOptionData, which the getters below read.
            List<EzOption> listOption = ezOptionManager.getListEzOption();
            EzOptionData ezOptionData = new EzOptionData();

            ezOptionData.convertListParam(listOption);
            System.out.println("---------- Start Synch Ccall ----------");

            // Captured before any request, so the stored marker is the start of this run, not its
            // end. If a run starts at 10:00 and ends at 10:03, the next run computes its window
            // from 10:00, minus one hour.
            Date lastTimeSynchronize = new Date();
            CommonUtil commonUtil = new CommonUtil();
            // The properties hold the message templates used for post titles, task names and
            // descriptions; a missing key yields null and makes the insert for that record fail.
            Properties properties = commonUtil.getProperties();
            String apiKey = ezOptionData.getePacificApiKey();
            String apiSecret = ezOptionData.getePacificApiSecret();

            // Every customer, contact, user and insert call below is scoped to this single fixed
            // account id, not to the account of the extension's user.
            Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;

            // Lay lich su cuoc goi tu 1 gio truoc lan dong bo cuoi (mac dinh 1 gio truoc hien tai)
            Date toDate = new Date();
            // Default window when no marker is stored: the hour up to now. A run at 10:15 with no
            // stored time asks for 09:15 to 10:15.
            Calendar cal = Calendar.getInstance();
            cal.setTime(toDate);
            cal.add(Calendar.HOUR_OF_DAY, -1);
            Date fromDate = cal.getTime();

            // The result is dereferenced without a null check, so the manager must return an
            // object even when nothing is stored; only its lastTime may be null. A null result
            // would throw into the outer catch and end the run.
            LastTimeSynchHubspot lastTime = lastTimeSynchHubspotManager.getLastTimeSynchHubspotByActionName("ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT_IN_HOUR");
            // With a stored time, the window starts one hour before it and runs to now. A stored
            // 09:00 and a run at 10:05 give 08:00 to 10:05, so consecutive windows overlap by an
            // hour. Records in the overlap are seen twice, and the count checks below keep them
            // from being inserted again.
            if (lastTime.getLastTime() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastTime.getLastTime());
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                fromDate = calendar.getTime();
            }

            // Both bounds are cut to minute precision, so 10:05:42 is sent as 10:05; records from
            // that last partial minute can still be caught by the next run's overlap.
            String fromDateString = DateUtil.convertDate2String(fromDate, "yyyy-MM-dd HH:mm");
            String toDateString = DateUtil.convertDate2String(toDate, "yyyy-MM-dd HH:mm");

            // Gan user cho cuoc goi
            List<UserCcall> listUserCall = userManager.getListUserCcall(accountId);
            for (UserCcall uCcall : listUserCall) {
                // The URL is read from the options on each pass; the same value is used for both
                // requests of the pass.
                String url = ezOptionData.getePacificUrl();
                // Lay cuoc goi di
                URL urlConnect = new URL(url);
                // The connection is POST with a JSON body and asks for gzip. It gives up after 5
                // seconds to connect and 30 seconds between reads; a timeout throws into the outer
                // catch and ends the run.
                HttpURLConnection conn = (HttpURLConnection) urlConnect.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(30000);

                // In this first request the extension is passed in the sixth argument, and the
                // records are then matched on their source field. The second request passes it in
                // the seventh argument and matches on destination.
                String dataJson = FormatUtil.convertSubmitRequestCDRToJson(apiKey, apiSecret, fromDateString,
                        toDateString, "", uCcall.getUserExtend(), "", "");

                // The body is sent as UTF-8 bytes; getOutputStream must come before
                // getResponseCode, because reading the code sends the request.
                OutputStream os = conn.getOutputStream();
                os.write(dataJson.getBytes(Charset.forName("UTF-8")));
                os.flush();

                // Any status above 300 throws, and 300 itself does not. The throw reaches the
                // outer catch, so the remaining extensions are skipped and the marker is not
                // moved, leaving the next window to start from the old stored time again.
                if (conn.getResponseCode() > 300) {
                    throw new RuntimeException("Failed : HTTP error code : " + conn.getResponseCode());
                }

                BufferedReader br = null;
                // The body is unzipped only when the server actually declares gzip; a plain
                // response is read as UTF-8 text directly.
                if ("gzip".equals(conn.getContentEncoding())) {
                    br = new BufferedReader(new InputStreamReader((new GZIPInputStream(conn.getInputStream())), "UTF-8"));
                } else {
                    br = new BufferedReader(new InputStreamReader((conn.getInputStream()), "UTF-8"));
                }

                // Lines are joined without separators; JSON does not need the newlines, but a
                // string value spanning lines would lose its line break.
                StringBuilder sbOutput = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sbOutput.append(output);
                }
                br.close();

                // The raw body of each outgoing request is written to standard output; the
                // incoming request's body is not.
                System.out.println(sbOutput.toString());

                // The body must be a JSON object whose response key holds an array. Anything else
                // throws here or at the size call below; that throw is outside the per-record try,
                // so the outer catch ends the run.
                JSONParser parser = new JSONParser();
                Object obj = parser.parse(sbOutput.toString());
                JSONObject jsonObject = (JSONObject) obj;
                JSONArray responseContent = (JSONArray) jsonObject.get("response");

                /* lay toan bo danh sach nguoi dung */
                List<UserContract> listUser = userManager.getListUser(accountId, null, null, null, 0, 0);
                Map<Long, UserContract> mapListUser = new HashMap<Long, UserContract>();

                for (UserContract user: listUser) {
                    mapListUser.put(user.getUserId(), user);
                }

                // Lay nguoi dung
                Map<String, UserCcall> mapListUserCcall = new HashMap<String, UserCcall>();
                for (UserCcall userCcall: listUserCall) {
                    mapListUserCcall.put(userCcall.getUserExtend(), userCcall);
                }

                // Each record gets its own try, so a malformed record, a parse error or a failed
                // lookup skips only that record and the loop continues.
                for (int j = 0; j < responseContent.size(); j++) {
                    try {
                        // Each array entry must be an object wrapping a Cdr object; a missing Cdr
                        // throws a NullPointerException at the first get and the record is
                        // skipped.
                        JSONObject jsonobject = (JSONObject) responseContent.get(j);
                        JSONObject CdrContent = (JSONObject) jsonobject.get("Cdr");

                        // All five fields are cast to String; a number or other JSON type in any
                        // of them throws a ClassCastException and skips the record.
                        String source = (String) CdrContent.get("source");
                        String destination = (String) CdrContent.get("destination");
                        String start = (String) CdrContent.get("start");
                        String duration = (String) CdrContent.get("duration");
                        String recordingFile = (String) CdrContent.get("recording_file");

                        /* Kiem tra xem source có người dùng hay không */
                        UserCcall userCcall = mapListUserCcall.get(source);

                        /* Kiem tra xem co du lieu ban ghi khong */
                        if (userCcall == null || StringUtils.isNull(start)) {
                            continue;
                        }

                        /* Kiem tra nguoi dung */
                        UserContract user = mapListUser.get(userCcall.getUserId());
                        if (user == null) {
                            continue;
                        }

                        /* Kiem tra xem co khach hang hay khong */
                        ViewCrmCustomer customer = null;
                        // For an outgoing call the external party is the destination, so its
                        // number drives the customer search.
                        String phoneNumber = destination;
                        // First lookup: customers whose phone matches; when several match, the
                        // first in the returned order is used.
                        List<ViewCrmCustomer> listViewCrmCustomer = customerManager.getListCustomerByEmailOrPhone(
                                accountId, null, null, phoneNumber, null);
                        if (listViewCrmCustomer != null && listViewCrmCustomer.size() > 0) {
                            customer = listViewCrmCustomer.get(0);
                        } else {
                            /* Kiem tra khách hàng dua tren so dien thoai danh ba */
                            List<ViewCrmCustomerContactFollowerContract> listCustomerContact = customerContactManager.getListCustomerContactByPhone(accountId, phoneNumber);
                            if (listCustomerContact != null && listCustomerContact.size() > 0) {
                                ViewCrmCustomerContactFollowerContract customerContact = listCustomerContact.get(0);
                                ViewCrmCustomer viewCrmCustomer = customerManager.getCustomer(accountId, Long.parseLong(customerContact.getCustomerStringId()));
                                if (viewCrmCustomer != null) {
                                    customer = viewCrmCustomer;
                                }
                            } else {
                                /* Xu ly lay khach hang dua vao ngwoi dung */
                                UserContract userContract = userManager.getUserByContactPhone(phoneNumber);
                                if (userContract != null) {
                                    List<ViewCrmCustomer> listViewCrmCustomerByCustomerId = customerManager.getListCustomerByEmailOrPhone(
                                            accountId, userContract.getAccountNo(), null, null, null);
                                    if (listViewCrmCustomerByCustomerId != null && listViewCrmCustomerByCustomerId.size() > 0) {
                                        customer = listViewCrmCustomerByCustomerId.get(0);
                                    }
                                }
                            }
                        }

                        /* Kiem tra co du lieu khach hang hay khong */
                        if (customer != null) {
                            // A record without a recording file becomes a post; one with a file
                            // becomes a task with the recording attached.
                            if (StringUtils.isNull(recordingFile)) {
                                // Duplicate check keyed on customer, user and call start. Start
                                // must match yyyy-MM-dd HH:mm:ss, or the conversion fails and the
                                // record is skipped. This check is what keeps the one-hour overlap
                                // from inserting the same call twice.
                                int totalRecord = customerPostManager.countCustomerPostByCreateId(
                                        customer.getCustomerId(),
                                        user.getUserId(),
                                        DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                if (totalRecord == 0) {
                                    try {
                                        // The same busy text is used as both title and
                                        // description, so every such post for a customer reads the
                                        // same.
                                        String description = properties
                                                .getProperty("msg_joCall_Log_lbl_description_busy");

                                        CustomerPost bean = new CustomerPost();
                                        bean.setTitle(description);
                                        bean.setDescription(description);
                                        bean.setCustomerId(customer.getCustomerId());
                                        bean.setPostId(user.getUserId());
                                        bean.setPostUser(user.getUserName());
                                        bean.setPostName(user.getUserFullName());
                                        bean.setDispStatus("1");
                                        bean.setAccountId(user.getAccountId());
                                        bean.setAccountNo(user.getAccountNo());
                                        bean.setLocationId(user.getLocationId());
                                        bean.setRegUser(user.getUserName());
                                        // Registration and update times are set to the call start,
                                        // not to now, so the post sorts by when the call happened.
                                        bean.setRegDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        bean.setUpdUser(user.getUserName());
                                        bean.setUpdDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        customerPostManager.insertCustomerPost(accountId, bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                /* Kiem tra xem cuoc goi da ton tai hay chua */
                                int totalRecord = customerTaskManager.countCustomerTaskByCreateId(
                                        customer.getCustomerId(),
                                        user.getUserId(),
                                        DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                if (totalRecord == 0) {
                                    CustomerTask bean = new CustomerTask();

                                    // The task name is the title template followed by a space and
                                    // the customer's full name; a null name is appended as the
                                    // text null.
                                    bean.setTaskName(properties.getProperty("msg_joCall_Log_lbl_title_name") + " "
                                            + customer.getCustomerFullName());
                                    bean.setTaskType("3");
                                    bean.setCustomerId(customer.getCustomerId());
                                    bean.setCustomerCode(customer.getCustomerCode());
                                    bean.setCustomerFullName(customer.getCustomerFullName());
                                    // Due, reminder and completion dates all take the call start,
                                    // so the task appears as already completed at the moment of
                                    // the call.
                                    bean.setDueDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setReminderDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setDescription(properties.getProperty("msg_joCall_Log_lbl_description_success"));

                                    // Reminder values are fixed at zero, and no contact or project
                                    // is linked.
                                    bean.setReminderRepeat(0);
                                    bean.setReminderStatus("0");
                                    bean.setLocationId(user.getLocationId());
                                    bean.setContactId(null);

                                    bean.setAssignId(user.getUserId());
                                    bean.setAssignUser(user.getUserName());
                                    bean.setAssignName(user.getUserFullName());
                                    bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
                                    bean.setCustomerProjectId(null);
                                    bean.setCompleteDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                    bean.setRegUser(user.getUserName());
                                    // Unlike posts, task registration and update times use the
                                    // current time, not the call start.
                                    bean.setRegDttm(new Date());
                                    bean.setAccountId(user.getAccountId());
                                    bean.setAccountNo(user.getAccountNo());
                                    bean.setCreateId(user.getUserId());
                                    bean.setCreateUser(user.getUserName());
                                    bean.setCreateName(user.getUserFullName());
                                    bean.setUpdUser(user.getUserName());
                                    bean.setUpdDttm(new Date());
                                    bean.setDispStatus("1");

                                    try {
                                        // The attachment is inserted only when the task insert
                                        // returns an id; that id becomes its taskId. If the task
                                        // insert throws, the catch below skips the attachment too.
                                        Long savedId = customerTaskManager.insertCustomerTask(accountId, bean);
                                        if (savedId != null && !StringUtils.isNull(recordingFile)) {
                                            CustomerAttachment beanAttachment = new CustomerAttachment();
                                            beanAttachment.setAttachmentName(bean.getTaskName());
                                            beanAttachment.setFileName(bean.getTaskName());
                                            beanAttachment.setFileType("4");
                                            beanAttachment.setFileUrl(recordingFile);
                                            // Duration is read as hours:minutes:seconds and turned
                                            // into milliseconds. For 0:02:05 that is 0 + 120 + 5 =
                                            // 125 seconds, stored as the string 125000. With fewer
                                            // than three parts the index throws, the catch below
                                            // fires, and the task is kept without its attachment.
                                            String[] dataSlip = duration.split(":");
                                            Long hour = StringUtils.isNull(dataSlip[0]) ? 0L : Long.parseLong(dataSlip[0]) * 60 * 60;
                                            Long minute = StringUtils.isNull(dataSlip[1]) ? 0L : Long.parseLong(dataSlip[1]) * 60;
                                            Long seconds = StringUtils.isNull(dataSlip[2]) ? 0L : Long.parseLong(dataSlip[2]);
                                            beanAttachment.setFileLength(String.valueOf((hour + minute + seconds) * 1000));

                                            // Customer fields are copied from the task bean, so
                                            // the attachment carries the same customer as the task
                                            // it belongs to.
                                            beanAttachment.setCustomerId(bean.getCustomerId());
                                            beanAttachment.setCustomerCode(bean.getCustomerCode());
                                            beanAttachment.setCustomerFullName(bean.getCustomerFullName());
                                            beanAttachment.setCustomerEmail(bean.getCustomerEmail());
                                            beanAttachment.setCustomerPhone(bean.getCustomerPhone());
                                            beanAttachment.setTaskId(savedId);

                                            // Uploader, creator and assignee are all the
                                            // extension's user, matching the task's assignee.
                                            beanAttachment.setUploadId(user.getUserId());
                                            beanAttachment.setUploadUser(user.getUserName());
                                            beanAttachment.setUploadName(user.getUserFullName());
                                            beanAttachment.setCreateId(user.getUserId());
                                            beanAttachment.setCreateUser(user.getUserName());
                                            beanAttachment.setCreateName(user.getUserFullName());
                                            beanAttachment.setAssignId(bean.getAssignId());
                                            beanAttachment.setAssignUser(bean.getAssignUser());
                                            beanAttachment.setAssignName(bean.getAssignName());
                                            beanAttachment.setDispStatus("1");

                                            // Account fields come from the user record, while the
                                            // insert call is made with the fixed account id from
                                            // above.
                                            beanAttachment.setAccountId(user.getAccountId());
                                            beanAttachment.setAccountNo(user.getAccountNo());
                                            beanAttachment.setLocationId(user.getLocationId());
                                            beanAttachment.setRegUser(user.getUserName());
                                            beanAttachment.setRegDttm(new Date());
                                            beanAttachment.setUpdUser(user.getUserName());
                                            beanAttachment.setUpdDttm(new Date());

                                            customerAttachmentManager.insertCustomerAttachment(accountId,
                                                    beanAttachment);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closes the first request's output stream, after its whole response has been read
                // and processed.
                os.close();

                // Second request of the pass; the extension moves to the seventh argument, and
                // these records are matched on destination.
                dataJson = FormatUtil.convertSubmitRequestCDRToJson(apiKey, apiSecret, fromDateString,
                        toDateString, "", "", uCcall.getUserExtend(), "");

                // Lay cuoc goi den
                conn = (HttpURLConnection) urlConnect.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(30000);

                // As before, the body must be written before the status is read.
                os = conn.getOutputStream();
                os.write(dataJson.getBytes(Charset.forName("UTF-8")));
                os.flush();

                // Same status rule as the first request: above 300 abandons the remaining
                // extensions and leaves the marker unchanged.
                if (conn.getResponseCode() > 300) {
                    throw new RuntimeException("Failed : HTTP error code : " + conn.getResponseCode());
                }

                br = null;
                if ("gzip".equals(conn.getContentEncoding())) {
                    br = new BufferedReader(new InputStreamReader((new GZIPInputStream(conn.getInputStream())), "UTF-8"));
                } else {
                    br = new BufferedReader(new InputStreamReader((conn.getInputStream()), "UTF-8"));
                }

                // The reader and buffer are reset so the second body is not appended to the first.
                output = "";
                sbOutput = new StringBuilder();
                while ((output = br.readLine()) != null) {
                    sbOutput.append(output);
                }
                br.close();

                // Same expected shape as the first response; a body that is not an object with a
                // response array ends the run through the outer catch.
                parser = new JSONParser();
                obj = parser.parse(sbOutput.toString());
                jsonObject = (JSONObject) obj;
                responseContent = (JSONArray) jsonObject.get("response");

                // Each incoming record is again guarded by its own try, which here also reports
                // the error through TrackError.
                for (int j = 0; j < responseContent.size(); j++) {
                    try {
                        JSONObject jsonobject = (JSONObject) responseContent.get(j);
                        JSONObject CdrContent = (JSONObject) jsonobject.get("Cdr");

                        String source = (String) CdrContent.get("source");
                        String destination = (String) CdrContent.get("destination");
                        String start = (String) CdrContent.get("start");
                        String duration = (String) CdrContent.get("duration");
                        String recordingFile = (String) CdrContent.get("recording_file");
                        /* Kiem tra xem destination có người dùng hay không */
                        UserCcall userCcall = mapListUserCcall.get(destination);

                        /* Kiem tra xem co du lieu ban ghi khong */
                        if (userCcall == null || StringUtils.isNull(start)) {
                            continue;
                        }

                        /* Kiem tra nguoi dung */
                        UserContract user = mapListUser.get(userCcall.getUserId());
                        if (user == null) {
                            continue;
                        }

                        /* Kiem tra xem co khach hang hay khong */
                        ViewCrmCustomer customer = null;
                        // For an incoming call the external party is the caller, so the source
                        // number drives the same three-step customer search.
                        String phoneNumber = source;
                        List<ViewCrmCustomer> listViewCrmCustomer = customerManager.getListCustomerByEmailOrPhone(
                                accountId, null, null, phoneNumber, null);
                        if (listViewCrmCustomer != null && listViewCrmCustomer.size() > 0) {
                            customer = listViewCrmCustomer.get(0);
                        } else {
                            /* Kiem tra khách hàng dua tren so dien thoai danh ba */
                            List<ViewCrmCustomerContactFollowerContract> listCustomerContact = customerContactManager.getListCustomerContactByPhone(accountId, phoneNumber);
                            if (listCustomerContact != null && listCustomerContact.size() > 0) {
                                ViewCrmCustomerContactFollowerContract customerContact = listCustomerContact.get(0);
                                ViewCrmCustomer viewCrmCustomer = customerManager.getCustomer(accountId, Long.parseLong(customerContact.getCustomerStringId()));
                                if (viewCrmCustomer != null) {
                                    customer = viewCrmCustomer;
                                }
                            } else {
                                /* Xu ly lay khach hang dua vao ngwoi dung */
                                UserContract userContract = userManager.getUserByContactPhone(phoneNumber);
                                if (userContract != null) {
                                    List<ViewCrmCustomer> listViewCrmCustomerByCustomerId = customerManager.getListCustomerByEmailOrPhone(
                                            accountId, userContract.getAccountNo(), null, null, null);
                                    if (listViewCrmCustomerByCustomerId != null
                                            && listViewCrmCustomerByCustomerId.size() > 0) {
                                        customer = listViewCrmCustomerByCustomerId.get(0);
                                    }
                                }
                            }
                        }

                        /* Kiem tra co du lieu khach hang hay khong */
                        if (customer != null) {
                            // With a customer found, no recording means a missed-call post and a
                            // recording means a task plus attachment, as in the outgoing branch.
                            if (StringUtils.isNull(recordingFile)) {
                                // The duplicate key is again customer, user and start; the
                                // outgoing and incoming branches share the same post table and
                                // key.
                                int totalRecord = customerPostManager.countCustomerPostByCreateId(
                                        customer.getCustomerId(),
                                        user.getUserId(),
                                        DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                if (totalRecord == 0) {
                                    try {
                                        // The missed-call text names the customer when a full name
                                        // exists; otherwise it falls back to the template that
                                        // takes the phone number. Either template is formatted
                                        // with a single argument; a missing property key throws
                                        // and skips this post.
                                        String description = "";
                                        if (!StringUtils.isNull(customer.getCustomerFullName())) {
                                            description = MessageFormat.format(properties.getProperty("msg_joCall_Log_lbl_description_missed"), customer.getCustomerFullName());
                                        } else {
                                            description = MessageFormat.format(properties.getProperty("msg_joCall_Log_lbl_description_missed_not_customer"), phoneNumber);
                                        }

                                        CustomerPost bean = new CustomerPost();
                                        bean.setTitle(description);
                                        bean.setDescription(description);
                                        bean.setCustomerId(customer.getCustomerId());
                                        bean.setPostId(user.getUserId());
                                        bean.setPostUser(user.getUserName());
                                        bean.setPostName(user.getUserFullName());
                                        bean.setDispStatus("1");
                                        bean.setAccountId(user.getAccountId());
                                        bean.setAccountNo(user.getAccountNo());
                                        bean.setLocationId(user.getLocationId());
                                        bean.setRegUser(user.getUserName());
                                        // Post times again take the call start rather than the
                                        // current time.
                                        bean.setRegDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        bean.setUpdUser(user.getUserName());
                                        bean.setUpdDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        customerPostManager.insertCustomerPost(accountId, bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                /* Kiem tra xem cuoc goi da ton tai hay chua */
                                int totalRecord = customerTaskManager.countCustomerTaskByCreateId(
                                        customer.getCustomerId(),
                                        user.getUserId(),
                                        DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                if (totalRecord == 0) {
                                    CustomerTask bean = new CustomerTask();

                                    // Task name built as in the outgoing branch: title template, a
                                    // space and the customer name.
                                    bean.setTaskName(properties.getProperty("msg_joCall_Log_lbl_title_name") + " "
                                            + customer.getCustomerFullName());
                                    bean.setTaskType("3");
                                    bean.setCustomerId(customer.getCustomerId());
                                    bean.setCustomerCode(customer.getCustomerCode());
                                    bean.setCustomerFullName(customer.getCustomerFullName());
                                    // Due, reminder and completion dates take the call start here
                                    // as well.
                                    bean.setDueDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setReminderDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setDescription(properties.getProperty("msg_joCall_Log_lbl_description_success"));

                                    bean.setReminderRepeat(0);
                                    bean.setReminderStatus("0");
                                    bean.setLocationId(user.getLocationId());
                                    bean.setContactId(null);

                                    bean.setAssignId(user.getUserId());
                                    bean.setAssignUser(user.getUserName());
                                    bean.setAssignName(user.getUserFullName());
                                    bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
                                    bean.setCustomerProjectId(null);
                                    bean.setCompleteDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                    bean.setRegUser(user.getUserName());
                                    // Registration and update use the current time, as for
                                    // outgoing tasks.
                                    bean.setRegDttm(new Date());
                                    bean.setAccountId(user.getAccountId());
                                    bean.setAccountNo(user.getAccountNo());
                                    bean.setCreateId(user.getUserId());
                                    bean.setCreateUser(user.getUserName());
                                    bean.setCreateName(user.getUserFullName());
                                    bean.setUpdUser(user.getUserName());
                                    bean.setUpdDttm(new Date());
                                    bean.setDispStatus("1");

                                    try {
                                        // The attachment depends on a returned task id, as in the
                                        // outgoing branch.
                                        Long savedId = customerTaskManager.insertCustomerTask(accountId, bean);
                                        if (savedId != null && !StringUtils.isNull(recordingFile)) {
                                            CustomerAttachment beanAttachment = new CustomerAttachment();
                                            beanAttachment.setAttachmentName(bean.getTaskName());
                                            beanAttachment.setFileName(bean.getTaskName());
                                            beanAttachment.setFileType("4");
                                            beanAttachment.setFileUrl(recordingFile);
                                            // Same duration parsing: 1:00:30 gives 3600 + 0 + 30 =
                                            // 3630 seconds, stored as 3630000.
                                            String[] dataSlip = duration.split(":");
                                            Long hour = StringUtils.isNull(dataSlip[0]) ? 0L : Long.parseLong(dataSlip[0]) * 60 * 60;
                                            Long minute = StringUtils.isNull(dataSlip[1]) ? 0L : Long.parseLong(dataSlip[1]) * 60;
                                            Long seconds = StringUtils.isNull(dataSlip[2]) ? 0L : Long.parseLong(dataSlip[2]);
                                            beanAttachment.setFileLength(String.valueOf((hour + minute + seconds) * 1000));

                                            // The attachment copies the task's customer fields and
                                            // links to the new task id.
                                            beanAttachment.setCustomerId(bean.getCustomerId());
                                            beanAttachment.setCustomerCode(bean.getCustomerCode());
                                            beanAttachment.setCustomerFullName(bean.getCustomerFullName());
                                            beanAttachment.setCustomerEmail(bean.getCustomerEmail());
                                            beanAttachment.setCustomerPhone(bean.getCustomerPhone());
                                            beanAttachment.setTaskId(savedId);

                                            beanAttachment.setUploadId(user.getUserId());
                                            beanAttachment.setUploadUser(user.getUserName());
                                            beanAttachment.setUploadName(user.getUserFullName());
                                            beanAttachment.setCreateId(user.getUserId());
                                            beanAttachment.setCreateUser(user.getUserName());
                                            beanAttachment.setCreateName(user.getUserFullName());
                                            beanAttachment.setAssignId(bean.getAssignId());
                                            beanAttachment.setAssignUser(bean.getAssignUser());
                                            beanAttachment.setAssignName(bean.getAssignName());
                                            beanAttachment.setDispStatus("1");

                                            beanAttachment.setAccountId(user.getAccountId());
                                            beanAttachment.setAccountNo(user.getAccountNo());
                                            beanAttachment.setLocationId(user.getLocationId());
                                            beanAttachment.setRegUser(user.getUserName());
                                            beanAttachment.setRegDttm(new Date());
                                            beanAttachment.setUpdUser(user.getUserName());
                                            beanAttachment.setUpdDttm(new Date());

                                            customerAttachmentManager.insertCustomerAttachment(accountId,
                                                    beanAttachment);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            Long customerId = null;
                            if (StringUtils.isNull(recordingFile)) {
                                // The duplicate check runs with a null customer id, user and
                                // start, so repeated records for an unknown caller are matched
                                // only as far as the manager's query handles a null id.
                                int totalRecord = customerPostManager.countCustomerPostByCreateId(customerId, user.getUserId(), DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                if (totalRecord == 0) {
                                    try {
                                        // Only the not-customer template is used here, formatted
                                        // with the caller's number.
                                        String description = MessageFormat.format(properties.getProperty("msg_joCall_Log_lbl_description_missed_not_customer"), phoneNumber);

                                        CustomerPost bean = new CustomerPost();
                                        bean.setTitle(description);
                                        bean.setDescription(description);
                                        bean.setCustomerId(customerId);
                                        bean.setPostId(user.getUserId());
                                        bean.setPostUser(user.getUserName());
                                        bean.setPostName(user.getUserFullName());
                                        bean.setDispStatus("1");
                                        bean.setAccountId(user.getAccountId());
                                        bean.setAccountNo(user.getAccountNo());
                                        bean.setLocationId(user.getLocationId());
                                        bean.setRegUser(user.getUserName());
                                        // As in the other post branches, registration and update
                                        // take the call start.
                                        bean.setRegDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        bean.setUpdUser(user.getUserName());
                                        bean.setUpdDttm(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                        customerPostManager.insertCustomerPost(accountId, bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                /* Kiem tra xem cuoc goi da ton tai hay chua */
                                int totalRecord = customerTaskManager.countCustomerTaskByCreateId(
                                        customerId,
                                        user.getUserId(),
                                        DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                if (totalRecord == 0) {
                                    CustomerTask bean = new CustomerTask();
                                    // With no customer name available, the task name comes from a
                                    // separate template formatted with the caller's number.
                                    bean.setTaskName(MessageFormat.format(properties.getProperty("msg_joCall_Log_lbl_title_name_phone"), phoneNumber));
                                    bean.setTaskType("3");
                                    // Customer id stays null, and no customer code or name is set
                                    // on this task.
                                    bean.setCustomerId(customerId);
                                    bean.setDueDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setReminderDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));
                                    bean.setDescription(properties.getProperty("msg_joCall_Log_lbl_description_success"));

                                    bean.setReminderRepeat(0);
                                    bean.setReminderStatus("0");
                                    bean.setLocationId(user.getLocationId());
                                    bean.setContactId(null);

                                    bean.setAssignId(user.getUserId());
                                    bean.setAssignUser(user.getUserName());
                                    bean.setAssignName(user.getUserFullName());
                                    bean.setWorkflowId(EzLightMetrixConsts.CALL_LOG_TYPE_2_SUPPORT);
                                    bean.setCustomerProjectId(null);
                                    // Completion equals the call start, as in the matched
                                    // branches.
                                    bean.setCompleteDate(DateUtil.convertString2Date(start, "yyyy-MM-dd HH:mm:ss"));

                                    bean.setRegUser(user.getUserName());
                                    bean.setRegDttm(new Date());
                                    bean.setAccountId(user.getAccountId());
                                    bean.setAccountNo(user.getAccountNo());
                                    bean.setCreateId(user.getUserId());
                                    bean.setCreateUser(user.getUserName());
                                    bean.setCreateName(user.getUserFullName());
                                    bean.setUpdUser(user.getUserName());
                                    bean.setUpdDttm(new Date());
                                    bean.setDispStatus("1");

                                    try {
                                        // The attachment again requires a returned task id.
                                        Long savedId = customerTaskManager.insertCustomerTask(accountId, bean);
                                        if (savedId != null && !StringUtils.isNull(recordingFile)) {
                                            CustomerAttachment beanAttachment = new CustomerAttachment();
                                            beanAttachment.setAttachmentName(bean.getTaskName());
                                            beanAttachment.setFileName(bean.getTaskName());
                                            beanAttachment.setFileType("4");
                                            beanAttachment.setFileUrl(recordingFile);
                                            // Same hours:minutes:seconds conversion; a malformed
                                            // duration throws to the catch below and leaves the
                                            // task without an attachment.
                                            String[] dataSlip = duration.split(":");
                                            Long hour = StringUtils.isNull(dataSlip[0]) ? 0L : Long.parseLong(dataSlip[0]) * 60 * 60;
                                            Long minute = StringUtils.isNull(dataSlip[1]) ? 0L : Long.parseLong(dataSlip[1]) * 60;
                                            Long seconds = StringUtils.isNull(dataSlip[2]) ? 0L : Long.parseLong(dataSlip[2]);
                                            beanAttachment.setFileLength(String.valueOf((hour + minute + seconds) * 1000));

                                            // Only the null customer id and the task id are set
                                            // for the customer link; the name and contact fields
                                            // are left unset.
                                            beanAttachment.setCustomerId(customerId);
                                            beanAttachment.setTaskId(savedId);

                                            beanAttachment.setUploadId(user.getUserId());
                                            beanAttachment.setUploadUser(user.getUserName());
                                            beanAttachment.setUploadName(user.getUserFullName());
                                            beanAttachment.setCreateId(user.getUserId());
                                            beanAttachment.setCreateUser(user.getUserName());
                                            beanAttachment.setCreateName(user.getUserFullName());
                                            beanAttachment.setAssignId(bean.getAssignId());
                                            beanAttachment.setAssignUser(bean.getAssignUser());
                                            beanAttachment.setAssignName(bean.getAssignName());
                                            beanAttachment.setDispStatus("1");

                                            beanAttachment.setAccountId(user.getAccountId());
                                            beanAttachment.setAccountNo(user.getAccountNo());
                                            beanAttachment.setLocationId(user.getLocationId());
                                            beanAttachment.setRegUser(user.getUserName());
                                            beanAttachment.setRegDttm(new Date());
                                            beanAttachment.setUpdUser(user.getUserName());
                                            beanAttachment.setUpdDttm(new Date());

                                            customerAttachmentManager.insertCustomerAttachment(accountId, beanAttachment);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    	// Failures in incoming records are reported through TrackError as well as
                    	// printed, while outgoing record failures are only printed.
                    	TrackError.trackBug(e);
                        e.printStackTrace();
                    }
                }
                // Closes the second request's output stream once its records are done.
                os.close();
            }

            // Reached only when every extension's two requests completed without an exception
            // reaching the outer catch. The stored time is the run's start, so the next window
            // begins one hour before it.
            LastTimeSynchHubspot lastTimeSynchHubspot = new LastTimeSynchHubspot();
            lastTimeSynchHubspot.setActionName("ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT_IN_HOUR");
            lastTimeSynchHubspot.setLastTime(lastTimeSynchronize);
            // The marker is written under the fixed account id, the same one used for every lookup
            // in this run.
            lastTimeSynchHubspot.setAccountId(EzLightMetrixConsts.EZ_ACCOUNT_ID);
            lastTimeSynchHubspot.setAccountNo("10001");
            lastTimeSynchHubspot.setRegDttm(new Date());
            lastTimeSynchHubspot.setRegUser("admin");
            lastTimeSynchHubspot.setUpdDttm(new Date());
            lastTimeSynchHubspot.setUpdUser("admin");
            // Stores the marker for this action name; the next run reads it through the same
            // action name at the start.
            lastTimeSynchHubspotManager.synchronizeLastTimeSynchHubspot(lastTimeSynchHubspot);
        } catch (Exception e) {
        	// Any exception that escapes the per-record handlers lands here: the run stops, the
        	// error is reported and printed, and the marker keeps its old value, so the next run
        	// widens its window back to that time.
        	TrackError.trackBug(e);
            e.printStackTrace();
        }
    }
}
