package ez.metrix.dao;

import static ez.metrix.TestDb.days;
import static ez.metrix.TestDb.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ez.metrix.TestDb;
import ez.metrix.consts.EzLightMetrixConsts;
import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.entity.ViewCrmCustomerLocation;
import ez.metrix.manager.CustomerManager;
import ez.metrix.manager.CustomerTaskManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The filter rules that the jobs' searches rest on, against the local database.
 */
class SearchFilterTest {

	private final CustomerManager customerManager = new CustomerManager();
	private long followed;
	private long dropped;

	@BeforeEach
	void customers() {
		TestDb.clear("tbl_customers", "tbl_customer_followers", "tbl_customer_locations", "tbl_customer_tasks", "tbl_customer_newsfeeds");
		followed = insert("tbl_customers", "customer_code", "C1", "channel_type", "12", "account_id", 1);
		dropped = insert("tbl_customers", "customer_code", "C2", "channel_type", "3", "account_id", 1);
		insert("tbl_customer_followers", "customer_id", followed, "follower_id", 7, "is_default", "1", "disp_status", "1", "reg_dttm", days(-20));
		insert("tbl_customer_followers", "customer_id", dropped, "follower_id", 7, "is_default", "1", "disp_status", "9", "reg_dttm", days(-20));
	}

	private List<ViewCrmCustomer> search(boolean forDrop, String channelType, Long followerId) {
		Long n = -1L;
		Date d = null;
		return forDrop
				? customerManager.getListCustomerForDrop("", n, channelType, "", "", "", "", n, n, n, n, "", "", "", "", "", "", "", "", "", n, followerId, n, n,
						true, n, false, null, n, n, n, n, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d,
						d, d, d, d, d, d, d, d, null, null, null, null, null, null, null, null, null, null, null, 0, 1)
				: customerManager.searchMarketingLead("", n, channelType, "", "", "", "", n, n, n, n, "", "", "", "", "", "", "", "", "", n, followerId, n, n,
						true, n, false, null, n, n, n, n, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d,
						d, d, d, d, d, d, d, d, null, null, null, null, null, null, null, null, null, null, null, 0, 1);
	}

	@Test
	void neutralValuesLeaveFiltersOpenAndSetOnesNarrow() {
		assertEquals(2, search(false, "", -1L).size());
		assertEquals(List.of("C2"), codes(search(false, "3", -1L)));
		assertEquals(List.of("C1"), codes(search(false, "", 7L)));
	}

	@Test
	void phoneLookupMatchesAnyPhoneColumnAndABlankNumberNobody() {
		TestDb.jdbc.update("update tbl_customers set mobile = '0903' where customer_id = ?", dropped);
		assertEquals(List.of("C2"), codes(customerManager.getListCustomerByEmailOrPhone(1L, null, null, "0903", null)));
		assertEquals(List.of("C1"), codes(customerManager.getListCustomerByEmailOrPhone(1L, "C1", null, null, null)));
		assertEquals(List.of(), codes(customerManager.getListCustomerByEmailOrPhone(1L, null, null, "", null)));
	}

	@Test
	void dropSearchListsOnlyCustomersWithAFollower() {
		List<ViewCrmCustomer> list = search(true, "", -1L);
		assertEquals(List.of("C1"), codes(list));
		assertEquals(7L, list.get(0).getFollowerId());
		assertEquals(null, search(false, "3", -1L).get(0).getFollowerId());
	}

	@Test
	void expireScanPicksLocationsInUseOrSuspendedWhosePaidTimeEnded() {
		insert("tbl_customer_locations", "customer_id", followed, "location_name", "in use", "use_status", "1", "current_expire_date", days(-1));
		insert("tbl_customer_locations", "customer_id", followed, "location_name", "suspended", "use_status", "2", "current_expire_date", days(-3));
		insert("tbl_customer_locations", "customer_id", followed, "location_name", "paid ahead", "use_status", "1", "current_expire_date", days(5));
		insert("tbl_customer_locations", "customer_id", dropped, "location_name", "trial", "use_status", "0", "current_expire_date", days(-1));

		List<String> names = new ArrayList<>();
		for (ViewCrmCustomerLocation location : customerManager.scanExpireCustomer(new Date())) {
			names.add(location.getLocationName());
			assertEquals("C1", location.getCustomerCode());
		}
		assertEquals(List.of("in use", "suspended"), names);
	}

	@Test
	void taskDuplicateCountMatchesTheStoredCallStart() throws Exception {
		Date start = new Date(days(-1).getTime() / 1000 * 1000);
		CustomerTask call = new CustomerTask();
		call.setTaskType("3");
		call.setCustomerId(followed);
		call.setCreateId(7L);
		call.setDueDate(start);
		CustomerTaskManager taskManager = new CustomerTaskManager();
		taskManager.insertCustomerTask(EzLightMetrixConsts.EZ_ACCOUNT_ID, call);

		assertEquals(1, taskManager.countCustomerTaskByCreateId(followed, 7L, start));
		assertEquals(1, taskManager.countCustomerTaskByCreateId(null, 7L, start));
		assertEquals(0, taskManager.countCustomerTaskByCreateId(dropped, 7L, start));
		assertEquals(0, taskManager.countCustomerTaskByCreateId(followed, 7L, new Date(start.getTime() + 1000)));
	}

	private static List<String> codes(List<ViewCrmCustomer> customers) {
		List<String> codes = new ArrayList<>();
		for (ViewCrmCustomer customer : customers) {
			codes.add(customer.getCustomerCode());
		}
		return codes;
	}
}
