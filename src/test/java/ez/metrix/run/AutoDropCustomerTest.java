/*
 * Runs the AutoDropCustomer job twice against the test database and the StandInServer, and checks
 * the effects of dropping a customer. After the first run, only the idle customer's follower row
 * is changed, to disp_status "9". That customer's open project becomes lost, and it gets one post,
 * a state date and a line in CustomerDropData.txt. Slack records a start message and a count
 * message. The second run must find nothing left to drop.
 */
package ez.metrix.run;

import static ez.metrix.TestDb.days;
import static ez.metrix.TestDb.insert;
import static ez.metrix.TestDb.jdbc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ez.metrix.TestDb;
import ez.metrix.consts.EzLightMetrixConsts;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class AutoDropCustomerTest {

	@Test
	void dropsTheFollowerWithoutActivityOnly() throws Exception {
		StandInServer slack = StandInServer.start();
		// Clearing first keeps earlier recordings out of the two-message list that texts checks
		// below.
		slack.clear();
		TestDb.clear("tbl_ez_options", "tbl_customers", "tbl_customer_followers", "tbl_customer_projects", "tbl_customer_posts",
				"tbl_customer_newsfeeds");
		TestDb.option("slackSaleUrl", "https://hooks.slack.com/services/T0/B0/sale");
		TestDb.option("slackUsername", "worker");
		TestDb.option("slackSaleChannel", "sales");
		Path folder = Files.createDirectories(Path.of("target/drop-test"));
		// The expected file is later read with folder.resolve, so the option ends with a
		// separator.
		TestDb.option("cyfeDataFolder", folder + "/");

		// All three customers get a follower registered 20 days ago. Only the newsfeed row and the
		// state id set them apart.
		long idle = customer("C-IDLE", null);
		long active = customer("C-ACTIVE", null);
		// Its follower keeps disp_status "1" below, even though it has no activity like the idle
		// one.
		customer("C-SIGNED", EzLightMetrixConsts.CUSTOMER_STATE_ID_DA_KY_HD);
		// The only project belongs to the idle customer. It is asserted to end as PROJECT_LOST.
		long project = insert("tbl_customer_projects", "customer_id", idle, "account_id", 1, "project_state_id", EzLightMetrixConsts.PROJECT_OPEN);
		// Activity three days old on the active customer. It keeps that follower at "1".
		insert("tbl_customer_newsfeeds", "customer_id", active, "disp_status", "1", "account_id", 1, "upd_user", "sale1", "reg_dttm", days(-3));

		new AutoDropCustomer().executeInternal(null);

		// Rows come in customer_id order, which here is idle, active, signed.
		assertEquals(List.of("9", "1", "1"), jdbc.queryForList("select disp_status from tbl_customer_followers order by customer_id", String.class));
		assertEquals(EzLightMetrixConsts.PROJECT_LOST, jdbc.queryForObject("select project_state_id from tbl_customer_projects where customer_project_id = ?",
				Long.class, project));
		assertEquals(List.of(idle), jdbc.queryForList("select customer_id from tbl_customer_posts", Long.class));
		assertNotNull(jdbc.queryForObject("select customer_state_date from tbl_customers where customer_id = ?", Object.class, idle));
		// One line per dropped customer: id, code and full name joined by " - ", ending in a
		// newline.
		assertEquals(idle + " - C-IDLE - Customer C-IDLE\n", Files.readString(folder.resolve("CustomerDropData.txt"), StandardCharsets.UTF_8));
		// The count message reports 1, matching the single follower set to "9" above.
		assertEquals(List.of("Start dropping customers without activity", "Dropped 1 customers"), texts(slack));

		// the dropped customer has no follower any more, so the next run leaves it alone
		slack.clear();
		new AutoDropCustomer().executeInternal(null);
		assertEquals(List.of("Start dropping customers without activity", "Dropped 0 customers"), texts(slack));
		// Still one post: the second run adds no post for the customer already dropped.
		assertEquals(1, jdbc.queryForObject("select count(*) from tbl_customer_posts", Integer.class));
	}

	/** A customer with SQL status 2, followed by sale1 for 20 days. */
	private static long customer(String code, Long state) {
		// sql_status "2" and the optional state are the only customer fields the job's choice can
		// turn on here.
		long id = insert("tbl_customers", "customer_code", code, "customer_full_name", "Customer " + code, "sql_status", "2",
				"customer_state_id", state, "account_id", 1);
		// follower_user "sale1" is the same user as the active customer's newsfeed upd_user.
		insert("tbl_customer_followers", "customer_id", id, "follower_id", 7, "follower_user", "sale1", "follower_name", "Sale One",
				"is_default", "1", "disp_status", "1", "account_id", 1, "reg_dttm", days(-20));
		return id;
	}

	private static List<Object> texts(StandInServer slack) {
		// Each recorded Slack message must target "#sales", the slackSaleChannel option with a
		// leading "#". Only the texts are returned, in the order they were sent.
		return slack.recorded("slack").stream().map((Map<String, Object> message) -> {
			assertEquals("#sales", message.get("channel"));
			return message.get("text");
		}).toList();
	}
}
