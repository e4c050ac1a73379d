/*
 * Runs AutoScanExpireCustomer against the test database, GreenMail's SMTP server and the
 * StandInServer, which records Totango, Segment, Slack and Cliq calls. The first test expires
 * in-use locations. Each expired location gets use_status "2", a suspend date and one notice, and
 * a customer with several expired locations gets a single mail listing them all. CS, support,
 * Totango, Segment, Slack and Cliq are told once per location. The second test covers locations
 * already suspended: one mail per location, no extend link, no new suspend date. The await helper
 * polls, because Segment, Slack and Cliq are recorded from a background thread.
 */
package ez.metrix.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import ez.metrix.TestDb;
import ez.metrix.integration.Cliq;

import jakarta.mail.internet.MimeMessage;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import standin.StandInServer;

/**
 * AutoScanExpireCustomer against the database, GreenMail and the stand-ins.
 */
class AutoScanExpireCustomerTest {

	/**
	 * Static, so one GreenMail SMTP server on the test ports serves every test in the class.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	/**
	 * Shared by all tests. setUp clears it, so each test sees only its own recordings.
	 */
	private static final StandInServer server = StandInServer.start();
	private static final String SUPPORT_MAIL = "support@ezlight.local";
	private static final String CS_MAIL = "lan@ezlight.test";

	/**
	 * Set in setUp and used by the customer helper as every customer's default follower.
	 */
	private long supportId;

	@BeforeEach
	void setUp() {
		TestDb.clear("tbl_customer_locations", "tbl_customer_followers", "tbl_customers", "tbl_users", "tbl_ez_options");
		server.clear();
		TestDb.option("segmentKey", "seg-key");
		TestDb.option("totangoServiceId", "SP-1234");
		TestDb.option("languageDefault", "vi");
		TestDb.option("backofficeUrl", "https://admin.ezlight.test");
		TestDb.option("slackCsUrl", "https://hooks.slack.com/services/T0/B0/x");
		TestDb.option("slackCsChannel", "cs");
		TestDb.option("slackUsername", "ezlight");
		TestDb.option("ezCliqToken", "cliq-token");
		TestDb.option("ezCliqExpiredChannel", "expired");
		// The CS user "lan" whose email CS_MAIL receives one copy per expired location.
		supportId = TestDb.insert("tbl_users", "user_name", "lan", "user_full_name", "Lan", "email", CS_MAIL, "disp_status", "1",
				"account_id", 1L, "account_no", "10001");
	}

	@Test
	void jobExpiresLocationsInUseAndTellsEveryoneOncePerCustomer() throws Exception {
		long single = customer("C1", "a@cust.test");
		// Two days past expiry and in use, so it is expired by the run. Shop A2 still has five
		// days left and is left alone.
		long a1 = location(single, "Shop A1", "1", -2, 0);
		long notYet = location(single, "Shop A2", "1", 5, 0);
		long multi = customer("C2", "b@cust.test");
		// Both of C2's locations are past expiry, so C2's mail covers "all your locations".
		long b1 = location(multi, "Shop B1", "1", -1, 0);
		long b2 = location(multi, "Shop B2", "1", -3, 0);

		new AutoScanExpireCustomer().executeInternal(null);

		// The three expired locations each end with use_status "2", a suspend date and
		// total_notify 1 after starting at 0.
		for (long id : List.of(a1, b1, b2)) {
			Map<String, Object> row = TestDb.jdbc.queryForMap("select * from tbl_customer_locations where location_id = ?", id);
			assertEquals("2", row.get("use_status"));
			assertNotNull(row.get("suspend_date"));
			assertEquals(1, row.get("total_notify"));
		}
		Map<String, Object> row = TestDb.jdbc.queryForMap("select * from tbl_customer_locations where location_id = ?", notYet);
		assertEquals("1", row.get("use_status"));
		assertEquals(0, row.get("total_notify"));

		// C1 keeps one store in use, C2 has none left
		assertEquals(List.of("1 1", "0 2"), TestDb.jdbc.queryForList("select concat_ws(' ', active_location, use_status) from tbl_customers"
				+ " order by customer_id", String.class));

		assertEquals(1, mailsTo("a@cust.test").size());
		String mailA = mailsTo("a@cust.test").get(0);
		assertTrue(mailA.contains("Shop A1"), mailA);
		// The decoded code lists the customer's expired location ids separated by commas and
		// ending in ";". C1's lists just a1.
		assertTrue(extendCode(mailA).contains("locationId=" + a1 + ";"), mailA);
		assertEquals(1, mailsTo("b@cust.test").size());
		String mailB = mailsTo("b@cust.test").get(0);
		assertTrue(mailB.contains("all your locations"), mailB);
		assertTrue(extendCode(mailB).contains("locationId=" + b1 + "," + b2 + ";"), mailB);
		// Three mails each to CS and support: one per expired location, not one per customer.
		assertEquals(3, mailsTo(CS_MAIL).size());
		assertEquals(3, mailsTo(SUPPORT_MAIL).size());

		// One Totango record per expired location, carrying the customer code.
		assertEquals(List.of("C1", "C2", "C2"), server.recorded("totango").stream().map(r -> r.get("account")).toList());
		// The customer's reg_dttm, set in the customer helper, goes to Totango as "Create Date" in
		// this format.
		assertEquals("2026-01-05 15:30:00", ((Map<?, ?>) server.recorded("totango").get(0).get("attributes")).get("Create Date"));
		// Six Segment messages: an identify and an "Expired" event for each of the three
		// locations. The userId is the customer id.
		List<Map<String, Object>> segment = await("segment", 6);
		assertEquals(3, segment.stream().filter(m -> "identify".equals(m.get("type"))).count());
		assertEquals(List.of(String.valueOf(single), String.valueOf(multi), String.valueOf(multi)),
				segment.stream().filter(m -> "Expired".equals(m.get("event"))).map(m -> m.get("userId")).toList());
		for (String service : List.of("slack", "cliq")) {
			List<Map<String, Object>> posts = await(service, 3);
			// Slack is sent to the slackCsChannel option with a "#" prefix. Cliq is sent to the
			// bare ezCliqExpiredChannel name.
			assertEquals(service.equals("slack") ? "#cs" : "expired", posts.get(0).get("channel"));
			assertTrue(posts.stream().anyMatch(p -> ((String) p.get("text")).contains("*Shop A1* of customer *C1*")), posts.toString());
		}
	}

	@Test
	void laterNoticesOfSuspendedLocationsHaveNoLinkAndGoPerLocation() throws Exception {
		long customer = customer("C3", "c@cust.test");
		// Suspended ten days ago by the location helper, expired twenty days ago, with three
		// notices already sent.
		long c1 = location(customer, "Shop C1", "2", -20, 3);
		location(customer, "Shop C2", "2", -20, 4);
		Object suspended = TestDb.jdbc.queryForObject("select suspend_date from tbl_customer_locations where location_id = ?", Object.class, c1);

		new AutoScanExpireCustomer().executeInternal(null);

		List<String> mails = mailsTo("c@cust.test");
		// Two mails, one per suspended location, unlike the single combined mail for new expiries.
		assertEquals(2, mails.size());
		for (String mail : mails) {
			assertFalse(mail.contains("extend_account"), mail);
		}
		Map<String, Object> row = TestDb.jdbc.queryForMap("select * from tbl_customer_locations where location_id = ?", c1);
		// The earlier suspend date is kept, and total_notify goes from 3 to 4.
		assertEquals(suspended, row.get("suspend_date"));
		assertEquals(4, row.get("total_notify"));
		await("segment", 2);
		// The half-second wait gives the background thread time to send any late "Expired" event
		// before only identify messages are accepted.
		Thread.sleep(500);
		assertTrue(server.recorded("segment").stream().allMatch(m -> "identify".equals(m.get("type"))));
	}

	@Test
	void cliqTellsAnErrorStatusFromASentMessage() throws Exception {
		// publishToChannel reports true for the configured token and false for a token the server
		// rejects.
		assertTrue(Cliq.withToken("cliq-token").publishToChannel("expired", "hello"));
		assertFalse(Cliq.withToken("").publishToChannel("expired", "hello"));
	}

	private long customer(String code, String email) {
		// Every customer starts in use with two active locations, which the active_location
		// assertions count down from.
		long id = TestDb.insert("tbl_customers", "customer_code", code, "customer_full_name", "Customer " + code, "contact_phone", "09" + code,
				"email", email, "address", "1 Main St", "use_status", "1", "active_location", 2, "account_id", 1L, "account_no", "10001",
				"reg_dttm", Timestamp.valueOf("2026-01-05 15:30:00"));
		TestDb.insert("tbl_customer_followers", "customer_id", id, "follower_id", supportId, "follower_name", "Lan", "is_default", "2",
				"disp_status", "1");
		return id;
	}

	private static long location(long customerId, String name, String useStatus, int expiresInDays, int totalNotify) {
		// suspend_date is set ten days back only for use status "2". In-use locations get null.
		return TestDb.insert("tbl_customer_locations", "customer_id", customerId, "location_name", name, "location_type", 1L, "use_status",
				useStatus, "current_expire_date", TestDb.days(expiresInDays), "suspend_date", useStatus.equals("2") ? TestDb.days(-10) : null,
				"total_notify", totalNotify);
	}

	private static List<String> mailsTo(String address) throws Exception {
		List<String> bodies = new ArrayList<>();
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			// Only the first recipient of each message is compared, so mails are grouped by their
			// main addressee.
			if (message.getAllRecipients()[0].toString().equals(address)) {
				bodies.add(message.getSubject() + "\n" + message.getContent());
			}
		}
		return bodies;
	}

	/** The decoded code of the extend link in a mail. */
	private static String extendCode(String mail) {
		// Captures the Base64 code after "extend_account.zul?code=" and fails the test if no such
		// link is present.
		Matcher m = Pattern.compile("extend_account\\.zul\\?code=([A-Za-z0-9+/=]+)").matcher(mail);
		assertTrue(m.find(), mail);
		return new String(Base64.getDecoder().decode(m.group(1)), StandardCharsets.UTF_8);
	}

	/** Waits up to 10 seconds for a service (sent from a background thread) to record count messages. */
	private static List<Map<String, Object>> await(String service, int count) throws InterruptedException {
		// Up to 100 tries of 100 ms each, about 10 seconds. The following assertEquals then fails
		// on too many messages as well as too few.
		for (int i = 0; i < 100 && server.recorded(service).size() < count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, server.recorded(service).size(), service + ": " + server.recorded(service));
		return server.recorded(service);
	}
}
