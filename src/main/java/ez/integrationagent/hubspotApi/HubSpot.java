package ez.integrationagent.hubspotApi;

/**
 * Encapsulates the settings needed for the HubSpot API communication.
 */
public abstract class HubSpot {

    /**
     * HubSpot API key.
     */
    public static volatile String apiKey;


    /**
     * HubSpot API base location path.
     */
    private static volatile String apiBase = "https://api.hubapi.com";


    /**
     * Get API base URL.
     * @return API base URL.
     */
    public static String getApiBase() {
        // Returns the fixed base URL, which carries no trailing slash.
        return apiBase;
    }

}
