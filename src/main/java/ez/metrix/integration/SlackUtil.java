/*
 * Sends notification messages to Slack, either through a webhook with an icon emoji chosen by
 * message type, or as a query-string POST to a web API URL. The constructor stores the URL and bot
 * username in static fields. Every instance therefore shares the values from the most recently
 * constructed one, and both send methods read them. sendMessage picks the emoji, then calls
 * sendMessageWebHook repeatedly until it returns ok. Failures in either send path are printed and
 * swallowed, not thrown.
 */
package ez.metrix.integration;

import ez.metrix.utils.string.StringUtils;

import flowctrl.integration.slack.SlackClientFactory;
import flowctrl.integration.slack.type.Payload;
import flowctrl.integration.slack.webhook.SlackWebhookClient;

import java.net.URLEncoder;
import java.util.Random;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public class SlackUtil {

	public static final String MESSAGE_TYPE_REGISTER = "1";
	public static final String MESSAGE_TYPE_LEAD_SCORE = "2";
	public static final String MESSAGE_TYPE_QUALIFIED = "3";
	public static final String MESSAGE_TYPE_CONTRACT_SIGN = "4";
	public static final String MESSAGE_TYPE_QUIT = "5";
	public static final String MESSAGE_TYPE_ASSIGN_TASK = "6";
	public static final String MESSAGE_TYPE_UPDATE_TASK = "7";

	/**
	 * Shared by all instances: null until the first constructor call, then overwritten by each
	 * later one.
	 */
	private static String slackUrl = null;
	private static String slackBotUsername = null;

	public SlackUtil(String slackUrl, String slackBotUserName) {
		SlackUtil.slackUrl = slackUrl;
		SlackUtil.slackBotUsername = slackBotUserName;
	}

	public void sendMessage(String channel, String message, String messageType) {
		// The emoji suffix is drawn anew on each call. nextInt(3) + 1 gives 1 to 3, so a lead
		// score message uses one of :leadscore1: to :leadscore3:. Contract signing uses nextInt(4)
		// + 1, giving 1 to 4. An unrecognised or null type keeps :logo:.
		Random randomGenerator = new Random();
		String emoji = ":logo:";
		if (MESSAGE_TYPE_REGISTER.equals(messageType)) {
			emoji = ":logo:";
		} else if (MESSAGE_TYPE_LEAD_SCORE.equals(messageType)) {
			int randomInt = randomGenerator.nextInt(3) + 1;
			emoji = ":leadscore" + randomInt + ":";
		} else if (MESSAGE_TYPE_QUALIFIED.equals(messageType)) {
			int randomInt = randomGenerator.nextInt(3) + 1;
			emoji = ":qualified" + randomInt + ":";
		} else if (MESSAGE_TYPE_CONTRACT_SIGN.equals(messageType)) {
			int randomInt = randomGenerator.nextInt(4) + 1;
			emoji = ":contractsigned" + randomInt + ":";
		} else if (MESSAGE_TYPE_QUIT.equals(messageType)) {
			int randomInt = randomGenerator.nextInt(3) + 1;
			emoji = ":quit" + randomInt + ":";
		}else if (MESSAGE_TYPE_ASSIGN_TASK.equals(messageType)) {
			emoji = ":assigntask:";
		}else if (MESSAGE_TYPE_UPDATE_TASK.equals(messageType)) {
			emoji = ":updatetask:";
		}
		// retry the webhook up to 5 times until it answers "ok"
		int count = 0;
		String result = "";
		// The first pass always sends, because result starts empty. An ok reply on the first try
		// leaves count at 1, and the next pass stops. Five replies that are not ok end the loop
		// with count 5; this includes the empty string returned after an exception or when no URL
		// is set.
		while (true) {
			if ("ok".equals(result) || "OK".equals(result) || count >= 5) {
				break;
			}else {
				result = sendMessageWebHook(channel, message, emoji);
			}
			count++;
		}
	}

	public void sendMessageWebApi(String username, String channel, String message) {
		HttpPost request = null;
		try {
			if (!StringUtils.isNull(slackUrl)) {
				// Only the message is URL-encoded; channel and username are appended as given. The
				// parameters start with &, so slackUrl must already carry a query string.
				String url = slackUrl + "&channel=" + channel + "&link_names=1" + "&username=" + username
						+ "&text=" + URLEncoder.encode(message, "UTF-8");
				request = new HttpPost(url);
				request.setHeader("Content-Type", "text/plain; charset=UTF-8");

				try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
					client.execute(request);
				}
				request.releaseConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (request != null) {
				try {
					request.releaseConnection();
				} catch (Exception e2) {
				}
			}
		}
	}

	public String sendMessageWebHook(String channel, String message, String emoji) {
		String result = "";
		SlackWebhookClient slackClient = null;
		try {
			if (!StringUtils.isNull(slackUrl)) {
				slackClient = SlackClientFactory.createWebhookClient(slackUrl);
				Payload request = new Payload();
				request.setText(message);
				request.setChannel("#"+channel);
				request.setUsername(slackBotUsername);
				request.setIcon_emoji(emoji);
				result = slackClient.post(request);
				slackClient.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(slackClient != null ){
				slackClient.shutdown();
			}
		}
		return result;
	}

}
