/*
 * Holds one pipeline stage as plain fields with getters and setters, and computes nothing.
 */
package ez.integrationagent.hubspotApi.domain;

/**
 * One stage of an {@link HSDealPipeline}, with the probability (0 to 1) that a deal in it closes.
 */
public class HSDealPipelineStage {

    private String stageId;
    private boolean active;
    private String label;
    private int displayOrder;
    private double probability;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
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

    /**
     * Returned as stored.
     */
    public double getProbability() {
        return probability;
    }

    /**
     * Any double is accepted as it comes, and no range check is made here.
     */
    public void setProbability(double probability) {
        this.probability = probability;
    }
}
