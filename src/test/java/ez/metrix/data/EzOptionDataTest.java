/*
 * Fills EzOptionData from the option rows that EzOptionManager reads, and checks that known keys
 * reach their getters, an unknown key is skipped without error, and an option with no row stays
 * null.
 */
package ez.metrix.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ez.metrix.TestDb;
import ez.metrix.manager.EzOptionManager;

import org.junit.jupiter.api.Test;

class EzOptionDataTest {

	@Test
	void optionRowsFillTheirGettersAndUnknownKeysNothing() {
		TestDb.clear("tbl_ez_options");
		TestDb.option("slackSaleUrl", "https://hooks.slack.com/services/T0/B0/sale");
		TestDb.option("ePacificApiKey", "key-1");
		TestDb.option("noSuchOption", "ignored");

		EzOptionData data = new EzOptionData();
		data.convertListParam(new EzOptionManager().getListEzOption());

		assertEquals("https://hooks.slack.com/services/T0/B0/sale", data.getSlackSaleUrl());
		assertEquals("key-1", data.getePacificApiKey());
		assertNull(data.getSlackCsUrl());
	}
}
