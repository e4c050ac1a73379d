// Stands in for the flowctrl Slack client library's incoming-webhook client.
package flowctrl.integration.slack.webhook;

import flowctrl.integration.slack.type.Payload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts messages to one Slack incoming-webhook URL as a JSON object.
 */
public class SlackWebhookClient {

	private final String url;

	public SlackWebhookClient(String url) {
		this.url = url;
	}

	/**
	 * Posts {"channel","username","icon_emoji","text"} and returns the response body, which is
	 * "ok" when Slack accepts the message. Throws when the post fails or Slack answers an error
	 * status.
	 */
	public String post(Payload payload) throws IOException {
		JSONObject json = new JSONObject();
		json.put("channel", payload.getChannel());
		json.put("username", payload.getUsername());
		json.put("icon_emoji", payload.getIcon_emoji());
		json.put("text", payload.getText());
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			String answer = read(in);
			if (status >= 400) {
				throw new IOException("Slack webhook answered " + status + ": " + answer);
			}
			return answer;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Nothing is held between posts, so there is nothing to release.
	 */
	public void shutdown() {
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			return buf.toString(StandardCharsets.UTF_8);
		}
	}
}
