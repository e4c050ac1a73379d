package ez.metrix.utils.common;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Access to the files shipped on the classpath, and the job status files.
 */
public class CommonUtil {

	/** Messages shown to users and posted to Slack, read as UTF-8. */
	private static final String MESSAGES_FILE = "messages.properties";
	/** AWS credentials in the format PropertiesCredentials reads (accessKey, secretKey). */
	private static final String CREDENTIALS_FILE = "AwsCredentials.properties";
	/** Folder of the job status files, under the working directory. */
	private static final String STATUS_FOLDER = "status";

	/**
	 * Loads the messages file. A missing file gives empty properties.
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(MESSAGES_FILE);
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * Opens the AWS credentials file; the caller closes the stream.
	 */
	public InputStream getCredentials() {
		return getClass().getClassLoader().getResourceAsStream(CREDENTIALS_FILE);
	}

	/**
	 * Writes a job's status (for example Started, Finished, Failed) to status/{fileName}.status,
	 * replacing the previous status. Failures are printed and swallowed.
	 */
	public static void createContentFile(String fileName, String content) {
		try {
			File folder = new File(STATUS_FOLDER);
			folder.mkdirs();
			Files.write(new File(folder, fileName + ".status").toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
