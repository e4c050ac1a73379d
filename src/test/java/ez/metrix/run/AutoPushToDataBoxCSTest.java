/*
 * Runs AutoPushToDataBoxCS once with two CS users in one group, and reads the pushes Databox
 * records. There is one push per user, then one for the team, then one for the role. The user
 * helper, customer helper and invoice helper seed the counts and revenue that each user's figures
 * must show. The test then checks that team counts are sums, team rates are means, and the
 * single-team role push equals the team push. The run happens under a comma-decimal default
 * locale.
 */
package ez.metrix.run;

import static ez.metrix.TestDb.days;
import static ez.metrix.TestDb.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ez.metrix.TestDb;
import ez.metrix.consts.EzLightMetrixConsts;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class AutoPushToDataBoxCSTest {

	@Test
	void pushesEachUserThenTheTeamSumsThenTheRole() throws Exception {
		StandInServer dataBox = StandInServer.start();
		dataBox.clear();
		TestDb.clear("tbl_ez_options", "tbl_user_groups", "tbl_users", "tbl_user_role", "tbl_customers", "tbl_customer_followers",
				"tbl_customer_comments", "tbl_customer_tasks", "tbl_customer_projects", "tbl_invoices", "tbl_invoice_details");
		TestDb.option("ezDataBoxUrl", "https://push.databox.com");
		TestDb.option("ezDataBoxUserCs", "cs-token");
		long group = insert("tbl_user_groups", "group_name", "CS Team", "account_id", 1);
		// Two comments, one event and one call today. The same ordering shows up as the first
		// three entries of figures(userA).
		long a = user("cs.a", "CS A", group, 2, 1, 1);
		long b = user("cs.b", "CS B", group, 1, 0, 2);
		// Use status "1", two active locations, success status "6" and extend_date today. It
		// counts for user A's paying account, stores, warning and renewal.
		customer(a, "1", 2, "6", new Date());
		// Not in use, but its success status "6" still counts as a second warning for user A.
		customer(a, "0", 0, "6", null);
		// Extended three days ago. User B's renewal count is still 1.
		customer(b, "1", 1, "5", days(-3));
		// A customer marked successful and not in use, followed by user A since yesterday. It adds
		// to none of the counts checked for user A.
		long won = insert("tbl_customers", "use_status", "0", "success_status", "1", "disp_status", "1", "account_id", 1);
		insert("tbl_customer_followers", "customer_id", won, "follower_id", a, "is_default", "2", "disp_status", "1", "account_id", 1, "reg_dttm", days(-1));
		// Type "2" with no reduction shows up as 100000.0 in both revenue and renewal revenue for
		// user A.
		invoice("cs.a", "2", null, 100000);
		// Type "1" with a 10 percent reduction: 50000 × 0.9 = 45000.0, counted as revenue and
		// upsell revenue for user B.
		invoice("cs.b", "1", 10, 50000);

		// on a server whose locale writes decimals with a comma
		Locale locale = Locale.getDefault();
		// The default locale is restored in finally, so other tests keep the JVM's locale even if
		// the job throws.
		Locale.setDefault(Locale.forLanguageTag("vi-VN"));
		try {
			new AutoPushToDataBoxCS().executeInternal(null);
		} finally {
			Locale.setDefault(locale);
		}

		List<Map<String, Object>> pushes = dataBox.recorded("databox");
		// Each push is labelled by its user, team_name or role key. This fixes the order as the
		// users, then the team, then the role, all sent with the cs-token option.
		assertEquals(List.of("CS A", "CS B", "CS Team", "CS"), pushes.stream().map(p -> {
			assertEquals("cs-token", p.get("token"));
			Map<?, ?> data = (Map<?, ?>) p.get("data");
			return data.containsKey("user") ? data.get("user") : data.containsKey("team_name") ? data.get("team_name") : data.get("role");
		}).toList());
		Map<String, Object> userA = data(pushes, 0), userB = data(pushes, 1), team = data(pushes, 2), role = data(pushes, 3);
		assertEquals(List.of(2L, 1L, 1L, 1L, 2L, 2L, 1L, 100000.0, 100000.0, 0L), figures(userA));
		assertEquals(List.of(1L, 0L, 2L, 1L, 1L, 0L, 1L, 45000.0, 0L, 45000.0), figures(userB));
		// every count, renewal included, is the users' sum
		for (String key : userA.keySet()) {
			// Only Long values are summed. Rates and revenue come as doubles and are skipped.
			if (userA.get(key) instanceof Long countA && userB.get(key) instanceof Long countB) {
				assertEquals(countA + countB, team.get(key), key);
			}
		}
		// a team's rate is the mean of its users' rates
		assertEquals(List.of(45.0, 0.0, 22.5), Stream.of(userA, userB, team).map(d -> d.get("$Success_rate_90")).toList());
		// one team: the role carries the team's totals
		team.keySet().removeAll(List.of("date", "team_name"));
		role.keySet().removeAll(List.of("date", "role"));
		assertEquals(team, role);
	}

	/** A CS user of the group with comments, events and calls made today. */
	private static long user(String name, String fullName, long group, int comments, int events, int calls) {
		long id = insert("tbl_users", "user_name", name, "user_full_name", fullName, "user_group_id", group, "disp_status", "1", "account_id", 1);
		// ROLE_CRM_NVCS puts both users into the role push checked last.
		insert("tbl_user_role", "user_id", id, "role_id", EzLightMetrixConsts.ROLE_CRM_NVCS);
		for (int i = 0; i < comments; i++) {
			insert("tbl_customer_comments", "comment_user_name", name, "disp_status", "1", "account_id", 1, "reg_dttm", new Date());
		}
		// The first `events` tasks are type "2" and the rest type "3". For example, cs.b with 0
		// events and 2 calls gets two type "3" tasks.
		for (int i = 0; i < events + calls; i++) {
			insert("tbl_customer_tasks", "task_type", i < events ? "2" : "3", "create_id", id, "disp_status", "1", "account_id", 1, "reg_dttm", new Date());
		}
		return id;
	}

	/** A customer the user has supported since yesterday. */
	private static void customer(long support, String useStatus, int activeLocation, String successStatus, Date extendDate) {
		long id = insert("tbl_customers", "use_status", useStatus, "active_location", activeLocation, "customer_success_status", successStatus,
				"extend_date", extendDate, "disp_status", "1", "account_id", 1);
		insert("tbl_customer_followers", "customer_id", id, "follower_id", support, "is_default", "2", "disp_status", "1", "account_id", 1,
				"reg_dttm", days(-1));
	}

	private static void invoice(String user, String type, Integer reductionPercent, int amount) {
		long id = insert("tbl_invoices", "invoice_type", type, "invoice_date", new Date(), "invoice_user", user, "invoice_reduction_percent",
				reductionPercent, "disp_status", "1", "account_id", 1);
		insert("tbl_invoice_details", "invoice_id", id, "product_type", "3", "amount", amount);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> data(List<Map<String, Object>> pushes, int i) {
		// Returns a mutable copy, because keys are removed from the team and role maps.
		return new HashMap<>((Map<String, Object>) pushes.get(i).get("data"));
	}

	private static List<Object> figures(Map<String, Object> user) {
		// These keys are in the same order as the expected lists for userA and userB.
		return List.of("$comments", "$events", "$calls", "$Nb_active_paying_account", "$Nb_active_paying_store", "$Nb_warning", "$Nb_renewal",
				"$revenue", "$renewal_revenue", "$upsell_revenue").stream().map(user::get).toList();
	}
}
