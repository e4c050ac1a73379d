/*
 * Formatting helpers for numbers and dates, two hand-built submission bodies, and
 * push-notification payloads for deals and tasks. The number and date helpers build a new
 * formatter on each call, so no formatter is shared between threads. The only shared state is the
 * static ObjectMapper. Each push builder assembles nested maps and turns the inner map into a
 * string with jsonify. It then stores that string under the caller's platform key and serialises
 * again, so the platform value is itself JSON text.
 */
package ez.metrix.utils.format;

import com.fasterxml.jackson.databind.ObjectMapper;

import ez.metrix.entity.CustomerTask;
import ez.metrix.entity.contract.ViewCrmCustomerProjectContract;
import ez.metrix.utils.common.CommonUtil;
import ez.metrix.utils.string.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FormatUtil {

	/**
	 * Shared by every jsonify call; Jackson's ObjectMapper is thread-safe once configured, and it
	 * is not reconfigured here.
	 */
	private final static ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * The pattern uses the default locale's symbols. The boxed Double reaches DecimalFormat's
	 * format(Object), so a null number throws there. That exception, like one from an invalid
	 * pattern, is swallowed and null is returned.
	 */
	public static String doubleToString(Double number, String format) {
		try {
			NumberFormat formatter = new DecimalFormat(format);
			return formatter.format(number);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The primitive float is widened to double and cannot be null, so only a bad pattern yields
	 * null.
	 */
	public static String floatToString(float number, String format) {
		try {
			NumberFormat formatter = new DecimalFormat(format);
			return formatter.format(number);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Unlike the number helpers, nothing is caught here: a null date or an invalid pattern throws
	 * to the caller.
	 */
	public static String dateToString(Date date, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}

	/**
	 * Example: 1234567 with "#,##0" gives "1,234,567" where the default locale groups with commas;
	 * a failure returns null instead of throwing.
	 */
	public static String longToString(Long number, String format) {
		try {
			NumberFormat formatter = new DecimalFormat(format);
			return formatter.format(number);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * No try block, so an invalid pattern's IllegalArgumentException propagates rather than
	 * becoming null.
	 */
	public static String intToString(int number, String format) {
		NumberFormat formatter = new DecimalFormat(format);
		return formatter.format(number);

	}

	public static String bigDecimalToString(BigDecimal number, String format) {
		try {
			NumberFormat formatter = new DecimalFormat(format);
			return formatter.format(number);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * api_key and api_secret always appear. date_range appears only when both dates are present,
	 * and each other field only when StringUtils.isNull rejects it. Every field is written with a
	 * trailing comma so the next one can follow.
	 */
	public static String convertSubmitRequestCDRToJson(String apiKey,
			String apiSecret, String fromDate, String toDate, String cidName,
			String source, String destination, String hangupCause) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"submission\"");
		sb.append(":");
		sb.append("{\"api_key\"");
		sb.append(":\"");
		sb.append(apiKey);
		sb.append("\",");
		sb.append("\"api_secret\"");
		sb.append(":\"");
		// A null secret is written as an empty string.
		sb.append(apiSecret == null ? "" : apiSecret);
		sb.append("\",");
		if (!StringUtils.isNull(fromDate) && !StringUtils.isNull(toDate)) {
			sb.append("\"date_range\"");
			sb.append(":{");
			sb.append("\"from\"");
			sb.append(":\"");
			sb.append(fromDate);
			sb.append("\",");
			sb.append("\"to\"");
			sb.append(":\"");
			sb.append(toDate);
			sb.append("\"}");
			sb.append(",");
		}
		if (!StringUtils.isNull(cidName)) {
			sb.append("\"cid_name\"");
			sb.append(":\"");
			sb.append(cidName);
			sb.append("\",");
		}
		if (!StringUtils.isNull(source)) {
			sb.append("\"source\"");
			sb.append(":\"");
			sb.append(source);
			sb.append("\",");
		}
		if (!StringUtils.isNull(destination)) {
			sb.append("\"destination\"");
			sb.append(":\"");
			sb.append(destination);
			sb.append("\",");
		}
		if (!StringUtils.isNull(hangupCause)) {
			sb.append("\"hangup_cause\"");
			sb.append(":\"");
			sb.append(hangupCause);
			sb.append("\",");
		}
		// Each branch drops exactly one character, the comma left by the last field written.
		// Example: apiKey "k" with every optional value absent gives
		// {"submission":{"api_key":"k","api_secret":""}}.
		if (sb.toString().endsWith("\"\",")) {
			sb = new StringBuilder(sb.toString().substring(0,
					sb.toString().length() - 1));
		} else if (sb.toString().endsWith("\",")) {
			sb = new StringBuilder(sb.toString().substring(0,
					sb.toString().length() - 1));
		} else if (sb.toString().endsWith(",")) {
			sb = new StringBuilder(sb.toString().substring(0,
					sb.toString().length() - 1));
		}

		sb.append("}");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * The shape is fixed with no optional fields, so the last value is written without a comma and
	 * nothing needs trimming.
	 */
	public static String convertSubmitRequestCallIdToJson(String apiKey,
			String apiSecret, String callId) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"submission\"");
		sb.append(":");
		sb.append("{\"api_key\"");
		sb.append(":\"");
		sb.append(apiKey);
		sb.append("\",");
		sb.append("\"api_secret\"");
		sb.append(":\"");
		sb.append(apiSecret == null ? "" : apiSecret);
		sb.append("\",");
		sb.append("\"call_id\"");
		sb.append(":\"");
		sb.append(callId);
		sb.append("\"");
		sb.append("}");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * The body is the deal-value label, the formatted value, " - ", then the customer code and
	 * name; the title is the end-date label plus the project name. Example for platform P:
	 * {"P":"{\"aps\":{...}}"}, with HashMap keys in any order.
	 */
	public static String getPushNotificationDealMessage(
			ViewCrmCustomerProjectContract customerProject, String platform) {
		Map<String, Object> appleMessageAlert = new HashMap<String, Object>();
		Map<String, Object> appleMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMapDefault = new HashMap<String, Object>();
		CommonUtil util = new CommonUtil();
		Properties properties = util.getProperties();

		StringBuilder sbBody = new StringBuilder();
		sbBody.append(properties.get("msg_lbl_deal_value"));
		sbBody.append(" ");
		if (customerProject.getProjectValue() != null) {
			// Grouping commas become dots, so 1234567 gives "1,234,567" and then "1.234.567". The
			// null check stops longToString from returning null, which replace would fail on.
			sbBody.append(FormatUtil.longToString(
					customerProject.getProjectValue(), "#,##0").replace(",",
					"."));
		}
		sbBody.append(" - ");
		// The customer code is shown only alongside a full name; with no name, the body ends at "
		// - ".
		if (!StringUtils.isNull(customerProject.getCustomerFullName())) {
			if (!StringUtils.isNull(customerProject.getCustomerCode())) {
				sbBody.append(customerProject.getCustomerCode());
				sbBody.append(" ");
			}
			sbBody.append(customerProject.getCustomerFullName());
		}

		String title = properties.get("msg_lbl_deal_end_date") + " "
				+ customerProject.getProjectName();

		appleMessageAlert.put("body", sbBody.toString());
		appleMessageAlert.put("title", title);
		appMessageMap.put("alert", appleMessageAlert);
		appMessageMap.put("badge", "1");
		appMessageMap.put("dealId",
				String.valueOf(customerProject.getCustomerProjectId()));
		appMessageMap.put("sound", "default");
		appleMessageMap.put("aps", appMessageMap);
		// The inner payload is serialised first, so the platform key maps to a JSON string and not
		// a nested object.
		appMessageMapDefault.put(platform, jsonify(appleMessageMap));
		return jsonify(appMessageMapDefault);
	}

	/**
	 * The body is the customer code, then " - " and the full name, then a CRLF if anything came
	 * before, then the description or, failing that, the task name. Example: code "C1", no name
	 * and description "Call back" give "C1\r\nCall back".
	 */
	public static String getPushNotificationMessage(CustomerTask task,
			String platform) {
		Map<String, Object> appleMessageAlert = new HashMap<String, Object>();
		Map<String, Object> appleMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMapDefault = new HashMap<String, Object>();
		StringBuilder sbBody = new StringBuilder();
		if (!StringUtils.isNull(task.getCustomerCode())) {
			sbBody.append(task.getCustomerCode());
		}

		if (!StringUtils.isNull(task.getCustomerFullName())) {
			sbBody.append(" - ");
			sbBody.append(task.getCustomerFullName());
		}

		// With neither code nor name, no line break is added and the body starts with the
		// description.
		if (!StringUtils.isNull(sbBody.toString())) {
			sbBody.append("\r\n");
		}

		if (!StringUtils.isNull(task.getDescription())) {
			sbBody.append(task.getDescription());
		} else {
			sbBody.append(task.getTaskName());
		}

		appleMessageAlert.put("body", sbBody.toString());
		appleMessageAlert.put("title", task.getTaskName());
		appMessageMap.put("alert", appleMessageAlert);
		appMessageMap.put("badge", "1");
		appMessageMap.put("taskId", String.valueOf(task.getTaskId()));
		appMessageMap.put("taskType", String.valueOf(task.getTaskType()));
		appMessageMap.put("sound", "default");
		appleMessageMap.put("aps", appMessageMap);
		appMessageMapDefault.put(platform, jsonify(appleMessageMap));
		return jsonify(appMessageMapDefault);
	}

	/**
	 * Same payload as getPushNotificationDealMessage, except that the inner map sits under GCM
	 * rather than aps.
	 */
	public static String getPushNotificationDealMessageForAndroid(
			ViewCrmCustomerProjectContract customerProject, String platform) {
		Map<String, Object> appleMessageAlert = new HashMap<String, Object>();
		Map<String, Object> appleMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMapDefault = new HashMap<String, Object>();

		CommonUtil util = new CommonUtil();
		Properties properties = util.getProperties();

		StringBuilder sbBody = new StringBuilder();
		sbBody.append(properties.get("msg_lbl_deal_value"));
		sbBody.append(" ");
		if (customerProject.getProjectValue() != null) {
			sbBody.append(FormatUtil.longToString(
					customerProject.getProjectValue(), "#,##0").replace(",",
					"."));
		}
		sbBody.append(" - ");
		if (!StringUtils.isNull(customerProject.getCustomerFullName())) {
			if (!StringUtils.isNull(customerProject.getCustomerCode())) {
				sbBody.append(customerProject.getCustomerCode());
				sbBody.append(" ");
			}
			sbBody.append(customerProject.getCustomerFullName());
		}

		String title = properties.get("msg_lbl_deal_end_date") + " "
				+ customerProject.getProjectName();

		appleMessageAlert.put("body", sbBody.toString());
		appleMessageAlert.put("title", title);
		appMessageMap.put("alert", appleMessageAlert);
		appMessageMap.put("badge", "1");
		appMessageMap.put("dealId",
				String.valueOf(customerProject.getCustomerProjectId()));
		appMessageMap.put("sound", "default");
		appleMessageMap.put("GCM", appMessageMap);
		appMessageMapDefault.put(platform, jsonify(appleMessageMap));
		return jsonify(appMessageMapDefault);
	}

	/**
	 * Same payload as getPushNotificationMessage, except that the inner map sits under GCM rather
	 * than aps.
	 */
	public static String getPushNotificationMessageForAndroid(CustomerTask task,
			String platform) {
		Map<String, Object> appleMessageAlert = new HashMap<String, Object>();
		Map<String, Object> appleMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMap = new HashMap<String, Object>();
		Map<String, Object> appMessageMapDefault = new HashMap<String, Object>();
		StringBuilder sbBody = new StringBuilder();
		if (!StringUtils.isNull(task.getCustomerCode())) {
			sbBody.append(task.getCustomerCode());
		}

		if (!StringUtils.isNull(task.getCustomerFullName())) {
			sbBody.append(" - ");
			sbBody.append(task.getCustomerFullName());
		}

		if (!StringUtils.isNull(sbBody.toString())) {
			sbBody.append("\r\n");
		}

		if (!StringUtils.isNull(task.getDescription())) {
			sbBody.append(task.getDescription());
		} else {
			sbBody.append(task.getTaskName());
		}

		appleMessageAlert.put("body", sbBody.toString());
		appleMessageAlert.put("title", task.getTaskName());
		appMessageMap.put("alert", appleMessageAlert);
		appMessageMap.put("badge", "1");
		appMessageMap.put("taskId", String.valueOf(task.getTaskId()));
		appMessageMap.put("taskType", String.valueOf(task.getTaskType()));
		appMessageMap.put("sound", "default");
		appleMessageMap.put("GCM", appMessageMap);
		appMessageMapDefault.put(platform, jsonify(appleMessageMap));
		return jsonify(appMessageMapDefault);
	}

	/**
	 * Jackson's checked exception is printed and rethrown unchecked, so callers get JSON text or
	 * an exception, never null.
	 */
	public static String jsonify(Object message) {
		try {
			return objectMapper.writeValueAsString(message);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
