// Stands in for Amazon SNS (Query API at sns.ap-southeast-1.amazonaws.com, as called by the
// AWS SDK's AmazonSNSClient): mobile push endpoints and publishing to them.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CreatePlatformEndpoint, Publish and SetEndpointAttributes, answered in the XML the SDK parses.
 * Signatures are not checked. Records each successful action under "sns".
 */
final class Sns {

	private static final String NS = "http://sns.amazonaws.com/doc/2010-03-31/";
	private static final Pattern APP_ARN = Pattern.compile("arn:aws:sns:([^:]+):([^:]+):app/([^/]+)/(.+)");

	/** Endpoint ARN to its attributes (Enabled, Token, CustomUserData, ...). */
	private final Map<String, Map<String, String>> endpoints = new HashMap<>();

	synchronized void clear() {
		endpoints.clear();
	}

	synchronized Reply handle(Request r, StandInServer server) {
		Map<String, String> p = r.params();
		String id = UUID.randomUUID().toString();
		String action = p.getOrDefault("Action", "");
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("action", action);
		switch (action) {
		case "CreatePlatformEndpoint" -> {
			String app = p.get("PlatformApplicationArn");
			String token = p.get("Token");
			Matcher m = APP_ARN.matcher(app == null ? "" : app);
			if (!m.matches()) {
				return error(400, "InvalidParameter", "Invalid parameter: PlatformApplicationArn", id);
			}
			if (token == null || token.isEmpty()) {
				return error(400, "InvalidParameter", "Invalid parameter: Token Reason: cannot be empty", id);
			}
			String name = UUID.nameUUIDFromBytes((app + "\n" + token).getBytes(StandardCharsets.UTF_8)).toString();
			String arn = "arn:aws:sns:" + m.group(1) + ":" + m.group(2) + ":endpoint/" + m.group(3) + "/"
					+ m.group(4) + "/" + name;
			if (!endpoints.containsKey(arn)) {
				Map<String, String> attributes = attributes(p);
				attributes.put("Token", token);
				attributes.putIfAbsent("Enabled", "true");
				endpoints.put(arn, attributes);
			}
			rec.put("platformApplicationArn", app);
			rec.put("token", token);
			rec.put("endpointArn", arn);
			server.record("sns", rec);
			return ok(action, "<EndpointArn>" + xml(arn) + "</EndpointArn>", id);
		}
		case "Publish" -> {
			String arn = p.containsKey("TargetArn") ? p.get("TargetArn") : p.get("TopicArn");
			String message = p.get("Message");
			String structure = p.get("MessageStructure");
			if (arn == null || arn.isEmpty()) {
				return error(400, "InvalidParameter", "Invalid parameter: TopicArn or TargetArn Reason: no value for required parameter", id);
			}
			if (message == null || message.isEmpty()) {
				return error(400, "InvalidParameter", "Invalid parameter: Empty message", id);
			}
			if ("json".equals(structure)) {
				try {
					Json.parseObject(message);
				} catch (IllegalArgumentException e) {
					return error(400, "InvalidParameter", "Invalid parameter: Message Structure - JSON message body failed to parse", id);
				}
			}
			Map<String, String> endpoint = endpoints.get(arn);
			if (endpoint == null) {
				return error(404, "NotFound", "Endpoint does not exist", id);
			}
			if (!"true".equalsIgnoreCase(endpoint.get("Enabled"))) {
				return error(400, "EndpointDisabled", "Endpoint is disabled", id);
			}
			String messageId = UUID.randomUUID().toString();
			rec.put("targetArn", arn);
			rec.put("message", message);
			rec.put("messageStructure", structure);
			rec.put("messageId", messageId);
			server.record("sns", rec);
			return ok(action, "<MessageId>" + messageId + "</MessageId>", id);
		}
		case "SetEndpointAttributes" -> {
			String arn = p.get("EndpointArn");
			Map<String, String> endpoint = arn == null ? null : endpoints.get(arn);
			if (endpoint == null) {
				return error(404, "NotFound", "Endpoint does not exist", id);
			}
			Map<String, String> changes = attributes(p);
			endpoint.putAll(changes);
			rec.put("endpointArn", arn);
			rec.put("attributes", changes);
			server.record("sns", rec);
			return ok(action, null, id);
		}
		default -> {
			return error(400, "InvalidAction", "The action " + action + " is not valid for this web service.", id);
		}
		}
	}

	/**
	 * Attributes.entry.N.key / Attributes.entry.N.value pairs, N counting from 1.
	 */
	private static Map<String, String> attributes(Map<String, String> p) {
		Map<String, String> attributes = new LinkedHashMap<>();
		for (int n = 1; p.containsKey("Attributes.entry." + n + ".key"); n++) {
			attributes.put(p.get("Attributes.entry." + n + ".key"), p.getOrDefault("Attributes.entry." + n + ".value", ""));
		}
		return attributes;
	}

	private static Reply ok(String action, String result, String id) {
		String body = "<" + action + "Response xmlns=\"" + NS + "\">"
				+ (result == null ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
				+ "<ResponseMetadata><RequestId>" + id + "</RequestId></ResponseMetadata></" + action + "Response>";
		return xmlReply(200, body, id);
	}

	private static Reply error(int status, String code, String message, String id) {
		String body = "<ErrorResponse xmlns=\"" + NS + "\"><Error><Type>Sender</Type><Code>" + code
				+ "</Code><Message>" + xml(message) + "</Message></Error><RequestId>" + id + "</RequestId></ErrorResponse>";
		return xmlReply(status, body, id);
	}

	private static Reply xmlReply(int status, String body, String id) {
		return new Reply(status, "text/xml", body.getBytes(StandardCharsets.UTF_8), Map.of("x-amzn-RequestId", id));
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
