// Part of the stand-in for the outside services (StandInServer): one answer it sends.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Status, content type, body and any extra headers of one answer.
 */
record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {

	static Reply text(int status, String text) {
		return of(status, "text/plain; charset=utf-8", text);
	}

	static Reply json(int status, Object value) {
		return of(status, "application/json; charset=utf-8", Json.write(value));
	}

	static Reply of(int status, String contentType, String body) {
		return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8), Map.of());
	}
}
