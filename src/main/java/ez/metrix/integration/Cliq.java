package ez.metrix.integration;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;

/**
 * Thin client for posting to a Cliq channel. Build instances with withToken; the constructor is
 * private.
 */
public class Cliq {
	private static final String		CLIQ_CHANNEL_URL			= "https://cliq.zoho.com/api/v2/channelsbyname/";
	/**
	 * authtoken
	 */
	private String					token;

	private Cliq(String token) {
		this.token = token;
	}

	public static Cliq withToken(String token) {
		return new Cliq(token);
	}
	
	public Boolean publishToChannel(String channel, String message) throws ClientProtocolException, IOException {
		CloseableHttpClient httpclient = HttpClients.createDefault();
		// The channel and token are joined into the URL as given, so both must already be
		// URL-safe. The token goes in the query string.
		HttpPost httppost = new HttpPost(CLIQ_CHANNEL_URL + channel + "/message?authtoken=" + token);

		JSONObject json = new JSONObject();
		json.put("text", message);
		
		StringEntity params = new StringEntity(json.toString(), ContentType.APPLICATION_JSON);

		httppost.addHeader("Content-Type", "application/json; charset=UTF-8");

		httppost.setEntity(params);
		// A new default client is created on every call, and closed with its connection.
		try {
			HttpResponse response = httpclient.execute(httppost);
			// Only a 2xx status counts as sent; an error status, such as for a bad token, is false.
			return response.getStatusLine().getStatusCode() / 100 == 2;
		} finally {
			httpclient.close();
		}
	}
}
