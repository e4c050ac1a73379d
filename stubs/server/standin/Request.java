// Part of the stand-in for the outside services (StandInServer): one request it received.
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One received request. host is the Host header without port, lower case; path is the raw path
 * with its query string; header names are as the JDK server gives them (first letter upper
 * case, the rest lower case).
 */
public record Request(String scheme, String host, String method, String path,
		Map<String, List<String>> headers, String body) {

	/**
	 * First value of a header, looked up case-insensitively, or null.
	 */
	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	/**
	 * The path without its query string.
	 */
	public String pathOnly() {
		int q = path.indexOf('?');
		return q < 0 ? path : path.substring(0, q);
	}

	/**
	 * Query parameters, then form-encoded body parameters, decoded; a later repeat wins.
	 */
	public Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<>();
		int q = path.indexOf('?');
		if (q >= 0) {
			decodeForm(path.substring(q + 1), params);
		}
		String type = header("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			decodeForm(body, params);
		}
		return params;
	}

	private static void decodeForm(String form, Map<String, String> into) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
