/*
 * Drives managers that no job reaches through their main write and read paths on the local
 * database: sale KPI lookups and upserts, HubSpot link tables for activities, customers and books,
 * user groups, customer followers, contacts, attachments, clients and account data. Each test
 * clears its tables first and seeds rows with TestDb, then checks every write through the same
 * manager's reads or through direct SQL. customerWithFollower sets up a customer whose default
 * follower is 7, which the contact and attachment searches filter on.
 */
package ez.metrix.manager;

import static ez.metrix.TestDb.days;
import static ez.metrix.TestDb.insert;
import static ez.metrix.TestDb.jdbc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ez.metrix.TestDb;
import ez.metrix.dao.exception.DatabaseException;
import ez.metrix.entity.ActivityHubspot;
import ez.metrix.entity.Client;
import ez.metrix.entity.CustomerAttachment;
import ez.metrix.entity.CustomerFollower;
import ez.metrix.entity.CustomerHubspot;
import ez.metrix.entity.CustomerHubspotBook;
import ez.metrix.entity.SaleKpi;
import ez.metrix.entity.SaleKpiNew;
import ez.metrix.entity.UserGroup;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerContactFollower;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * The managers that no job reaches, each through its main round trip against the local database:
 * what it writes comes back through its reads.
 */
class ManagerRoundTripTest {

	private static final Long ACCOUNT = 1L;
	/**
	 * Two days ago cut to a whole multiple of 86,400,000 ms, that is midnight UTC, so that a
	 * stored and reread date can equal it in the book test.
	 */
	private static final Date DAY = new Date(days(-2).getTime() / 86400000L * 86400000L);

	@Test
	void saleKpiPicksThePackedValueByLocationTypeChannelAndPeriod() {
		TestDb.clear("tbl_sale_kpis", "tbl_sale_kpi_news");
		// Each packed entry is a tuple of four numbers, and the expected results match its last
		// number: calls passing 2L, "12" and 3 expect the 9 of (2,12,3,9), and 2L, "0" and 3 the 7
		// of (2,0,3,7).
		insert("tbl_sale_kpis", "user_id", 5, "user_name", "an", "user_group_id", 3, "account_id", ACCOUNT,
				"num_of_register", "(1,0,3,12);(2,0,3,7);(2,12,3,9);(2,0,4,1)", "num_of_book", "(0,0,3,4)");
		// This row belongs to account 2, so account 1's unfiltered call below counts only the rows
		// of an and cy.
		insert("tbl_sale_kpis", "user_id", 6, "user_name", "bo", "user_group_id", 3, "account_id", 2, "num_of_register", "(2,0,3,8)");
		insert("tbl_sale_kpis", "user_id", 7, "user_name", "cy", "user_group_id", 4, "account_id", ACCOUNT);
		SaleKPIManager manager = new SaleKPIManager();

		SaleKpi kpi = manager.getSaleKpiData(ACCOUNT, "", -1L, -1L, "12", 2L, 3, null, 0, 0).get(0);
		assertEquals("9", kpi.getNumOfRegister());
		assertNull(kpi.getNumOfBook());
		// With "" and -1L in place of "12" and 2L, book gives the 4 of (0,0,3,4), while register,
		// having no tuple beginning (0,0,3), gives null.
		kpi = manager.getSaleKpiData(ACCOUNT, "an", 3L, 5L, "", -1L, 3, null, 0, 0).get(0);
		assertEquals("4", kpi.getNumOfBook());
		assertNull(kpi.getNumOfRegister());
		assertEquals("7", manager.getSaleKpiData(ACCOUNT, "", -1L, -1L, "0", 2L, 3, null, 0, 0).get(0).getNumOfRegister());
		assertEquals(2, manager.getSaleKpiData(ACCOUNT, "", -1L, -1L, "", -1L, 1, null, 0, 0).size());
		// Descending by user_name puts cy before an, so a page holding only an is the second of
		// the two rows.
		List<SaleKpi> page = manager.getSaleKpiData(ACCOUNT, "", -1L, -1L, "", -1L, 1, "order by user_name desc", 1, 2);
		assertEquals(List.of("an"), page.stream().map(SaleKpi::getUserName).toList());

		SaleKpiNew kpiNew = new SaleKpiNew();
		kpiNew.setDate(DAY);
		kpiNew.setUserName("an");
		kpiNew.setData("{\"book\":1}");
		kpiNew.setAccountId(ACCOUNT);
		// A second insert for the same day, user and account is expected to replace the data
		// rather than add a row, and it still returns 1.
		assertEquals(1L, manager.insertSaleKpiNew(kpiNew));
		kpiNew.setData("{\"book\":2}");
		assertEquals(1L, manager.insertSaleKpiNew(kpiNew));
		assertEquals(List.of("{\"book\":2}"), jdbc.queryForList("select data from tbl_sale_kpi_news where user_name = 'an'", String.class));
	}

	@Test
	void activityHubspotLinkIsSynchronizedOnceAndReadByTask() throws Exception {
		TestDb.clear("tbl_activity_hubspots");
		ActivityHubspotManager activities = new ActivityHubspotManager();
		ActivityHubspot activity = new ActivityHubspot();
		activity.setTaskId(10L);
		activity.setHubspotId(99L);
		activity.setAccountId(ACCOUNT);
		activity.setUpdUser("sync");
		// Synchronizing the same task twice must leave one row, as the single upd_user value below
		// shows.
		activities.synchronizeActivityHubspot(activity);
		activities.synchronizeActivityHubspot(activity);
		activity.setUpdUser("again");
		activities.updateActivityHubspot(activity);
		assertEquals(99L, activities.getActivityHubspotByTaskId(10L).getHubspotId());
		// An unknown task gives an empty object, not null; only its id is null.
		assertNull(activities.getActivityHubspotByTaskId(11L).getActivityHubspotId());
		assertEquals(List.of("again"), jdbc.queryForList("select upd_user from tbl_activity_hubspots", String.class));
	}

	@Test
	void customerHubspotLinkIsSynchronizedOnceAndReadBothWays() throws Exception {
		TestDb.clear("tbl_customer_hubspots");
		CustomerHubspotManager customers = new CustomerHubspotManager();
		CustomerHubspot customer = new CustomerHubspot();
		customer.setCustomerId(5L);
		customer.setHubspotId(77L);
		customer.setUpdUser("sync");
		customers.synchronizeCustomerHubspot(customer);
		// A second synchronize of the same pair leaves one link, as the getAllHubspotCustomer size
		// of 1 shows.
		customers.synchronizeCustomerHubspot(customer);
		customer.setUpdUser("again");
		customers.updateCustomerHubspot(customer);
		assertEquals(5L, customers.getCustomerHubspotByHubspotId(77L).getCustomerId());
		assertEquals(77L, customers.getCustomerHubspotByCustomerId(5L).getHubspotId());
		assertEquals(1, customers.getAllHubspotCustomer().size());
		assertEquals(List.of("again"), jdbc.queryForList("select upd_user from tbl_customer_hubspots", String.class));
	}

	@Test
	void customerHubspotBookIsUpsertedByAccountEmailAndDate() throws Exception {
		TestDb.clear("tbl_customer_hubspot_books");
		CustomerHubspotBookManager books = new CustomerHubspotBookManager();
		CustomerHubspotBook book = new CustomerHubspotBook();
		book.setDate(DAY);
		book.setEmail("a@b.vn");
		book.setData("1");
		book.setAccountId(ACCOUNT);
		// Books are keyed by account, email and date: the second call with new data updates the
		// row, and the same book under account 2 below makes a separate one.
		books.synchronizeCustomerHubspotBook(book);
		book.setData("2");
		books.synchronizeCustomerHubspotBook(book);
		List<CustomerHubspotBook> list = books.getListCustomerHubspotBook(ACCOUNT, days(-3), days(0));
		assertEquals(1, list.size());
		assertEquals("2", list.get(0).getData());
		assertEquals(DAY, list.get(0).getDate());
		book.setAccountId(2L);
		books.synchronizeCustomerHubspotBook(book);
		assertEquals(1, books.getListCustomerHubspotBook(2L, days(-3), days(0)).size());
		assertEquals(1, books.getListCustomerHubspotBook(ACCOUNT, days(-3), days(0)).size());
	}

	@Test
	void aFailedBookWriteReachesTheCaller() {
		CustomerHubspotBook book = new CustomerHubspotBook();
		// 70,000 characters of data are expected to make the write fail, and the manager must pass
		// that failure on as DatabaseException.
		book.setData("x".repeat(70000));
		assertThrows(DatabaseException.class, () -> new CustomerHubspotBookManager().synchronizeCustomerHubspotBook(book));
	}

	@Test
	void userGroupIsInsertedUpdatedListedAndDeleted() throws Exception {
		TestDb.clear("tbl_user_groups");
		UserGroupManager manager = new UserGroupManager();
		UserGroup group = new UserGroup();
		group.setGroupName("Sales");
		group.setDispStatus("1");
		// insertUserGroup returns the new id that every later call on this group uses.
		group.setUserGroupId(manager.insertUserGroup(ACCOUNT, group));
		group.setGroupName("Sales HN");
		assertEquals(1, manager.updateUserGroup(ACCOUNT, group));

		assertEquals("Sales HN", manager.getUserGroup(ACCOUNT, group.getUserGroupId()).getGroupName());
		assertEquals(group.getUserGroupId(), manager.getListUserGroup(ACCOUNT, "Sales HN", "group_name", "desc", 10, 1).get(0).getUserGroupId());
		assertEquals(1, manager.getTotalRecordListUserGroup(ACCOUNT, ""));
		assertEquals(1, manager.deleteUserGroup(ACCOUNT, group.getUserGroupId()));
		assertEquals(0, manager.getTotalRecordListUserGroup(ACCOUNT, null));
	}

	@Test
	void customerFollowerIsInsertedOnceUpdatedDroppedAndDeleted() throws Exception {
		TestDb.clear("tbl_customer_followers", "tbl_customer_projects");
		// A project of customer 5 in state 2, so the drop below can be checked to reset its
		// project_state_id to 0.
		long project = insert("tbl_customer_projects", "customer_id", 5, "project_state_id", 2, "account_id", ACCOUNT);
		CustomerFollowerManager manager = new CustomerFollowerManager();
		CustomerFollower follower = new CustomerFollower();
		follower.setCustomerId(5L);
		follower.setFollowerId(7L);
		follower.setFollowerUser("an");
		follower.setIsDefault("1");
		follower.setDispStatus("1");
		follower.setCustomerFollowerId(manager.insertCustomerFollower(ACCOUNT, follower));
		// A second insert for the same customer and follower returns 0 and adds no row.
		assertEquals(0L, manager.insertCustomerFollower(ACCOUNT, follower));
		// No transaction may stay bound to the test thread after the rejected insert.
		assertFalse(TransactionSynchronizationManager.isActualTransactionActive());
		follower.setDescription("main");
		assertEquals(1, manager.updateCustomerFollower(ACCOUNT, follower));
		assertEquals("main", manager.getListCustomerFollower(ACCOUNT, 5L, -1L, -1L, "an", "1").get(0).getDescription());

		// Dropping marks the follower with disp_status 9 rather than removing it, and sets the
		// customer's project to state 0.
		assertEquals(1, manager.dropCustomerFollowerByCustomerId(ACCOUNT, 5L));
		assertEquals("9", manager.getListCustomerFollower(ACCOUNT, 5L, null, null, null, null).get(0).getDispStatus());
		assertEquals(0L, jdbc.queryForObject("select project_state_id from tbl_customer_projects where customer_project_id = ?", Long.class, project));
		// Only the delete removes the row, so the list with null filters is then empty.
		assertEquals(1, manager.deleteCustomerFollower(ACCOUNT, follower.getCustomerFollowerId()));
		assertEquals(0, manager.getListCustomerFollower(ACCOUNT, 5L, null, null, null, null).size());
	}

	@Test
	void customerContactComesBackWithItsCustomersFollower() throws Exception {
		// Clears customers and followers itself, so the contact's customer has follower 7 before
		// the contact table is cleared.
		long customer = customerWithFollower();
		TestDb.clear("tbl_customer_contacts");
		CustomerContactManager manager = new CustomerContactManager();
		ViewCrmCustomerContactFollower contact = new ViewCrmCustomerContactFollower();
		contact.setCustomerId(customer);
		contact.setContactName("Binh");
		contact.setContactPhone("0901");
		contact.setDispStatus("1");
		contact.setCustomerContactId(manager.insertCustomerContact(ACCOUNT, contact));
		contact.setContactName("Binh Tran");
		assertEquals(1, manager.updateCustomerContact(ACCOUNT, contact));

		assertEquals(7L, manager.getCustomerContact(ACCOUNT, contact.getCustomerContactId()).getFollowerId());
		// -1L fills the id filters the test leaves open; follower 7 is the one id filter set.
		Long n = -1L;
		assertEquals("Binh Tran", manager.getListCustomerContact(ACCOUNT, "Tran", customer, null, null, n, 7L, n, n, n, days(-1), days(1), "1",
				"contact_name", "asc", 10, 1).iterator().next().getContactName());
		assertEquals(1, manager.getTotalRecordListCustomerContact(ACCOUNT, "", n, null, null, n, 7L, n, n, n, null, null, ""));
		// Searching by the contact's phone, 0901, finds it without a name filter.
		assertEquals(1, manager.getListCustomerContactByPhone(ACCOUNT, "0901").size());
		assertEquals(1, manager.deleteCustomerContact(ACCOUNT, contact.getCustomerContactId()));
		assertNull(manager.getCustomerContact(ACCOUNT, contact.getCustomerContactId()));
	}

	@Test
	void customerAttachmentIsFoundByFollowerAndTask() throws Exception {
		long customer = customerWithFollower();
		TestDb.clear("tbl_customer_attachments");
		CustomerAttachmentManager manager = new CustomerAttachmentManager();
		CustomerAttachment attachment = new CustomerAttachment();
		attachment.setCustomerId(customer);
		attachment.setAttachmentName("call");
		attachment.setFileType("4");
		attachment.setTaskId(30L);
		attachment.setCreateId(8L);
		attachment.setAttachmentId(manager.insertCustomerAttachment(ACCOUNT, attachment));
		attachment.setAttachmentName("call 0901");
		assertEquals(1, manager.updateCustomerAttachment(ACCOUNT, attachment));

		assertEquals("call 0901", manager.getCustomerAttachment(ACCOUNT, attachment.getAttachmentId()).getAttachmentName());
		Long n = -1L;
		assertEquals(attachment.getAttachmentId(), manager.getListCustomerAttachment(ACCOUNT, "0901", customer, n, 8L, 7L, days(-1), days(1),
				"reg_dttm", "desc", 10, 1).iterator().next().getAttachmentId());
		// Follower 6 is not the customer's follower, so the total is 0.
		assertEquals(0, manager.getTotalRecordListCustomerAttachment(ACCOUNT, "", n, n, n, 6L, null, null));
		assertEquals(1, manager.getCustomerAttachmentByTaskId(ACCOUNT, 30L).size());
		assertEquals(1, manager.deleteCustomerAttachment(ACCOUNT, attachment.getAttachmentId()));
		assertNull(manager.getCustomerAttachment(ACCOUNT, attachment.getAttachmentId()));
	}

	@Test
	void clientIsSavedOncePerDeviceAndLeavesTheListsWhenDisabled() throws Exception {
		TestDb.clear("tbl_clients");
		ClientManager manager = new ClientManager();
		Client client = new Client();
		client.setDeviceId("dev-1");
		client.setDeviceToken("t1");
		client.setUserId(7L);
		// saveClient returns the device id, and a second save for the same device updates its
		// token rather than adding a row.
		assertEquals("dev-1", manager.saveClient(ACCOUNT, client));
		client.setDeviceToken("t2");
		manager.saveClient(ACCOUNT, client);
		List<Client> list = manager.getListClient(ACCOUNT, "dev-1", 7L);
		assertEquals(1, list.size());
		assertEquals("t2", list.get(0).getDeviceToken());

		// Until updateClientEndPoint sets one, the client counts as lacking an endpoint.
		assertEquals(1, manager.getListClientNotHasEndPoint(ACCOUNT, null, null).size());
		assertEquals(1, manager.updateClientEndPoint(ACCOUNT, "dev-1", "arn:1"));
		assertEquals(0, manager.getListClientNotHasEndPoint(ACCOUNT, null, null).size());
		client.setDeviceEndPoint("arn:2");
		client.setDispStatus("1");
		assertEquals(1, manager.updateClient(ACCOUNT, client));
		assertEquals("arn:2", manager.getListClient(ACCOUNT, null, null).get(0).getDeviceEndPoint());
		// updateClientDispStatus takes the client out of getListClient's results.
		assertEquals(1, manager.updateClientDispStatus(ACCOUNT, "dev-1"));
		assertEquals(0, manager.getListClient(ACCOUNT, null, null).size());
	}

	@Test
	void accountReadsItsParamsAndServicesAndInsertsACustomer() {
		TestDb.clear("tbl_ez_params", "tbl_services", "tbl_customers");
		insert("tbl_ez_params", "param_name", "trialDays", "param_value", "14");
		insert("tbl_services", "service_name", "Pro");
		AccountManager manager = new AccountManager();
		assertEquals("14", manager.getEzParams().get(0).getParamValue());
		assertEquals("Pro", manager.getAllService().get(0).getServiceName());

		ViewCrmCustomer customer = new ViewCrmCustomer();
		customer.setCustomerCode("C9");
		customer.setCustomerFullName("Quan Pho");
		customer.setAccountId(ACCOUNT);
		customer.setMobile("0909000009");
		customer.setChannelType("12");
		customer.setCompanyName("Pho Co");
		customer.setSubscriberId(3L);
		Long id = manager.insertCustomer(customer);
		assertEquals("C9", jdbc.queryForObject("select customer_code from tbl_customers where customer_id = ? and disp_status = '1'", String.class, id));
		// Found by mobile through CustomerManager's fifth argument, the customer must carry the
		// channel, company and subscriber set before the insert.
		ViewCrmCustomer found = new CustomerManager().getListCustomerByEmailOrPhone(ACCOUNT, null, null, null, "0909000009").get(0);
		assertEquals(id + " 12 Pho Co 3", found.getCustomerId() + " " + found.getChannelType() + " " + found.getCompanyName() + " " + found.getSubscriberId());
	}

	/** A customer of the account whose default follower is user 7. */
	private static long customerWithFollower() {
		// Clears its own tables so each caller starts from exactly one customer and one follower
		// row.
		TestDb.clear("tbl_customers", "tbl_customer_followers");
		long customer = insert("tbl_customers", "customer_code", "C1", "account_id", ACCOUNT);
		insert("tbl_customer_followers", "customer_id", customer, "follower_id", 7, "is_default", "1", "disp_status", "1");
		return customer;
	}
}
