/*
 * Tests AutoCreateEndPoint and AutoPushNotification against the test database, with SNS calls
 * recorded by the StandInServer. The first test checks that an endpoint is created under the
 * Android or iOS application ARN only for clients that have a token and no endpoint. The second
 * test builds endpoints with its own SNS client, one of them disabled. It then checks that only
 * the task due in about half an hour is published, once to each device of its assignee, and that
 * the disabled endpoint's client row is set to disp_status "9".
 */
package ez.metrix.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.PropertiesCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;

import ez.metrix.TestDb;
import ez.metrix.utils.common.CommonUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * AutoCreateEndPoint and AutoPushNotification against MariaDB and the SNS stand-in.
 */
class SnsJobsTest {

	private static final String ANDROID_APP = "arn:aws:sns:ap-southeast-1:123456789012:app/GCM/ezlight";
	private static final String IOS_APP = "arn:aws:sns:ap-southeast-1:123456789012:app/APNS/ezlight";
	/**
	 * 152 characters: "fcm:" followed by 148 letters.
	 */
	private static final String ANDROID_TOKEN = "fcm:" + "A".repeat(148);
	/**
	 * 64 hexadecimal characters: sixteen repeated four times.
	 */
	private static final String IOS_TOKEN = "0123456789abcdef".repeat(4);

	/**
	 * Per instance, but cleared in setUp, so each test reads only its own recordings.
	 */
	private final StandInServer server = StandInServer.start();

	@BeforeEach
	void setUp() {
		TestDb.clear("tbl_clients", "tbl_customer_tasks", "tbl_users");
		TestDb.option("ezSnsDevelopmentAndroidKey", ANDROID_APP);
		TestDb.option("ezSnsDevelopmentIosKey", IOS_APP);
		TestDb.option("ezSnsPlatform", "APNS");
		server.clear();
	}

	@Test
	void createsAnEndpointUnderItsPlatformForEachClientWithATokenAndNoEndpoint() throws Exception {
		client("android", ANDROID_TOKEN, null, 1L);
		client("ios", IOS_TOKEN, null, 1L);
		client("no-token", null, null, 1L);
		// Has a token but already an endpoint, so it must keep "arn:old" and cause no creation.
		client("has-endpoint", IOS_TOKEN + "1", "arn:old", 1L);

		new AutoCreateEndPoint().executeInternal(null);

		// Keyed by token. toMap throws on a repeated token, so each token may be registered only
		// once.
		Map<String, String> created = server.recorded("sns").stream()
				.collect(Collectors.toMap(r -> (String) r.get("token"), r -> r.get("platformApplicationArn") + " " + r.get("endpointArn")));
		String android = endPoint("android");
		String ios = endPoint("ios");
		assertEquals(Map.of(ANDROID_TOKEN, ANDROID_APP + " " + android, IOS_TOKEN, IOS_APP + " " + ios), created);
		// The endpoint ARNs must follow their application's platform segment, GCM or APNS.
		assertTrue(android.contains(":endpoint/GCM/ezlight/") && ios.contains(":endpoint/APNS/ezlight/"), android + " " + ios);
		assertNotEquals(android, ios);
		assertNull(endPoint("no-token"));
		assertEquals("arn:old", endPoint("has-endpoint"));
	}

	@Test
	void pushesTasksDueInHalfAnHourToEveryDeviceOfTheAssigneeAndDisablesDeadEndpoints() throws Exception {
		long userId = TestDb.insert("tbl_users", "user_name", "an", "user_full_name", "Nguyen An", "account_id", 1L);
		// Credentials come from CommonUtil.getCredentials, loaded as properties. The region is set
		// to AP_SOUTHEAST_1, matching the application ARNs.
		AmazonSNSClient sns = new AmazonSNSClient(new PropertiesCredentials(new CommonUtil().getCredentials()));
		sns.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
		String dead = sns.createPlatformEndpoint(new CreatePlatformEndpointRequest().withPlatformApplicationArn(IOS_APP)
				.withToken(IOS_TOKEN + "dead")).getEndpointArn();
		// Disabling the endpoint makes this the dead device whose row should end with disp_status
		// "9".
		sns.setEndpointAttributes(new SetEndpointAttributesRequest().withEndpointArn(dead).withAttributes(Map.of("Enabled", "false")));
		client("dead", IOS_TOKEN + "dead", dead, userId);
		String android = endPoint(sns, "android", ANDROID_TOKEN, ANDROID_APP, userId);
		String ios = endPoint(sns, "ios", IOS_TOKEN, IOS_APP, userId);
		// A device nobody has signed in on gets no task without an assignee.
		endPoint(sns, "no-user", IOS_TOKEN + "9", IOS_APP, null);
		// Due 29.5 minutes from now. "Later" at 31.5 minutes is the one that must not be pushed.
		long due = System.currentTimeMillis() + 29 * 60000L + 30000L;
		long taskId = task("Call back", userId, new Date(due), "1");
		task("Later", userId, new Date(due + 2 * 60000L), "1");
		// Has no assignee, so it reaches no device, including the no-user one.
		task("Nobody's", null, new Date(due), "1");
		// done and dropped tasks are not pushed
		task("Done", userId, new Date(due), "3");
		task("Dropped", userId, new Date(due), "9");

		new AutoPushNotification().executeInternal(null);

		List<Map<String, Object>> published = server.recorded("sns").stream().filter(r -> r.get("action").equals("Publish")).toList();
		// Only the assignee's live endpoints are published to, in client insert order: Android,
		// then iOS.
		assertEquals(List.of(android, ios), published.stream().map(r -> r.get("targetArn")).toList());
		String content = "{\"alert\":{\"title\":\"Call back\",\"body\":\"KH01 - Pho 24\\r\\nAsk about the renewal\"},\"badge\":\"1\",\"taskId\":\""
				+ taskId + "\",\"taskType\":\"1\",\"sound\":\"default\"}";
		// Android is published under "default" with the payload wrapped in "GCM". iOS is published
		// under "APNS" with it wrapped in "aps". Both carry the same alert, badge, task id, task
		// type and sound.
		assertPushed("default", "{\"GCM\":" + content + "}", published.get(0));
		assertPushed("APNS", "{\"aps\":" + content + "}", published.get(1));
		// In client_id order: the dead endpoint's row is "9"; the Android, iOS and no-user rows
		// stay "1".
		assertEquals(List.of("9", "1", "1", "1"), TestDb.jdbc.queryForList("select disp_status from tbl_clients order by client_id", String.class));
	}

	/** The message holds, under the platform's key, the JSON text of the expected object. */
	private static void assertPushed(String platform, String expected, Map<String, Object> publish) {
		// The published message is a JSON object whose only key names the platform, and whose
		// value is JSON text.
		JSONObject message = new JSONObject((String) publish.get("message"));
		assertEquals(Set.of(platform), message.keySet());
		// similar() compares the two objects without regard to key order.
		assertTrue(new JSONObject(expected).similar(new JSONObject(message.getString(platform))), message.toString());
	}

	private static void client(String deviceId, String token, String endPoint, Long userId) {
		TestDb.insert("tbl_clients", "device_id", deviceId, "device_token", token, "device_end_point", endPoint, "user_id", userId,
				"disp_status", "1", "account_id", 1L);
	}

	private static String endPoint(AmazonSNSClient sns, String deviceId, String token, String app, Long userId) {
		// Creates the endpoint with the test's own client, then stores it on a new client row so
		// the job finds it as an existing endpoint.
		String arn = sns.createPlatformEndpoint(new CreatePlatformEndpointRequest().withPlatformApplicationArn(app).withToken(token)).getEndpointArn();
		client(deviceId, token, arn, userId);
		return arn;
	}

	private static String endPoint(String deviceId) {
		return TestDb.jdbc.queryForObject("select device_end_point from tbl_clients where device_id = ?", String.class, deviceId);
	}

	private static long task(String name, Long assignId, Date dueDate, String dispStatus) {
		// Every task is type "1" for customer KH01 with the same description. These values fill
		// the expected push title and body above.
		return TestDb.insert("tbl_customer_tasks", "task_type", "1", "task_name", name, "customer_code", "KH01", "customer_full_name", "Pho 24",
				"description", "Ask about the renewal", "due_date", dueDate, "assign_id", assignId, "disp_status", dispStatus, "account_id", 1L);
	}
}
