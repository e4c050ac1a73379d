package ez.metrix.run;

import static ez.metrix.TestDb.insert;
import static ez.metrix.TestDb.jdbc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ez.metrix.TestDb;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * The CDR sync as Quartz runs it: calls of extension 101 (user "Sale One") against the CDR
 * stand-in, served from a data file whose call starts lie a few seconds before now.
 */
class AutoSynchronizeCcallDataTest {

	static final String ACTION = "ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT";

	static long userId;
	static long customerId;

	@Test
	void logsEachCallOnceAndMovesTheSyncTime() throws Exception {
		StandInServer server = setUp("key");
		insert("tbl_last_time_synch_hubspots", "action_name", ACTION, "last_time", new Date(System.currentTimeMillis() - 600000L));
		String[] start = cdr(
				// outgoing, no recording, to the customer: a post
				"101", "0901000001", -20, "00:00:00", "",
				// outgoing to an unknown number: dropped
				"101", "0977000000", -15, "00:00:00", "",
				// incoming from the customer's contact, recorded: a task with its recording
				"0902000002", "101", -10, "00:01:05", "https://rec/1.mp3",
				// incoming from an unknown number, no recording: still logged
				"0999888777", "101", -5, "00:00:00", "");

		Date before = new Date(System.currentTimeMillis() / 1000 * 1000);
		new AutoSynchronizeCcallData().executeInternal(null);
		assertSynced(ACTION, before);

		assertEquals(List.of(customerId + " Outgoing call, not answered " + start[0], "null Missed call from 0999888777 " + start[3]),
				rows("select concat_ws(' ', ifnull(customer_id, 'null'), description, reg_dttm) from tbl_customer_posts order by reg_dttm"));
		assertEquals(List.of("Call with Customer A " + customerId + " " + start[2] + " Sale One"),
				rows("select concat_ws(' ', task_name, customer_id, due_date, assign_name) from tbl_customer_tasks"));
		assertEquals(List.of("4 65000 https://rec/1.mp3 sale1 Sale One " + customerId),
				rows("select concat_ws(' ', a.file_type, a.file_length, a.file_url, a.assign_user, a.assign_name, a.customer_id)"
						+ " from tbl_customer_attachments a join tbl_customer_tasks t on t.task_id = a.task_id"));

		// the next window starts a minute before the stored time, so it asks for the same calls again
		new AutoSynchronizeCcallData().executeInternal(null);
		assertEquals(List.of("2 2 1 1"), rows("select concat_ws(' ', (select count(*) from tbl_customer_posts), (select count(*) from"
				+ " tbl_customer_newsfeeds where newsfeed_type = '1'), (select count(*) from tbl_customer_tasks), (select count(*) from"
				+ " tbl_customer_attachments))"));
		assertEquals(4, server.requests("cdr.epacific.vn").size());
	}

	@Test
	void aCallFromABlankNumberIsFiledAgainstNoContact() throws Exception {
		setUp("key");
		insert("tbl_customer_contacts", "customer_id", customerId, "contact_phone", "", "disp_status", "1", "account_id", 1);
		insert("tbl_last_time_synch_hubspots", "action_name", ACTION, "last_time", new Date(System.currentTimeMillis() - 600000L));
		String[] start = cdr("", "101", -10, "00:00:00", "");

		new AutoSynchronizeCcallData().executeInternal(null);

		assertEquals(List.of("null Missed call from  " + start[0]),
				rows("select concat_ws(' ', ifnull(customer_id, 'null'), description, reg_dttm) from tbl_customer_posts"));
	}

	@Test
	void anErrorStatusStopsTheRunAndIsReported() throws Exception {
		StandInServer server = setUp("wrong-key");
		Date old = new Date(System.currentTimeMillis() / 1000 * 1000 - 600000L);
		insert("tbl_last_time_synch_hubspots", "action_name", ACTION, "last_time", old);
		cdr("0901000001", "101", -10, "00:00:00", "");

		new AutoSynchronizeCcallData().executeInternal(null);

		assertEquals(old, jdbc.queryForObject("select last_time from tbl_last_time_synch_hubspots", Date.class));
		assertEquals(0, jdbc.queryForObject("select count(*) from tbl_customer_posts", Integer.class));
		assertEquals(1, server.requests("cdr.epacific.vn").size());
		long until = System.currentTimeMillis() + 10000;
		while (server.recorded("bugsnag").isEmpty() && System.currentTimeMillis() < until) {
			Thread.sleep(100);
		}
		Map<String, Object> report = server.recorded("bugsnag").get(0);
		assertEquals("notify", report.get("endpoint"));
		assertTrue(report.get("body").toString().contains("Failed : HTTP error code : 401"), report.toString());
	}

	/**
	 * Empties the tables, sets the options (the data file's key is "key", its secret "secret") and
	 * makes the user with extension 101, customer A (phone 0901000001) and its contact
	 * (0902000002).
	 */
	static StandInServer setUp(String apiKey) {
		StandInServer server = StandInServer.start();
		server.clear();
		TestDb.clear("tbl_ez_options", "tbl_users", "tbl_user_ccalls", "tbl_customers", "tbl_customer_contacts", "tbl_customer_posts",
				"tbl_customer_newsfeeds", "tbl_customer_tasks", "tbl_customer_attachments", "tbl_last_time_synch_hubspots");
		TestDb.option("ePacificUrl", "https://cdr.epacific.vn/api/cdr");
		TestDb.option("ePacificApiKey", apiKey);
		TestDb.option("ePacificApiSecret", "secret");
		TestDb.option("ezBugSnagServiceId", "bugsnag-key");
		userId = insert("tbl_users", "user_name", "sale1", "user_full_name", "Sale One", "disp_status", "1", "account_id", 1, "account_no", "10001");
		insert("tbl_user_ccalls", "user_id", userId, "user_extend", "101", "account_id", 1);
		customerId = insert("tbl_customers", "customer_code", "C-A", "customer_full_name", "Customer A", "contact_phone", "0901000001",
				"disp_status", "1", "account_id", 1);
		insert("tbl_customer_contacts", "customer_id", customerId, "contact_phone", "0902000002", "disp_status", "1", "account_id", 1);
		return server;
	}

	/**
	 * Serves these calls (source, destination, seconds from now, duration, recording; five values
	 * each) and returns their start times.
	 */
	static String[] cdr(Object... calls) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String[] starts = new String[calls.length / 5];
		StringBuilder records = new StringBuilder();
		for (int i = 0; i < calls.length; i += 5) {
			starts[i / 5] = format.format(new Date(System.currentTimeMillis() + (Integer) calls[i + 2] * 1000L));
			records.append(i > 0 ? "," : "").append(String.format("{\"source\":\"%s\",\"destination\":\"%s\",\"start\":\"%s\",\"duration\":\"%s\","
					+ "\"recording_file\":\"%s\"}", calls[i], calls[i + 1], starts[i / 5], calls[i + 3], calls[i + 4]));
		}
		Path file = Files.createDirectories(Path.of("target/ccall-test")).resolve("cdr.json");
		Files.writeString(file, "{\"api_key\":\"key\",\"api_secret\":\"secret\",\"records\":[" + records + "]}");
		StandInServer.start().loadCdr(file);
		return starts;
	}

	/** The action's stored sync time lies between before and now. */
	static void assertSynced(String action, Date before) {
		Date last = jdbc.queryForObject("select last_time from tbl_last_time_synch_hubspots where action_name = ?", Date.class, action);
		assertTrue(!last.before(before) && !last.after(new Date(System.currentTimeMillis() + 1000)), last + " not after " + before);
	}

	static List<String> rows(String sql) {
		return jdbc.queryForList(sql, String.class);
	}
}
