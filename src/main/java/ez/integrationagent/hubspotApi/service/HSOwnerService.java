/*
 * Lists owners by fetching /owners/v2/owners/ once. The ownerId and email of each array element go
 * into a new HSOwner, and the owners are kept in response order.
 */
package ez.integrationagent.hubspotApi.service;

import ez.integrationagent.hubspotApi.domain.HSOwner;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSOwnerService extends HSBaseService {

    public HSOwnerService(HttpService httpService) {
        super(httpService);
    }

    public List<HSOwner> getAll() throws HubSpotException {
        String url = "/owners/v2/owners/";
        List<HSOwner> owners = new ArrayList<HSOwner>();
        // The response must be a JSON array, since anything else fails the cast. An empty array
        // yields an empty list, and an element without ownerId or email makes getLong or getString
        // throw.
        JSONArray jsonArray = (JSONArray) httpService.getRequest(url);

        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HSOwner hsOwner = new HSOwner();
            hsOwner.setOwnerId(jsonObject.getLong("ownerId"));
            hsOwner.setEmail(jsonObject.getString("email"));
            owners.add(hsOwner);
        }
        return owners;
    }
}
