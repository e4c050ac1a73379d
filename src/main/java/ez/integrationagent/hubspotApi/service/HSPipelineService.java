/*
 * Fetches all deal pipelines in one request and maps each JSON pipeline, with its nested stages,
 * into HSDealPipeline and HSDealPipelineStage objects. Pipelines and stages keep the order of the
 * response; nothing is sorted by displayOrder.
 */
package ez.integrationagent.hubspotApi.service;

import ez.integrationagent.hubspotApi.domain.HSDealPipeline;
import ez.integrationagent.hubspotApi.domain.HSDealPipelineStage;
import ez.integrationagent.hubspotApi.utils.HubSpotException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSPipelineService extends ez.integrationagent.hubspotApi.service.HSBaseService {


    public HSPipelineService(ez.integrationagent.hubspotApi.service.HttpService httpService) {
        super(httpService);
    }

    public List<HSDealPipeline> getAll() throws HubSpotException {
        String url = "/deals/v1/pipelines/";
        List<HSDealPipeline> pipelines = new ArrayList<HSDealPipeline>();
        // The call makes one request with no paging. The response is cast to a JSONArray, and an
        // empty array gives an empty list.
        JSONArray jsonArray = (JSONArray) httpService.getRequest(url);

        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            HSDealPipeline hsPipeline = new HSDealPipeline();
            hsPipeline.setPipelineId(jsonObject.getString("pipelineId"));
            hsPipeline.setActive(jsonObject.getBoolean("active"));
            hsPipeline.setLabel(jsonObject.getString("label"));
            hsPipeline.setDisplayOrder(jsonObject.getInt("displayOrder"));

            // Each pipeline must carry a stages array and each stage all five keys read below. A
            // missing key makes the org.json getter throw JSONException, which aborts the whole
            // list.
            JSONArray jsonStages = jsonObject.getJSONArray("stages");
            List<HSDealPipelineStage> stages = new ArrayList<HSDealPipelineStage>();
            for (int j = 0; j < jsonStages.length(); j++) {
                JSONObject jsonObjectStage = jsonStages.getJSONObject(j);
                HSDealPipelineStage hsPipelineStage = new HSDealPipelineStage();
                hsPipelineStage.setStageId(jsonObjectStage.getString("stageId"));
                hsPipelineStage.setActive(jsonObjectStage.getBoolean("active"));
                hsPipelineStage.setLabel(jsonObjectStage.getString("label"));
                hsPipelineStage.setDisplayOrder(jsonObjectStage.getInt("displayOrder"));
                // probability is read with getDouble, so a value sent as 0.2 or as the string
                // "0.2" yields 0.2 either way.
                hsPipelineStage.setProbability(jsonObjectStage.getDouble("probability"));
                stages.add(hsPipelineStage);
            }
            hsPipeline.setStages(stages);
            // The raw JSON of the pipeline, stages included, is stored next to the parsed fields.
            hsPipeline.setJson(jsonObject.toString());
            pipelines.add(hsPipeline);
        }
        return pipelines;
    }
}
