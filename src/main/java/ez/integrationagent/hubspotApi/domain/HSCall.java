/*
 * Plain data holder for a call record made of three parts: engagement, associations and metadata.
 * Each setter stores the given reference as is, with no copy or check, so any part stays null
 * until it is set.
 */
package ez.integrationagent.hubspotApi.domain;

public class HSCall {

    private Engagement engagement;
    private Associations associations;
    private Metadata metadata;

    public Engagement getEngagement() {
        return engagement;
    }

    public void setEngagement(Engagement engagement) {
        this.engagement = engagement;
    }

    public Associations getAssociations() {
        return associations;
    }

    public void setAssociations(Associations associations) {
        this.associations = associations;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
