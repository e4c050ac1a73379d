/*
 * Checks the customer search by email or phone against tbl_customers: a number finds the customer
 * whose mobile holds it, passing "C1" as the second argument returns C1, and a blank number
 * returns nobody rather than everyone.
 */
package ez.metrix.dao;

import static ez.metrix.TestDb.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ez.metrix.TestDb;
import ez.metrix.entity.ViewCrmCustomer;
import ez.metrix.manager.CustomerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The filter rules that the jobs' searches rest on, against the local database.
 */
class SearchFilterTest {

	private final CustomerManager customerManager = new CustomerManager();
	private long dropped;

	@BeforeEach
	void customers() {
		TestDb.clear("tbl_customers");
		insert("tbl_customers", "customer_code", "C1", "channel_type", "12", "account_id", 1);
		// Only C2's generated id is kept, so the test can give just that row a mobile number.
		dropped = insert("tbl_customers", "customer_code", "C2", "channel_type", "3", "account_id", 1);
	}

	@Test
	void phoneLookupMatchesAnyPhoneColumnAndABlankNumberNobody() {
		TestDb.jdbc.update("update tbl_customers set mobile = '0903' where customer_id = ?", dropped);
		assertEquals(List.of("C2"), codes(customerManager.getListCustomerByEmailOrPhone(1L, null, null, "0903", null)));
		assertEquals(List.of("C1"), codes(customerManager.getListCustomerByEmailOrPhone(1L, "C1", null, null, null)));
		// An empty string is not taken as "no filter": it matches neither row.
		assertEquals(List.of(), codes(customerManager.getListCustomerByEmailOrPhone(1L, null, null, "", null)));
	}

	private static List<String> codes(List<ViewCrmCustomer> customers) {
		List<String> codes = new ArrayList<>();
		for (ViewCrmCustomer customer : customers) {
			codes.add(customer.getCustomerCode());
		}
		return codes;
	}
}
