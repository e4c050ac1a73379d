/*
 * Sends mobile push notifications through Amazon SNS for customer tasks whose due time falls
 * between 29 and 30 minutes from now. Registered clients are loaded first and indexed by user.
 * Each due task's assignee is then matched to every client device of that user. A device endpoint
 * reported as disabled gets its display status updated through the client manager.
 */
package ez.metrix.run;

import com.amazonaws.auth.PropertiesCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.PublishRequest;
import com.amazonaws.services.sns.model.PublishResult;

import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.data.EzOptionData;
import ez.metrix.entity.Client;
import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.EzOption;
import ez.metrix.manager.ClientManager;
import ez.metrix.manager.CustomerTaskManager;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.IClientManager;
import ez.metrix.manager.ICustomerTaskManager;
import ez.metrix.manager.IEzOptionManager;
import ez.metrix.utils.bugtrack.TrackError;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.string.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoPushNotification extends BaseStatefulJob {

    /**
     * Recreated at every run, like the managers of the other scheduled jobs.
     */
    private static ICustomerTaskManager customerTaskManager = null;
    private static IEzOptionManager ezOptionManager = null;
    private static IClientManager clientManager = null;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        autoPushNotification();
    }

    /**
     * Loads options and clients, queries the due tasks, and publishes one message per matching
     * device. Failures for a single device are caught inside the loop so the other devices still
     * get their messages. Any other failure ends the run and is reported through TrackError.
     */
    private static void autoPushNotification() {
        try {
            customerTaskManager = new CustomerTaskManager();
            ezOptionManager = new EzOptionManager();
            clientManager = new ClientManager();

            List<EzOption> listOption = ezOptionManager.getListEzOption();
            EzOptionData ezOptionData = new EzOptionData();
            ezOptionData.convertListParam(listOption);

            System.out.println("---------- Start Auto Push Notification ----------");

            Long accountId = EzLightMetrixConsts.EZ_ACCOUNT_ID;
            String deviceId = "";
            Long userId = -1L;
            List<Client> listClientData = clientManager.getListClient(accountId, deviceId, userId);

            // mapClient keeps one client per user ID, the last one seen. It is used only to test
            // whether a task's assignee has any device. Sending scans listClientData so that every
            // device of that user is reached.
            Map<Long, Client> mapClient = new HashMap<>();
            if (listClientData != null && listClientData.size() > 0) {
                for (Client client : listClientData) {
                    if (client.getUserId() != null) {
                        mapClient.put(client.getUserId(), client);
                    }
                }
            }

            // The window is [now + 29 min, now + 30 min]. For example, a run at 10:00 picks tasks
            // due between 10:29 and 10:30, so a job firing every minute reaches each task roughly
            // once.
            Date startDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.add(Calendar.MINUTE, 29);
            Date fromDateTime = cal.getTime();

            cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.add(Calendar.MINUTE, 30);
            Date toDateTime = cal.getTime();

            Long locationType = -1L;
            String channelType = "";
            String taskType = "";
            String keyword = "";
            Long customerId = -1L;
            Long assignId = -1L;
            Long workflowId = -1L;
            Long createId = -1L;
            Long followerId = -1L;
            Long supportId = -1L;
            Long setupId = -1L;
            String regUser = "";
            Long approveId = -1L;

            Date fromDueDate = fromDateTime;
            Date toDueDate = toDateTime;
            Date fromReminderDate = null;
            Date toReminderDate = null;
            String dispStatus = "";
            int taskPriority = 0;
            Date fromDate = null;
            Date toDate = null;
            Date fromCompleteDate = null;
            Date toCompleteDate = null;
            // Zero paging values and empty strings or -1 IDs are passed through unchanged as
            // filters to searchTaskNotifiInDate.
            String orderClause = "";
            int itemsPerPage = 0;
            int currentPage = 0;
            List<CustomerTask> listCustomerTasksNotifyToday = customerTaskManager
                    .searchTaskNotifiInDate(accountId, locationType, channelType, taskType, keyword, customerId,
                            assignId, workflowId, createId, followerId, supportId, setupId, regUser, approveId,
                            fromDueDate, toDueDate, fromReminderDate, toReminderDate, dispStatus, taskPriority,
                            fromDate, toDate, fromCompleteDate, toCompleteDate, orderClause, itemsPerPage, currentPage);
            if (listCustomerTasksNotifyToday != null && listCustomerTasksNotifyToday.size() > 0) {
                CommonUtil commonUtil = new CommonUtil();
                // The SNS client is created only when there are tasks to notify, from credentials
                // supplied by CommonUtil, and is shut down after the loop.
                AmazonSNS snsClient = new AmazonSNSClient(new PropertiesCredentials(commonUtil.getCredentials()));
                for (CustomerTask customerTask : listCustomerTasksNotifyToday) {
                    // Tasks with no assignee, or whose assignee has no registered client, are
                    // skipped without a message.
                    if (customerTask.getAssignId() != null && mapClient.get(customerTask.getAssignId()) != null) {
                        for (Client client : listClientData) {
                            if (client.getUserId() != null && client.getUserId().equals(customerTask.getAssignId())) {
                                if (!StringUtils.isNull(client.getDeviceEndPoint())) {
                                    try {
                                        String message = "";
                                        // Device tokens longer than 70 characters get the
                                        // Android-formatted message with "default". All other
                                        // tokens use the platform name stored in the options.
                                        if (client.getDeviceToken().length() > 70) {
                                            message = FormatUtil.getPushNotificationMessageForAndroid(customerTask,
                                                    "default");
                                        } else {
                                            message = FormatUtil.getPushNotificationMessage(customerTask,
                                                    ezOptionData.getEzSnsPlatform());
                                        }
                                        System.out.println(
                                                new StringBuilder("Send message for: ").append(client.getUserFullName())
                                                        .append(" with content: ").append(message).toString());
                                        // The region is set before every publish. The message is
                                        // sent as a JSON structure so the formatter's per-platform
                                        // payload is used.
                                        snsClient.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
                                        PublishRequest publishRequest = new PublishRequest()
                                                .withTargetArn(client.getDeviceEndPoint())
                                                .withMessageStructure("json").withMessage(message);
                                        PublishResult publishResult = snsClient.publish(publishRequest);
                                        System.out.println(
                                                new StringBuilder("Published! \n{MessageId=")
                                                        .append(publishResult.getMessageId()).append("}").toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        String msg = e.toString();
                                        // Only an exception whose text contains "Endpoint is
                                        // disabled" updates the client's display status. Other
                                        // publish failures are just printed.
                                        if (msg.contains("Endpoint is disabled")) {
                                            clientManager.updateClientDispStatus(accountId, client.getDeviceId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Not reached if an exception escapes the loop. Per-device publish errors are
                // caught inside, so normally the client is shut down.
                snsClient.shutdown();
            }
        } catch (Exception e) {
            // Errors from loading options or clients, querying tasks, or creating the SNS client
            // end the run here.
            TrackError.trackBug(e);
            e.printStackTrace();
        }
    }
}
