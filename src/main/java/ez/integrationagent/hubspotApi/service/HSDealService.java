/*
 * Reads deals from HubSpot over an HttpService and turns each JSON deal into an HSDeal. getByID
 * fetches a single deal through getDeal, which maps a "Not Found" error to null. getRecentDeals
 * pages through recently modified deals. Both paths hand each deal object to parseDealData, which
 * copies its properties, associated ids and raw JSON. Unlike the owner and pipeline services, this
 * class keeps its own HttpService field and does not extend HSBaseService.
 */
package ez.integrationagent.hubspotApi.service;

import ez.integrationagent.hubspotApi.domain.HSDeal;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSDealService {

    private ez.integrationagent.hubspotApi.service.HttpService httpService;


    public HSDealService(HttpService httpService) {
        this.httpService = httpService;
    }

    public HSDeal getByID(long id) throws HubSpotException {
        String url = new StringBuilder("/deals/v1/deal/").append(id).toString();
        return getDeal(url);
    }

    public List<HSDeal> getRecentDeals(Long since) throws HubSpotException {
        List<HSDeal> result = new ArrayList<HSDeal>();
        String url = "deals/v1/deal/recent/modified";
        // Offset starts at zero, and each response supplies the offset that is sent back on the
        // next request.
        Long offset = 0L;
        Boolean hasMore = true;

        // The loop stops when hasMore is false or at least 10000 deals have been collected; with
        // full pages of 200, that is after 50 requests. Size is checked only before each request,
        // so the last page is always added whole.
        while(hasMore && (result.size() < 10000)) {
            url = String.format("deals/v1/deal/recent/modified?offset=%d&since=%d&count=200", offset, since);
            JSONObject jsonResponse = (JSONObject)httpService.getRequest(url);
            JSONArray jsonDeals = (JSONArray) jsonResponse.get("results");
            // org.json get and getLong throw JSONException when a key is absent, so a response
            // without hasMore or offset ends the call with an exception rather than stopping the
            // loop.
            hasMore = (Boolean) jsonResponse.get("hasMore");
            offset = jsonResponse.getLong("offset");

            for(int i = 0; i < jsonDeals.length(); i++) {
                JSONObject dealObject = (JSONObject) jsonDeals.get(i);
                HSDeal hsDeal = parseDealData(dealObject);
                result.add(hsDeal);
            }        }
        return  result;
    }

    private HSDeal getDeal(String url) throws HubSpotException {
        try {
            return parseDealData((JSONObject)httpService.getRequest(url));
        } catch(HubSpotException e) {
            // Only a HubSpotException whose message is exactly "Not Found" becomes a null deal;
            // any other failure is rethrown to the caller.
            if(e.getMessage().equals("Not Found"))
                return null;
            else
                throw e;
        }
    }

    private HSDeal parseDealData(JSONObject jsonObject) {
        HSDeal hsDeal = new HSDeal();
        hsDeal.setId(jsonObject.getLong("dealId"));
        JSONObject jsonProperties = jsonObject.getJSONObject("properties");
        Set<String> keys = jsonProperties.keySet();
        // A property value that is a JSONObject contributes its "value" string, so {"value":"Big
        // deal"} gives "Big deal"; any other value is stored through toString, so 5 becomes "5".
        keys.stream().forEach(key ->
                hsDeal.setProperty(key, jsonProperties.get(key) instanceof JSONObject ?
                        ((JSONObject)jsonProperties.get(key)).getString("value") : jsonProperties.get(key).toString())
        );
        // The associations object and both id arrays must be present, because getJSONObject and
        // getJSONArray throw when a key is missing; an empty array gives an empty list.
        JSONObject jsonAssociations = jsonObject.getJSONObject("associations");
        JSONArray jsonAssociationVids = jsonAssociations.getJSONArray("associatedVids");
        List<Long> associationVids = new ArrayList<Long>();
        for (int i = 0; i < jsonAssociationVids.length(); i++) {
            associationVids.add(jsonAssociationVids.getLong(i));
        }
        hsDeal.setAssociationVids(associationVids);
        JSONArray jsonAssociationDeals = jsonAssociations.getJSONArray("associatedDealIds");
        List<Long> associationDealIds = new ArrayList<Long>();
        for (int i = 0; i < jsonAssociationDeals.length(); i++) {
            associationDealIds.add(jsonAssociationDeals.getLong(i));
        }
        hsDeal.setAssociationDeals(associationDealIds);
        hsDeal.setJson(jsonObject.toString());
        return hsDeal;
    }
}
