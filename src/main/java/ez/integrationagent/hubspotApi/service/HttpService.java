package ez.integrationagent.hubspotApi.service;

import ez.integrationagent.hubspotApi.HubSpot;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Sends GET requests to the HubSpot API at {@link HubSpot#getApiBase()}, authenticated with the
 * API key {@link HubSpot#apiKey} as the "hapikey" query parameter.
 */
public class HttpService {

    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * GETs a path of the API, given with or without a leading slash and a query string.
     *
     * @return the parsed answer, an org.json JSONObject or JSONArray.
     * @throws HubSpotException when the status is 400 or more (the message is the status
     *         reason, such as "Not Found"), or when the request or its JSON fails.
     */
    public Object getRequest(String url) throws HubSpotException {
        String apiKey = HubSpot.apiKey == null ? "" : HubSpot.apiKey;
        String address = HubSpot.getApiBase() + (url.startsWith("/") ? "" : "/") + url
                + (url.contains("?") ? "&" : "?") + "hapikey=" + URLEncoder.encode(apiKey, StandardCharsets.UTF_8);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status >= 400) {
                // The error body is read to its end so that the connection can be reused.
                try (InputStream error = connection.getErrorStream()) {
                    if (error != null) {
                        error.readAllBytes();
                    }
                }
                String reason = connection.getResponseMessage();
                throw new HubSpotException(reason == null || reason.isBlank() ? "HTTP " + status : reason);
            }
            Object json;
            try (InputStream in = connection.getInputStream()) {
                json = new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
            }
            if (!(json instanceof JSONObject || json instanceof JSONArray)) {
                throw new JSONException("not a JSON object or array");
            }
            return json;
        } catch (IOException | JSONException e) {
            // The message names the path only, so that the API key stays out of the logs.
            throw new HubSpotException("GET " + url + " failed: " + e.getMessage(), e);
        }
    }
}
