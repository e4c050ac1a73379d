/*
 * Checks the HubSpot client services against a local server loaded from a JSON data file: owners,
 * pipelines with their stages, single deals, paged recent deals and a rejected API key. Before
 * each test the server gets the default file, the test parses the same file for its expected
 * values, and the static HubSpot.apiKey is set from it. This way a test that changes the key or
 * the server data does not carry that change into the next test. Expectations are rebuilt from the
 * file rather than written out, so editing the file needs no change to the assertions.
 */
package ez.integrationagent.hubspotApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ez.integrationagent.hubspotApi.domain.HSDeal;
import ez.integrationagent.hubspotApi.domain.HSDealPipeline;
import ez.integrationagent.hubspotApi.service.HSDealService;
import ez.integrationagent.hubspotApi.service.HSOwnerService;
import ez.integrationagent.hubspotApi.service.HSPipelineService;
import ez.integrationagent.hubspotApi.service.HttpService;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * The HubSpot client's services against the HubSpot stand-in, as a caller uses them.
 */
class HubSpotClientTest {

    /**
     * Both the server and the test read this file, so served values and expected values come from
     * one source.
     */
    private static final Path DATA = Path.of("stubs/server/data/hubspot.json");

    private final StandInServer server = StandInServer.start();
    private final HttpService http = new HttpService();
    private JSONObject data;

    @BeforeEach
    void useDefaultData() throws Exception {
        server.loadHubSpot(DATA);
        data = new JSONObject(Files.readString(DATA));
        // HubSpot.apiKey is static and outlives a test; setting it here undoes the wrong key that
        // aWrongKeyRaisesHubSpotException sets.
        HubSpot.apiKey = data.getString("hapikey");
    }

    @AfterEach
    void restoreDefaultData() throws Exception {
        // The paging test loads a different file into the server; reloading the default here
        // leaves the server as the other tests expect it.
        server.loadHubSpot(DATA);
    }

    @Test
    void ownersAndPipelinesComeBackAsTheDataFileHoldsThem() throws Exception {
        List<String> owners = new ArrayList<>();
        data.getJSONArray("owners").forEach(o -> owners.add(((JSONObject) o).getLong("ownerId") + " " + ((JSONObject) o).getString("email")));
        assertEquals(owners, new HSOwnerService(http).getAll().stream()
                .map(o -> o.getOwnerId() + " " + o.getEmail()).collect(Collectors.toList()));

        List<String> pipelines = new ArrayList<>();
        for (Object p : data.getJSONArray("pipelines")) {
            JSONObject pipeline = (JSONObject) p;
            // Pipeline fields, then each stage after " | ", go into one line in the same format
            // the service result is built in below, so a differing field or stage order fails the
            // single comparison.
            StringBuilder text = new StringBuilder(pipeline.getString("pipelineId") + " " + pipeline.getBoolean("active") + " "
                    + pipeline.getString("label") + " " + pipeline.getInt("displayOrder"));
            for (Object s : pipeline.getJSONArray("stages")) {
                JSONObject stage = (JSONObject) s;
                text.append(" | ").append(stage.getString("stageId") + " " + stage.getBoolean("active") + " " + stage.getString("label")
                        + " " + stage.getInt("displayOrder") + " " + stage.getDouble("probability"));
            }
            pipelines.add(text.toString());
        }
        List<String> got = new ArrayList<>();
        for (HSDealPipeline pipeline : new HSPipelineService(http).getAll()) {
            got.add(pipeline.getPipelineId() + " " + pipeline.isActive() + " " + pipeline.getLabel() + " " + pipeline.getDisplayOrder()
                    + pipeline.getStages().stream().map(s -> " | " + s.getStageId() + " " + s.isActive() + " " + s.getLabel() + " "
                            + s.getDisplayOrder() + " " + s.getProbability()).collect(Collectors.joining()));
        }
        assertEquals(pipelines, got);
    }

    @Test
    void aDealByIdCarriesItsPropertiesAndAssociationsAndAMissingOneIsNull() throws Exception {
        HSDealService deals = new HSDealService(http);
        HSDeal deal = deals.getByID(9002);
        assertEquals(9002, deal.getId());
        assertEquals("Mini Mart Ha Noi - Pro plan", deal.getProperty("dealname"));
        assertEquals("3600000", deal.getProperty("amount"));
        assertEquals("5002", deal.getProperty("hubspot_owner_id"));
        assertEquals(List.of(302L, 303L), deal.getAssociationVids());
        assertEquals(List.of(9003L), deal.getAssociationDeals());
        // getJson is expected to hold the raw deal JSON, including its dealId.
        assertEquals(9002, new JSONObject(deal.getJson()).getLong("dealId"));
        // An id absent from the data gives null rather than an exception.
        assertNull(deals.getByID(424242));
    }

    @Test
    void recentDealsFollowThePagesUntilHasMoreIsFalse() throws Exception {
        // 460 deals modified at 1000..1459; since 1050 leaves 410, three pages of at most 200.
        JSONArray all = new JSONArray();
        for (long i = 0; i < 460; i++) {
            all.put(new JSONObject().put("dealId", 20000 + i)
                    .put("properties", new JSONObject().put("hs_lastmodifieddate", new JSONObject().put("value", String.valueOf(1000 + i))))
                    .put("associations", new JSONObject().put("associatedVids", new JSONArray()).put("associatedDealIds", new JSONArray())));
        }
        Path file = Path.of("target/hubspot-paging.json");
        // The file carries the current HubSpot.apiKey as its hapikey, since the server rejects a
        // wrong key.
        Files.writeString(file, new JSONObject().put("hapikey", HubSpot.apiKey).put("deals", all).toString());
        server.loadHubSpot(file);
        // Clearing after the load and before the call leaves only this call's requests for the
        // offset check below.
        server.clear();

        List<HSDeal> recent = new HSDealService(http).getRecentDeals(1050L);

        // The set check catches missing or extra ids; the size check after it catches a deal
        // returned on two pages, which a set would hide.
        assertEquals(LongStream.range(20050, 20460).boxed().collect(Collectors.toSet()),
                recent.stream().map(HSDeal::getId).collect(Collectors.toSet()));
        assertEquals(410, recent.size());
        // Offsets 0, 200 and 400 mean exactly three page requests: 200 + 200 + 10 covers the 410
        // matches, and the third page must end the paging.
        assertEquals(List.of("0", "200", "400"), server.requests("api.hubapi.com").stream()
                .map(r -> r.params().get("offset")).collect(Collectors.toList()));
    }

    @Test
    void aWrongKeyRaisesHubSpotException() {
        // The next BeforeEach restores the file's key.
        HubSpot.apiKey = "wrong-key";
        HubSpotException e = assertThrows(HubSpotException.class, () -> new HSOwnerService(http).getAll());
        assertEquals("Unauthorized", e.getMessage());
    }
}
