// Stands in for the HubSpot API (https://api.hubapi.com): owners, deal pipelines and deals,
// served from a JSON data file.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /owners/v2/owners, /deals/v1/pipelines, /deals/v1/deal/{id} and
 * /deals/v1/deal/recent/modified?since=&offset=&count=, each with ?hapikey=. Data file:
 * {"hapikey","owners":[...],"pipelines":[...],"deals":[...]}, each served as written; a deal's
 * modified time is its properties.hs_lastmodifieddate.value (epoch milliseconds).
 */
final class HubSpot {

	private HubSpot() {
	}

	@SuppressWarnings("unchecked")
	static Reply handle(Request r, Path dataFile) throws IOException {
		Map<String, Object> data = Json.parseObject(Files.readString(dataFile));
		Map<String, String> p = r.params();
		String key = p.get("hapikey");
		if (key == null || !key.equals(data.get("hapikey"))) {
			return error(401, "The API key provided is invalid.");
		}
		if (!r.method().equals("GET")) {
			return error(405, "Method Not Allowed");
		}
		String path = r.pathOnly().replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
		List<Map<String, Object>> deals = (List<Map<String, Object>>) data.getOrDefault("deals", List.of());
		switch (path) {
		case "/owners/v2/owners":
			return Reply.json(200, data.getOrDefault("owners", List.of()));
		case "/deals/v1/pipelines":
			return Reply.json(200, data.getOrDefault("pipelines", List.of()));
		case "/deals/v1/deal/recent/modified":
			long since;
			int offset;
			int count;
			try {
				since = Long.parseLong(p.getOrDefault("since", "0"));
				offset = Integer.parseInt(p.getOrDefault("offset", "0"));
				count = Integer.parseInt(p.getOrDefault("count", "20"));
			} catch (NumberFormatException e) {
				return error(400, "Invalid number: " + e.getMessage());
			}
			List<Map<String, Object>> recent = new ArrayList<>();
			for (Map<String, Object> deal : deals) {
				// Every deal modified at or after since is returned here. HubSpot's
				// recent/modified endpoint only reaches back 30 days and caps count at 100; this
				// stub applies neither limit.
				if (modified(deal) >= since) {
					recent.add(deal);
				}
			}
			recent.sort(Comparator.comparingLong(HubSpot::modified).reversed());
			int from = Math.min(Math.max(offset, 0), recent.size());
			int to = Math.min(from + Math.max(count, 1), recent.size());
			Map<String, Object> page = new LinkedHashMap<>();
			page.put("results", recent.subList(from, to));
			page.put("hasMore", to < recent.size());
			page.put("offset", to);
			page.put("total", recent.size());
			return Reply.json(200, page);
		default:
			if (path.startsWith("/deals/v1/deal/")) {
				String id = path.substring("/deals/v1/deal/".length());
				for (Map<String, Object> deal : deals) {
					if (String.valueOf(deal.get("dealId")).equals(id)) {
						return Reply.json(200, deal);
					}
				}
			}
			return error(404, "Not Found");
		}
	}

	/**
	 * properties.hs_lastmodifieddate.value as epoch milliseconds, or 0.
	 */
	@SuppressWarnings("unchecked")
	private static long modified(Map<String, Object> deal) {
		try {
			Map<String, Object> properties = (Map<String, Object>) deal.get("properties");
			Map<String, Object> property = (Map<String, Object>) properties.get("hs_lastmodifieddate");
			return Long.parseLong(String.valueOf(property.get("value")));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Reply error(int status, String message) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("status", "error");
		body.put("message", message);
		return Reply.json(status, body);
	}
}
