/*
 * Calls three utility methods directly and checks their output: the CDR request JSON, the
 * Salesforce lead payload reached by reflection, and picking a word between spaces.
 */
package ez.metrix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ez.metrix.utils.format.FormatUtil;
import ez.metrix.utils.salesforce.JSONObjectUtil;
import ez.metrix.utils.string.StringUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The text and payload builders of the utilities.
 */
class UtilsTest {

	@Test
	void cdrRequestWithAnEmptySecretAndNoOptionalFieldIsValidJson() {
		// Only the key is given; the assertion expects the null secret to appear as an empty
		// string in api_secret.
		JSONObject submission = new JSONObject(FormatUtil.convertSubmitRequestCDRToJson("key", null, null, null, null, null, null, null))
				.getJSONObject("submission");
		assertEquals("key ", submission.getString("api_key") + " " + submission.getString("api_secret"));
	}

	@Test
	void leadPayloadCarriesTheExpireStatusAndSuspendDate() throws Exception {
		// The method is looked up by name among the public methods, and every argument is left
		// null except the three positions set below.
		Method create = Arrays.stream(JSONObjectUtil.class.getMethods()).filter(m -> m.getName().equals("createLeadJSONObject")).findFirst().get();
		Object[] args = new Object[create.getParameterCount()];
		args[0] = true;
		args[52] = "2"; // expireStatus
		args[53] = new Date(0); // suspendDate
		JSONObject lead = (JSONObject) create.invoke(null, args);
		// The expected suspend date is Joda's string form of epoch 0 in the default time zone.
		assertEquals("2 " + new DateTime(0), lead.getString("ExpireStatus__c") + " " + lead.getString("SuspendDate__c"));
	}

	@Test
	void wordsAreTakenBetweenSpacesUpToTheLast() {
		// Word indexes start at 0; index 2 picks the last word, which has no space after it.
		assertEquals("b", StringUtils.getStringBetweenSpace("a b c", 1));
		assertEquals("c", StringUtils.getStringBetweenSpace("a b c", 2));
	}
}
