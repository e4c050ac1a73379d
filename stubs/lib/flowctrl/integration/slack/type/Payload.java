// Stands in for the flowctrl Slack client library's webhook message type.
package flowctrl.integration.slack.type;

/**
 * One incoming-webhook message. Fields left null are not sent.
 */
public class Payload {

	private String channel;
	private String username;
	private String icon_emoji;
	private String text;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIcon_emoji() {
		return icon_emoji;
	}

	public void setIcon_emoji(String icon_emoji) {
		this.icon_emoji = icon_emoji;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
