package ez.integrationagent.hubspotApi.service;

import ez.integrationagent.hubspotApi.HubSpot;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Sends GET requests to the HubSpot API at {@link HubSpot#getApiBase()}, authenticated with the
 * API key {@link HubSpot#apiKey} as the "hapikey" query parameter.
 */
public class HttpService {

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
                + (url.contains("?") ? "&" : "?") + "hapikey=" + apiKey;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status >= 400) {
                String reason = connection.getResponseMessage();
                throw new HubSpotException(reason == null || reason.isBlank() ? "HTTP " + status : reason);
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
            }
        } catch (IOException | JSONException e) {
            // The message names the path only, so that the API key stays out of the logs.
            throw new HubSpotException("GET " + url + " failed: " + e.getMessage(), e);
        }
    }
}
