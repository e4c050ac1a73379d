package ez.metrix.utils.mail;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends the expiry notices by SMTP, with the settings of mail.properties. Each notice has a
 * template in mail/: its first line is the subject, the rest the HTML body, and each ${key} is
 * replaced by that key's value in the params map (a missing key by nothing).
 */
public class EmailSender {

	private static EmailSender instance;

	private final Properties settings = new Properties();

	private EmailSender() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("mail.properties")) {
			settings.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("mail.properties cannot be read", e);
		}
	}

	public static synchronized EmailSender getInstance() {
		if (instance == null) {
			instance = new EmailSender();
		}
		return instance;
	}

	/**
	 * Tells the customer that a location (hasSendLocation) or all its locations expired.
	 */
	public void sendNotifyExpireAccount(String to, Map<String, String> params, boolean hasSendLocation) throws Exception {
		send(to, "notify_expire_account", withLocation(params, hasSendLocation));
	}

	/**
	 * The same notice with the link that extends the service (activatePath).
	 */
	public void sendNotifyExpireAccountWithActivateLink(String to, Map<String, String> params, boolean hasSendLocation) throws Exception {
		send(to, "notify_expire_account_activate", withLocation(params, hasSendLocation));
	}

	/**
	 * Tells the customer's follower.
	 */
	public void sendSaleNotifyExpireAccount(String to, Map<String, String> params) throws Exception {
		send(to, "sale_notify_expire_account", params);
	}

	/**
	 * Tells support, at the address of mail.support.
	 */
	public void sendSupporterNotifyExpireAccount(Map<String, String> params) throws Exception {
		send(settings.getProperty("mail.support"), "supporter_notify_expire_account", params);
	}

	private Map<String, String> withLocation(Map<String, String> params, boolean hasSendLocation) {
		Map<String, String> values = new HashMap<String, String>(params);
		if (!hasSendLocation) {
			values.put("locationName", settings.getProperty("mail.allLocations"));
		}
		return values;
	}

	private void send(String to, String template, Map<String, String> params) throws Exception {
		StringBuilder text = new StringBuilder();
		try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("mail/" + template + ".html"),
				StandardCharsets.UTF_8)) {
			char[] buffer = new char[4096];
			for (int n; (n = reader.read(buffer)) > 0;) {
				text.append(buffer, 0, n);
			}
		}
		String mail = text.toString();
		for (Map.Entry<String, String> param : params.entrySet()) {
			mail = mail.replace("${" + param.getKey() + "}", param.getValue() == null ? "" : param.getValue());
		}
		mail = mail.replaceAll("\\$\\{\\w+\\}", "");
		int endOfSubject = mail.indexOf('\n');

		Properties properties = new Properties();
		properties.put("mail.smtp.host", settings.getProperty("mail.smtp.host"));
		properties.put("mail.smtp.port", settings.getProperty("mail.smtp.port"));
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress(settings.getProperty("mail.from")));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(mail.substring(0, endOfSubject).trim(), "UTF-8");
		message.setContent(mail.substring(endOfSubject + 1), "text/html; charset=UTF-8");
		Transport.send(message);
	}
}
