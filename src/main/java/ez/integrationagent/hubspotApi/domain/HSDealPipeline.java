/*
 * Holds one HubSpot deal pipeline as plain fields with getters and setters, and computes nothing.
 * The stage list is stored and returned as given, not copied, so a change made through either
 * reference shows in both.
 */
package ez.integrationagent.hubspotApi.domain;

import java.util.List;

/**
 * A HubSpot deal pipeline with its stages in the order of the response, and its JSON as text.
 */
public class HSDealPipeline {

    /**
     * Kept as text, unlike the numeric ids of HSDeal and HSOwner.
     */
    private String pipelineId;
    private boolean active;
    private String label;
    private int displayOrder;
    /**
     * The response's order is kept, so the display order of a stage has to be read from the stage
     * itself.
     */
    private List<HSDealPipelineStage> stages;
    private String json;

    public String getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<HSDealPipelineStage> getStages() {
        return stages;
    }

    public void setStages(List<HSDealPipelineStage> stages) {
        this.stages = stages;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
