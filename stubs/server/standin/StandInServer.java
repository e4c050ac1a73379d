// Stands in for every outside service the worker calls (Amazon SNS, Slack webhook, Zoho Cliq,
// Totango, Segment, Bugsnag, DataBox, the CDR call-record service and the HubSpot API): one
// JDK-only HTTP (port 80) and HTTPS (port 443) server that tells them apart by the Host header.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server. Run main by hand, or call start() from a test, then read requests(host)
 * and recorded(service). Serves cdr.json and hubspot.json from stubs/server/data, logs to
 * target/standin-requests.log and loads its certificate from stubs/certs/standin.p12 (PKCS12,
 * password "changeit"); the paths are from the working directory, the project root.
 */
public final class StandInServer {

	static final String SNS = "sns.ap-southeast-1.amazonaws.com";
	static final String SLACK = "hooks.slack.com";
	static final String CLIQ = "cliq.zoho.com";
	static final String TOTANGO = "sdr.totango.com";
	static final String SEGMENT = "api.segment.io";
	static final String BUGSNAG = "notify.bugsnag.com";
	static final String DATABOX = "push.databox.com";
	static final String CDR = "cdr.epacific.vn";
	static final String HUBSPOT = "api.hubapi.com";

	private static StandInServer running;

	private final List<Request> requests = new ArrayList<>();
	private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
	private final Sns sns = new Sns();
	private final Path logFile = Path.of("target/standin-requests.log");
	private volatile Path cdrFile;
	private volatile Path hubSpotFile;

	private StandInServer() {
		Path data = Path.of("stubs/server/data");
		cdrFile = data.resolve("cdr.json");
		hubSpotFile = data.resolve("hubspot.json");
	}

	/**
	 * Starts the server and keeps running until the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer server = start();
		System.out.println("Stand-ins listening on http://127.0.0.1:80 and https://127.0.0.1:443, logging to "
				+ server.logFile.toAbsolutePath());
		Thread.currentThread().join();
	}

	/**
	 * Starts the server once per JVM and returns the running instance.
	 */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				StandInServer server = new StandInServer();
				server.listen();
				running = server;
			} catch (IOException | java.security.GeneralSecurityException e) {
				throw new IllegalStateException("cannot start the stand-in server: " + e, e);
			}
		}
		return running;
	}

	/**
	 * The requests received for one host since the last clear(), in arrival order.
	 */
	public synchronized List<Request> requests(String host) {
		return requests.stream().filter(r -> r.host().equals(host)).toList();
	}

	/**
	 * What one service recorded since the last clear(), in arrival order. Services: "sns",
	 * "slack", "cliq", "totango", "segment", "bugsnag", "databox".
	 */
	public synchronized List<Map<String, Object>> recorded(String service) {
		return new ArrayList<>(records.getOrDefault(service, List.of()));
	}

	/**
	 * Forgets the recorded requests and records, and the SNS endpoints.
	 */
	public synchronized void clear() {
		requests.clear();
		records.clear();
		sns.clear();
	}

	/**
	 * Serves the CDR stand-in from this file from now on.
	 */
	public void loadCdr(Path jsonFile) throws IOException {
		Json.parseObject(Files.readString(jsonFile));
		cdrFile = jsonFile;
	}

	/**
	 * Serves the HubSpot stand-in from this file from now on.
	 */
	public void loadHubSpot(Path jsonFile) throws IOException {
		Json.parseObject(Files.readString(jsonFile));
		hubSpotFile = jsonFile;
	}

	synchronized void record(String service, Map<String, Object> entry) {
		records.computeIfAbsent(service, k -> new ArrayList<>()).add(entry);
	}

	private void listen() throws IOException, java.security.GeneralSecurityException {
		Path keystore = Path.of("stubs/certs/standin.p12");
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keystore)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);

		ExecutorService pool = Executors.newCachedThreadPool(task -> {
			Thread t = new Thread(task, "standin");
			t.setDaemon(true);
			return t;
		});
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		http.createContext("/", ex -> exchange(ex, "http"));
		http.setExecutor(pool);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", ex -> exchange(ex, "https"));
		https.setExecutor(pool);
		// The servers' dispatcher threads inherit daemon status from the thread that starts them,
		// so a test JVM can still exit on its own; main() keeps the process alive.
		Thread starter = new Thread(() -> {
			http.start();
			https.start();
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void exchange(HttpExchange ex, String scheme) throws IOException {
		try (ex) {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath();
			if (uri.getScheme() == null && uri.getRawAuthority() != null) {
				// "//x/y" parses as authority x; keep it as the path the client sent
				path = "//" + uri.getRawAuthority() + path;
			}
			if (uri.getRawQuery() != null) {
				path += "?" + uri.getRawQuery();
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Request request = new Request(scheme, host, ex.getRequestMethod(), path,
					Map.copyOf(ex.getRequestHeaders()), body);
			synchronized (this) {
				requests.add(request);
			}
			Reply reply;
			try {
				reply = dispatch(request);
			} catch (Exception e) {
				e.printStackTrace();
				reply = Reply.text(500, "stand-in failed: " + e);
			}
			log(request, reply.status());
			reply.headers().forEach(ex.getResponseHeaders()::set);
			ex.getResponseHeaders().set("Content-Type", reply.contentType());
			ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body());
			}
		}
	}

	private Reply dispatch(Request r) throws IOException {
		if (r.scheme().equals("https") && r.host().equals(TOTANGO)) {
			return Reply.text(404, TOTANGO + " is served over http only");
		}
		return switch (r.host()) {
		case SNS -> sns.handle(r, this);
		case SLACK -> Hooks.slack(r, this);
		case CLIQ -> Hooks.cliq(r, this);
		case TOTANGO -> Hooks.totango(r, this);
		case SEGMENT -> Hooks.segment(r, this);
		case BUGSNAG -> Hooks.bugsnag(r, this);
		case DATABOX -> Hooks.dataBox(r, this);
		case CDR -> Cdr.handle(r, cdrFile);
		case HUBSPOT -> HubSpot.handle(r, hubSpotFile);
		default -> Reply.text(404, "no stand-in for host " + r.host());
		};
	}

	private synchronized void log(Request r, int status) {
		String body = r.body().replace("\r", "\\r").replace("\n", "\\n");
		String line = LocalDateTime.now() + " " + r.scheme() + " " + r.host() + " " + r.method() + " " + r.path()
				+ " -> " + status + " " + body;
		System.out.println(line);
		try {
			if (logFile.getParent() != null) {
				Files.createDirectories(logFile.getParent());
			}
			Files.writeString(logFile, line + System.lineSeparator(), StandardCharsets.UTF_8,
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println("stand-in cannot write " + logFile + ": " + e);
		}
	}
}
