// Stands in for the flowctrl Slack client library (flowctrl.integration.slack), of which
// SlackUtil uses only the incoming-webhook client.
package flowctrl.integration.slack;

import flowctrl.integration.slack.webhook.SlackWebhookClient;

/**
 * Makes Slack clients.
 */
public class SlackClientFactory {

	private SlackClientFactory() {
	}

	/**
	 * A client that posts to the given incoming-webhook URL.
	 */
	public static SlackWebhookClient createWebhookClient(String url) {
		return new SlackWebhookClient(url);
	}
}
