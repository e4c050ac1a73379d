/*
 * Exercises DAO beans taken from the shared Spring context with no manager in front: loyalty
 * program counts, customer state CRUD, two concurrent writes through one DAO bean, the customer
 * project lifecycle and post feedback. Each test clears the tables it writes, seeds rows with
 * TestDb, calls the DAO and checks the outcome through the DAO's own reads or through direct SQL.
 * The concurrency test also holds a row lock on a second connection to force one write to wait in
 * the database.
 */
package ez.metrix.dao;

import static ez.metrix.TestDb.days;
import static ez.metrix.TestDb.insert;
import static ez.metrix.TestDb.jdbc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ez.metrix.TestDb;
import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.entity.CustomerPost;
import ez.metrix.entity.CustomerState;
import ez.metrix.entity.ViewCrmCustomerProject;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.manager.BaseManager;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

/**
 * The DAOs that no manager wraps, through their beans: what each writes comes back through its
 * reads.
 */
class UnmanagedDaoTest {

	private static final Long ACCOUNT = EzLightMetrixConsts.EZ_ACCOUNT_ID;

	/**
	 * Looks beans up by name in BaseManager.context, so the test uses the instance the context
	 * builds rather than one made with new.
	 */
	private static <T> T bean(String name, Class<T> type) {
		return BaseManager.context.getBean(name, type);
	}

	@Test
	void loyaltyCountsOnlyProgramsOfAccountsInUse() throws Exception {
		TestDb.clear("tbl_loyalty_programs", "tbl_accounts");
		long inUse = insert("tbl_accounts", "account_no", "10001", "use_status", "1");
		long stopped = insert("tbl_accounts", "account_no", "10002", "use_status", "2");
		// Against this first program, the second differs only in disp_status and the third only in
		// its account's use_status; the expected 1 and 2 below depend on these differences.
		insert("tbl_loyalty_programs", "account_id", inUse, "disp_status", "1");
		insert("tbl_loyalty_programs", "account_id", inUse, "disp_status", "9");
		insert("tbl_loyalty_programs", "account_id", stopped, "disp_status", "1");
		ILoyaltyProgramDAO dao = bean("LoyaltyProgramDAO", ILoyaltyProgramDAO.class);
		assertEquals(1, dao.countNumOfUsingLoyatly());
		assertEquals(2, dao.getTotalLoyatly());
	}

	@Test
	void customerStateIsInsertedUpdatedListedAndDeleted() throws Exception {
		TestDb.clear("tbl_customer_states");
		ICustomerStateDAO dao = bean("CustomerStateDAO", ICustomerStateDAO.class);
		CustomerState state = new CustomerState();
		state.setStateName("Met");
		state.setDispStatus("1");
		state.setAccountNo("10001");
		// insertCustomerState returns the new id, which the update, get and delete calls below
		// need on the same object.
		state.setCustomerStateId(dao.insertCustomerState(ACCOUNT, state));
		state.setStateName("Signed");
		assertEquals(1, dao.updateCustomerState(ACCOUNT, state));

		assertEquals("Signed", dao.getCustomerState(ACCOUNT, state.getCustomerStateId()).getStateName());
		assertEquals(1, dao.getListCustomerState(ACCOUNT, "Signed", "1", "state_name", "asc", 10, 1).size());
		// Blank name and status filters still count the row; after the delete, null filters are
		// expected to count 0.
		assertEquals(1, dao.getTotalRecordListCustomerState(ACCOUNT, "", ""));
		assertEquals(List.of("Signed"), List.of(dao.getListCustomerState().get(0).getStateName()));
		assertEquals(1, dao.deleteCustomerState(ACCOUNT, state.getCustomerStateId()));
		assertEquals(0, dao.getTotalRecordListCustomerState(ACCOUNT, null, null));
	}

	/**
	 * Two writes on one DAO bean at once: the first waits on a row that another connection holds,
	 * the second arrives meanwhile. Each must commit its own transaction.
	 */
	@Test
	void concurrentWritesOnOneDaoEachCommitTheirOwnTransaction() throws Exception {
		TestDb.clear("tbl_customer_states");
		ICustomerStateDAO dao = bean("CustomerStateDAO", ICustomerStateDAO.class);
		CustomerState first = new CustomerState();
		first.setCustomerStateId(insert("tbl_customer_states", "state_name", "Met", "account_id", ACCOUNT));
		first.setStateName("First");
		CustomerState second = new CustomerState();
		second.setCustomerStateId(insert("tbl_customer_states", "state_name", "Met", "account_id", ACCOUNT));
		second.setStateName("Second");
		// A separate connection from the dataSource bean, with autocommit off, holds a row lock
		// until the rollback below.
		try (Connection lock = BaseManager.context.getBean("dataSource", DataSource.class).getConnection()) {
			lock.setAutoCommit(false);
			// SELECT ... FOR UPDATE locks only the first state's row; the second row stays free.
			lock.createStatement().executeQuery("select * from tbl_customer_states where customer_state_id = " + first.getCustomerStateId() + " for update");
			// The first update runs on the common pool and blocks on that row lock.
			CompletableFuture<Integer> waiting = CompletableFuture.supplyAsync(() -> update(dao, first));
			// Polls the database's process list until an update on tbl_customer_states appears, so
			// the first write is known to be waiting in the database before the second one starts.
			while (jdbc.queryForObject("select count(*) from information_schema.processlist where info like 'update tbl_customer_states%'", Integer.class) == 0) {
				Thread.sleep(20);
			}
			Thread other = new Thread(() -> update(dao, second));
			other.start();
			// BLOCKED means the thread waits to enter a Java monitor, not on the database; the
			// loop also stops if the thread has already finished.
			while (other.isAlive() && other.getState() != Thread.State.BLOCKED) {
				Thread.sleep(20);
			}
			// Rolling back releases the row lock so the first update can finish; the lock
			// connection wrote nothing to undo.
			lock.rollback();
			// get rethrows a failure of the first update; a failure in the other thread would only
			// end that thread, so the final names check covers it.
			assertEquals(1, waiting.get());
			other.join();
		}
		// Both new names, read back in id order, are expected once both writes are done.
		assertEquals(List.of("First", "Second"), jdbc.queryForList("select state_name from tbl_customer_states order by customer_state_id", String.class));
	}

	/**
	 * Wraps the DAO's checked exception so the call fits the Supplier and Runnable lambdas above.
	 */
	private static int update(ICustomerStateDAO dao, CustomerState state) {
		try {
			return dao.updateCustomerState(ACCOUNT, state);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void customerProjectRoundTripAndWinSignsTheCustomer() throws Exception {
		TestDb.clear("tbl_customers", "tbl_customer_projects", "tbl_customer_project_statistics", "tbl_customer_followers", "tbl_customer_posts",
				"tbl_customer_newsfeeds", "tbl_users");
		// The customer starts at state 2; the winning update below is expected to change it.
		long customer = insert("tbl_customers", "customer_code", "C1", "customer_state_id", 2, "account_id", ACCOUNT);
		insert("tbl_users", "user_name", "an", "user_full_name", "An Le", "account_id", ACCOUNT);
		ICustomerProjectDAO dao = bean("CustomerProjectDAO", ICustomerProjectDAO.class);
		ViewCrmCustomerProject project = new ViewCrmCustomerProject();
		project.setCustomerId(customer);
		project.setProjectName("POS for 3 stores");
		project.setProjectType("1");
		project.setProjectValue(1000L);
		project.setProbabilityPercent(50L);
		project.setStageId(1L);
		// Yesterday at 00:15 local time, so the read-back stage string can be checked for its time
		// part.
		project.setStageDate1(Date.from(LocalDate.now().minusDays(1).atTime(0, 15).atZone(ZoneId.systemDefault()).toInstant()));
		project.setProjectStateId(EzLightMetrixConsts.PROJECT_OPEN);
		project.setDispStatus("1");
		project.setFollowerId(7L);
		project.setFollowerUser("an");
		project.setRegUser("an");
		// The returned id is kept on the project so the later update and delete act on the same
		// row.
		project.setCustomerProjectId(dao.insertCustomerProject(ACCOUNT, project));
		Long id = project.getCustomerProjectId();

		ViewCrmCustomerProjectContract read = dao.getCustomerProject(ACCOUNT, id);
		assertEquals("an", read.getFollowerUser());
		assertTrue(read.getStageString1().endsWith(" 00:15:00"), read.getStageString1());
		assertEquals(0L, read.getNumOfNote());
		assertEquals(1, dao.getListCustomerProject(ACCOUNT, "POS", "1", 2L, "2", 1L, null, null, customer, -1L, days(-1), days(1), "an", "an", -1L,
				"1", "project_name", "asc", 10, 1).size());
		assertEquals(1, dao.getTotalRecordCustomerProject(ACCOUNT, "POS", "1", 2L, "2", 1L, null, null, customer, -1L, null, null, "", "an", -1L, ""));
		// Value 1000 at 50 percent gives the expected 500.0, this being the only project in the
		// table.
		assertEquals(500.0, dao.getCustomerProjectValue(ACCOUNT, 1L, "1", 2L, "an", "an", -1L).getAmount().doubleValue());

		// Moves the account's stage 1 projects to stage 2; the next call is expected to copy
		// stage_date1 into stage_date2 for stage 2, which the equal stage strings check.
		assertEquals(1, dao.updateCustomerProjectStage(ACCOUNT, 1L, 2L));
		assertEquals(1, dao.updateCustomerProjectStageDate(ACCOUNT, 2L, "stage_date1", "stage_date2"));
		assertEquals(dao.getCustomerProject(ACCOUNT, id).getStageString1(), dao.getCustomerProject(ACCOUNT, id).getStageString2());

		// Updating with project state 1 and a won date is expected to set the customer to
		// CUSTOMER_CONTRACT_SIGN and to write newsfeed rows of types 18 then 5.
		project.setStageId(2L);
		project.setProjectStateId(1L);
		project.setWonDate(days(0));
		project.setFollowerId(8L);
		project.setFollowerUser("bo");
		project.setUpdUser("an");
		assertEquals(1, dao.updateCustomerProject(ACCOUNT, project));
		read = dao.getCustomerProject(ACCOUNT, id);
		assertEquals("bo", read.getFollowerUser());
		assertEquals(1L, read.getProjectStateId());
		assertEquals(EzLightMetrixConsts.CUSTOMER_CONTRACT_SIGN,
				jdbc.queryForObject("select customer_state_id from tbl_customers where customer_id = ?", Long.class, customer));
		assertEquals(List.of("18", "5"), jdbc.queryForList("select newsfeed_type from tbl_customer_newsfeeds order by newsfeed_id", String.class));

		// Deletion is scoped by account: account 2 removes nothing, while the project's own
		// account removes the row and leaves no follower rows.
		assertEquals(0, dao.deleteCustomerProject(2L, id));
		assertEquals(1, dao.deleteCustomerProject(ACCOUNT, id));
		assertEquals(0, dao.getTotalRecordCustomerProject(ACCOUNT, "", "", null, "", -1L, null, null, -1L, -1L, null, null, "", "", -1L, ""));
		assertEquals(0, jdbc.queryForObject("select count(*) from tbl_customer_followers", Integer.class));
	}

	@Test
	void postFeedbackWritesThePostItsNewsfeedAndCountsANote() throws Exception {
		TestDb.clear("tbl_customer_posts", "tbl_customer_newsfeeds", "tbl_customer_project_statistics");
		// The statistics row for project 40 must exist before the call, since its num_of_note is
		// expected to read 1 afterwards.
		insert("tbl_customer_project_statistics", "customer_project_id", 40, "customer_id", 5);
		CustomerPost post = new CustomerPost();
		post.setTitle("Feedback");
		post.setDescription("Fast setup");
		post.setPostId(7L);
		post.setCustomerId(5L);
		post.setCustomerProjectId(40L);
		Long postId = bean("CustomerPostDAO", ICustomerPostDAO.class).insertCustomerPostFeedback(ACCOUNT, post);

		// The join checks that the newsfeed row points at the new post id and that the post kept
		// its title.
		assertEquals("21", jdbc.queryForObject("select n.newsfeed_type from tbl_customer_newsfeeds n join tbl_customer_posts p"
				+ " on p.customer_post_id = n.customer_post_id where p.customer_post_id = ? and p.title = 'Feedback'", String.class, postId));
		assertEquals(1, jdbc.queryForObject("select num_of_note from tbl_customer_project_statistics", Integer.class));
	}
}
