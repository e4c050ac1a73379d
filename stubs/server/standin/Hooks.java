// Stands in for the fire-and-forget outside services: the Slack incoming webhook, Zoho Cliq
// channel messages, the Totango pixel, Segment (analytics 1.0.7), Bugsnag (1.2.8 notifier) and
// DataBox pushes.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One method per service: checks what it receives, records it under the service's name and
 * answers as the real service does.
 */
final class Hooks {

	private static final Pattern CLIQ_PATH = Pattern.compile("/api/v2/channelsbyname/([^/]+)/message/?");
	/** A 1x1 transparent GIF. */
	private static final byte[] PIXEL = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

	private Hooks() {
	}

	/**
	 * Slack incoming webhook: POST /services/... with a JSON payload; answers "ok".
	 */
	static Reply slack(Request r, StandInServer server) {
		if (!r.pathOnly().startsWith("/services/")) {
			return Reply.text(404, "no_service");
		}
		Map<String, Object> payload;
		try {
			payload = Json.parseObject(r.body());
		} catch (IllegalArgumentException e) {
			return Reply.text(400, "invalid_payload");
		}
		if (!(payload.get("text") instanceof String text) || text.isEmpty()) {
			return Reply.text(400, "no_text");
		}
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("webhook", r.pathOnly());
		for (String key : List.of("channel", "username", "icon_emoji", "text")) {
			rec.put(key, payload.get(key));
		}
		server.record("slack", rec);
		return Reply.text(200, "ok");
	}

	/**
	 * Cliq: POST /api/v2/channelsbyname/{channel}/message?authtoken=... with {"text":...}.
	 */
	static Reply cliq(Request r, StandInServer server) {
		Matcher m = CLIQ_PATH.matcher(r.pathOnly());
		if (!m.matches()) {
			return Reply.json(404, Map.of("code", "url_not_found", "message", "Invalid URL"));
		}
		String token = r.params().get("authtoken");
		if (token == null || token.isEmpty()) {
			return Reply.json(401, Map.of("code", "oauthtoken_invalid", "message", "Invalid OAuth token"));
		}
		Object text;
		try {
			text = Json.parseObject(r.body()).get("text");
		} catch (IllegalArgumentException e) {
			return Reply.json(400, Map.of("code", "invalid_json", "message", e.getMessage()));
		}
		if (!(text instanceof String) || ((String) text).isEmpty()) {
			return Reply.json(400, Map.of("code", "input_data_missing", "message", "text is required"));
		}
		String channel = java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("channel", channel);
		rec.put("text", text);
		server.record("cliq", rec);
		return Reply.json(200, Map.of("status", "sent", "channel", channel));
	}

	/**
	 * Totango pixel: GET /pixel.gif/?sdr_s=service&sdr_o=account[&sdr_u=user][&sdr_a=activity]
	 * [&sdr_m=module][&sdr_o.attr=value...]; answers a GIF.
	 */
	static Reply totango(Request r, StandInServer server) {
		if (!r.pathOnly().matches("/pixel\\.gif/?")) {
			return Reply.text(404, "Not Found");
		}
		Map<String, String> p = r.params();
		if (p.get("sdr_s") == null || p.get("sdr_o") == null) {
			return Reply.text(400, "sdr_s and sdr_o are required");
		}
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("serviceId", p.get("sdr_s"));
		rec.put("account", p.get("sdr_o"));
		rec.put("user", p.get("sdr_u"));
		rec.put("activity", p.get("sdr_a"));
		rec.put("module", p.get("sdr_m"));
		Map<String, String> attributes = new LinkedHashMap<>();
		p.forEach((k, v) -> {
			if (k.startsWith("sdr_o.")) {
				attributes.put(k.substring("sdr_o.".length()), v);
			}
		});
		rec.put("attributes", attributes);
		server.record("totango", rec);
		return new Reply(200, "image/gif", PIXEL, Map.of());
	}

	/**
	 * Segment: POST /v1/import (or /v1/batch) with {"batch":[...]} and the write key as the Basic
	 * auth user or as "writeKey". Records each message with its writeKey.
	 */
	@SuppressWarnings("unchecked")
	static Reply segment(Request r, StandInServer server) {
		if (!r.pathOnly().matches("/v1/(import|batch)/?")) {
			return Reply.json(404, Map.of("success", false, "message", "Not Found"));
		}
		Map<String, Object> body;
		try {
			body = Json.parseObject(r.body());
		} catch (IllegalArgumentException e) {
			return Reply.json(400, Map.of("success", false, "message", "Invalid JSON"));
		}
		String key = basicUser(r);
		if (key == null || key.isEmpty()) {
			key = body.get("writeKey") instanceof String s ? s : "";
		}
		if (key.isEmpty()) {
			return Reply.json(401, Map.of("success", false, "message", "Missing write key"));
		}
		if (!(body.get("batch") instanceof List<?> batch)) {
			return Reply.json(400, Map.of("success", false, "message", "batch is required"));
		}
		for (Object message : batch) {
			Map<String, Object> rec = new LinkedHashMap<>();
			rec.put("writeKey", key);
			if (message instanceof Map) {
				rec.putAll((Map<String, Object>) message);
			}
			server.record("segment", rec);
		}
		return Reply.json(200, Map.of("success", true));
	}

	/**
	 * Bugsnag: POST / (an error report) or POST /metrics (a user/session ping), JSON with apiKey.
	 * Records {endpoint: "notify"|"metrics", body}.
	 */
	static Reply bugsnag(Request r, StandInServer server) {
		String path = r.pathOnly();
		String endpoint = path.equals("/") ? "notify" : path.matches("/metrics/?") ? "metrics" : null;
		if (endpoint == null) {
			return Reply.text(404, "Not Found");
		}
		Map<String, Object> body;
		try {
			body = Json.parseObject(r.body());
		} catch (IllegalArgumentException e) {
			return Reply.text(400, "Invalid JSON");
		}
		if (!(body.get("apiKey") instanceof String key) || key.isEmpty()) {
			return Reply.text(400, "Missing apiKey");
		}
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("endpoint", endpoint);
		rec.put("body", body);
		server.record("bugsnag", rec);
		return Reply.text(200, "OK");
	}

	/**
	 * DataBox push: POST with Authorization Basic base64(token + ":") and {"data":[{...}]}.
	 * Records {token, data: object} for each pushed object.
	 */
	static Reply dataBox(Request r, StandInServer server) {
		String token = basicUser(r);
		if (token == null || token.isEmpty()) {
			return Reply.json(401, Map.of("status", "error", "message", "Unauthorized: a push token is required"));
		}
		Object data;
		try {
			data = Json.parseObject(r.body()).get("data");
		} catch (IllegalArgumentException e) {
			return Reply.json(400, Map.of("status", "error", "message", "Invalid JSON"));
		}
		if (!(data instanceof List<?> objects) || objects.isEmpty()) {
			return Reply.json(400, Map.of("status", "error", "message", "data must be a non-empty array"));
		}
		for (Object object : objects) {
			Map<String, Object> rec = new LinkedHashMap<>();
			rec.put("token", token);
			rec.put("data", object);
			server.record("databox", rec);
		}
		return Reply.json(200, Map.of("status", "OK", "id", UUID.randomUUID().toString()));
	}

	/**
	 * The user part of a Basic Authorization header, or null.
	 */
	private static String basicUser(Request r) {
		String auth = r.header("Authorization");
		if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
			return null;
		}
		try {
			String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			return colon < 0 ? pair : pair.substring(0, colon);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
