package ez.integrationagent.hubspotApi.utils;

/**
 * A HubSpot API request that failed: its message is the HTTP status reason (for example
 * "Not Found"), or what went wrong before an answer came.
 */
public class HubSpotException extends Exception {

    private static final long serialVersionUID = 1L;

    public HubSpotException(String message) {
        super(message);
    }

    public HubSpotException(String message, Throwable cause) {
        super(message, cause);
    }
}
