package ez.metrix.run;

import static ez.metrix.TestDb.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ez.metrix.TestDb;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * SystemCrawler's daily reports as the schedule runs them: yesterday's leads, customers and
 * invoices, the first-run data file, then the Slack texts.
 */
class SystemCrawlerTest {

	/**
	 * Sits under the cyfeDataFolder option set in yesterday(); tests delete it to force the
	 * first-run path or create it to skip that path.
	 */
	private static final Path DATA_FILE = Path.of("target/system-crawler/SystemCrawler.txt");
	/**
	 * Noon of the day before the test runs, so rows stamped with it sit in the middle of
	 * yesterday, clear of either midnight.
	 */
	private static final Timestamp NOON = Timestamp.valueOf(LocalDate.now().minusDays(1).atTime(12, 0));
	/**
	 * First line of every expected Slack text: NOON's day, month and year, zero-padded and
	 * slash-separated, then a newline.
	 */
	private static final String HEADING = "Daily report " + new SimpleDateFormat("dd/MM/yyyy").format(NOON) + "\n";
	private final StandInServer server = StandInServer.start();
	/**
	 * Id of the customer made official yesterday; the renewal test adds a setup invoice for it.
	 */
	private long paid;
	private long storeA;
	private long storeB;

	/**
	 * The lead in state 1 becomes the Ha Noi count of the marketing text. The Sales group puts
	 * sale1's invoice under Sales and leaves cs1's under CS. The location suspended yesterday is
	 * the one counted as quit.
	 */
	@BeforeEach
	void yesterday() throws Exception {
		TestDb.clear("tbl_customers", "tbl_customer_followers", "tbl_customer_locations", "tbl_invoices", "tbl_invoice_details", "tbl_locations",
				"tbl_sale_zones", "tbl_user_groups", "tbl_users", "tbl_customer_tasks", "tbl_customer_projects");
		// Each Slack URL and channel pair serves one report; the recorded post carries the channel
		// with a leading #.
		for (String[] o : new String[][] { { "slackUsername", "ezbot" }, { "cyfeDataFolder", "target/system-crawler/" },
				{ "slackSaleUrl", "https://hooks.slack.com/services/T0/B0/sale" }, { "slackSaleLeadChannel", "sales" },
				{ "slackCsUrl", "https://hooks.slack.com/services/T0/B0/cs" }, { "slackCsChannel", "cs" },
				{ "slackAccountingUrl", "https://hooks.slack.com/services/T0/B0/acc" }, { "slackAccountingChannel", "accounting" },
				{ "slackMarketingUrl", "https://hooks.slack.com/services/T0/B0/mkt" }, { "slackMarketingChannel", "marketing" } }) {
			TestDb.option(o[0], o[1]);
		}
		insert("tbl_customers", "customer_code", "LEAD", "channel_type", "12", "is_lead", "1", "state_id", 1, "lead_status", "3", "register_date", NOON,
				"qualified_date", NOON, "reg_dttm", NOON, "account_id", 1);
		paid = insert("tbl_customers", "customer_code", "PAID", "channel_type", "12", "use_status", "1", "official_date", NOON,
				"register_date", TestDb.days(-30), "reg_dttm", TestDb.days(-30), "account_id", 1);
		long group = insert("tbl_user_groups", "group_name", "Sales", "account_id", 1);
		insert("tbl_users", "user_name", "sale1", "user_group_id", group, "account_id", 1);
		long cs = insert("tbl_users", "user_name", "cs1", "account_id", 1);
		insert("tbl_customer_followers", "customer_id", paid, "follower_id", cs, "follower_user", "cs1", "is_default", "2", "disp_status", "1", "account_id", 1);
		insert("tbl_customer_locations", "customer_id", paid, "use_status", "2", "suspend_date", NOON);
		storeA = insert("tbl_locations", "location_name", "Store A", "account_id", 1);
		storeB = insert("tbl_locations", "location_name", "Store B", "account_id", 1);
		// Both invoices have type 1 and product type 3, which the texts count as Software:
		// 1,000,000 + 2,500,000 = 3,500,000.
		invoice(paid, storeA, "cs1", "1", "3", "P1", "1000000");
		invoice(paid, storeB, "sale1", "1", "3", "P1", "2500000");
		insert("tbl_customer_tasks", "task_type", "1", "customer_id", paid, "due_date", NOON, "disp_status", "1", "reg_dttm", NOON, "account_id", 1);
		insert("tbl_customer_projects", "stage_id", 5, "project_value", 1000, "end_date", Timestamp.valueOf(LocalDate.now().atTime(12, 0)), "account_id", 1);
		// Clears the record last, so only what the test itself triggers is seen.
		server.clear();
	}

	/**
	 * Writes one invoice dated NOON with one detail line of quantity 1; the code is built from the
	 * user, so invoices by the same user share it.
	 */
	private static void invoice(long customer, long location, String user, String invoiceType, String productType, String productCode, String amount) {
		long invoice = insert("tbl_invoices", "invoice_code", "INV-" + user, "invoice_type", invoiceType, "invoice_date", NOON, "invoice_user", user,
				"customer_id", customer, "location_id", location, "account_id", 1);
		insert("tbl_invoice_details", "invoice_id", invoice, "product_code", productCode, "product_type", productType, "quantity", 1, "base_quantity", 1,
				"amount", amount);
	}

	/**
	 * An empty file is enough to make the crawler take the sending path rather than the first-run
	 * path.
	 */
	private static void dataFileWritten() throws Exception {
		Files.createDirectories(DATA_FILE.getParent());
		Files.writeString(DATA_FILE, "");
	}

	private List<Map<String, Object>> slack(int count) throws InterruptedException {
		// Waits up to 100 × 100 ms, about 10 seconds, for count posts. It then returns whatever is
		// recorded, so a shortfall shows in the caller's assertions rather than as a timeout.
		for (int i = 0; i < 100 && server.recorded("slack").size() < count; i++) {
			Thread.sleep(100);
		}
		return server.recorded("slack");
	}

	@Test
	void bomWritesTheDataFileFirstThenSendsSalesCsAndAccountingTexts() throws Exception {
		Files.deleteIfExists(DATA_FILE);
		// With no data file, this run is expected to write it and post nothing.
		new SystemCrawler().executeInternal(null);
		assertTrue(Files.readString(DATA_FILE).contains("Marketing Qualified: 1 (new 1, increased 0)"));
		// Gives any late post half a second to arrive before checking that none was sent.
		Thread.sleep(500);
		assertEquals(List.of(), server.recorded("slack"));

		// The file now exists, so this run is expected to send the sales, CS and accounting texts
		// in that order.
		new SystemCrawler().executeInternal(null);
		List<Map<String, Object>> sent = slack(3);
		assertEquals(List.of("#sales", "#cs", "#accounting"), sent.stream().map(r -> r.get("channel")).toList());
		String locations = " - Store A: 1,000,000\n - Store B: 2,500,000\n";
		assertEquals(HEADING + " - Revenue: 3,500,000 (Sales: 2,500,000; CS: 1,000,000)\n - 1 customers made official\n"
				+ " - Setup: 0, Software: 3,500,000, Hardware: 0, Renewal: 0, Upsell software: 0, Upsell hardware: 0\n" + locations, sent.get(0).get("text"));
		assertEquals(HEADING + " - 0 customers reached success\n - 0 customers extended\n - 1 locations quit\n - 0 customers at risk\n", sent.get(1).get("text"));
		assertEquals(HEADING + " - Revenue: 3,500,000 (Setup: 0, Software: 3,500,000, Hardware: 0, Renewal: 0, Upsell software: 0, Upsell hardware: 0)\n"
				+ locations, sent.get(2).get("text"));
		assertEquals("Finished", Files.readString(Path.of("status/SystemCrawler.status")));
	}

	@Test
	void renewalsUpsellsAndSetupAreSplitFromNewSales() throws Exception {
		// Drops the two setup invoices so only the three below count.
		TestDb.clear("tbl_invoices", "tbl_invoice_details");
		long old = insert("tbl_customers", "customer_code", "OLD", "use_status", "1", "official_date", TestDb.days(-30), "account_id", 1);
		// Invoice type 2 is reported as Renewal: 700,000.
		invoice(old, storeA, "sale1", "2", "3", "P1", "700000");
		// Hardware, product type 1, sold to a customer made official 30 days ago counts as Upsell
		// hardware: 300,000.
		invoice(old, storeB, "sale1", "1", "1", "H1", "300000");
		// Product type 4 with code S00 for the customer made official yesterday counts as Setup:
		// 500,000. The total is 700,000 + 300,000 + 500,000 = 1,500,000, and Store A takes 700,000
		// + 500,000 = 1,200,000.
		invoice(paid, storeA, "sale1", "1", "4", "S00", "500000");
		dataFileWritten();
		new SystemCrawler().executeInternal(null);
		// Index 2 is the accounting text, third in the send order.
		assertEquals(HEADING + " - Revenue: 1,500,000 (Setup: 500,000, Software: 0, Hardware: 0, Renewal: 700,000, Upsell software: 0, Upsell hardware: 300,000)\n"
				+ " - Store A: 1,200,000\n - Store B: 300,000\n", slack(3).get(2).get("text"));
	}

	@Test
	void marketingSendsTheMarketingText() throws Exception {
		// a lead without a state counts as Unknown
		insert("tbl_customers", "customer_code", "LEAD2", "channel_type", "12", "is_lead", "1", "lead_status", "3", "register_date", NOON,
				"qualified_date", NOON, "reg_dttm", NOON, "account_id", 1);
		dataFileWritten();
		// Runs the marketing report alone, so a single post to #marketing is expected.
		SystemCrawler.reportDailyMarketing();
		List<Map<String, Object>> sent = slack(1);
		assertEquals(1, sent.size());
		assertEquals("#marketing", sent.get(0).get("channel"));
		// State 1 gives Ha Noi 1 and the stateless lead gives Unknown 1, for 2 qualified leads in
		// all.
		assertEquals(HEADING + "Marketing Qualified: 2 (new 2, increased 0)\n   a. By region: Ha Noi 1, Sai Gon 0, Hai Phong 0, Da Nang 0, Other 0, Unknown 1\n"
				+ "   b. Unqualified: 0 (Spam 0, Spy 0, Duplicated 0)\n"
				+ "   c. Not booked: 2 leads (Ha Noi 1, Sai Gon 0, Hai Phong 0, Da Nang 0, Other north 0, Other south 0, Unknown 1)\n", sent.get(0).get("text"));
	}
}
