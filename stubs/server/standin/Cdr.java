// Stands in for the ePacific call-record (CDR) service (POST https://cdr.epacific.vn/api/cdr),
// serving call records from a JSON data file.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes {"submission":{"api_key","api_secret","date_range":{"from","to"},"source"|"destination"}}
 * and answers {"response":[{"Cdr":{...}}]} with the data file's records whose start lies in the
 * range (to counts to the end of its minute) and whose source or destination equals the one asked
 * for. Data file: {"api_key","api_secret","records":[{"source","destination","start"
 * (yyyy-MM-dd HH:mm:ss),"duration" (HH:mm:ss),"recording_file"}]}.
 */
final class Cdr {

	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final List<String> FIELDS = List.of("source", "destination", "start", "duration", "recording_file");

	private Cdr() {
	}

	@SuppressWarnings("unchecked")
	static Reply handle(Request r, Path dataFile) throws IOException {
		if (!r.pathOnly().matches("/api/cdr/?")) {
			return Reply.json(404, Map.of("error", "Not Found"));
		}
		if (!r.method().equals("POST")) {
			return Reply.json(405, Map.of("error", "Use POST"));
		}
		Map<String, Object> data = Json.parseObject(Files.readString(dataFile));
		Map<String, Object> submission;
		try {
			submission = (Map<String, Object>) Json.parseObject(r.body()).get("submission");
		} catch (IllegalArgumentException | ClassCastException e) {
			return Reply.json(400, Map.of("error", "Invalid request: " + e.getMessage()));
		}
		if (submission == null) {
			return Reply.json(400, Map.of("error", "Invalid request: submission is required"));
		}
		if (!String.valueOf(submission.get("api_key")).equals(String.valueOf(data.get("api_key")))
				|| !String.valueOf(submission.get("api_secret")).equals(String.valueOf(data.get("api_secret")))) {
			return Reply.json(401, Map.of("error", "Invalid api_key or api_secret"));
		}
		LocalDateTime from = null;
		LocalDateTime until = null;
		if (submission.get("date_range") instanceof Map<?, ?> range) {
			try {
				from = LocalDateTime.parse(String.valueOf(range.get("from")), MINUTE);
				until = LocalDateTime.parse(String.valueOf(range.get("to")), MINUTE).plusMinutes(1);
			} catch (DateTimeParseException e) {
				return Reply.json(400, Map.of("error", "Invalid date_range: " + e.getMessage()));
			}
		}
		Object source = submission.get("source");
		Object destination = submission.get("destination");

		List<Object> response = new ArrayList<>();
		for (Object item : (List<Object>) data.getOrDefault("records", List.of())) {
			Map<String, Object> record = (Map<String, Object>) item;
			LocalDateTime start;
			try {
				start = LocalDateTime.parse(String.valueOf(record.get("start")), SECOND);
			} catch (DateTimeParseException e) {
				continue;
			}
			if (from != null && (start.isBefore(from) || !start.isBefore(until))) {
				continue;
			}
			if (source != null && !String.valueOf(source).equals(String.valueOf(record.get("source")))
					|| destination != null
							&& !String.valueOf(destination).equals(String.valueOf(record.get("destination")))) {
				continue;
			}
			Map<String, Object> cdr = new LinkedHashMap<>();
			for (String field : FIELDS) {
				cdr.put(field, record.getOrDefault(field, ""));
			}
			response.add(Map.of("Cdr", cdr));
		}
		return Reply.json(200, Map.of("response", response));
	}
}
