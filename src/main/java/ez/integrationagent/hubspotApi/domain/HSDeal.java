package ez.integrationagent.hubspotApi.domain;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A HubSpot deal: its id, its property values by property name, the ids of its associated
 * contacts (vids) and deals, and its JSON as text.
 */
public class HSDeal {

    private long id;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    private List<Long> associationVids;
    private List<Long> associationDeals;
    private String json;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The value of one property, or null when the deal has no such property.
     */
    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public List<Long> getAssociationVids() {
        return associationVids;
    }

    public void setAssociationVids(List<Long> associationVids) {
        this.associationVids = associationVids;
    }

    public List<Long> getAssociationDeals() {
        return associationDeals;
    }

    public void setAssociationDeals(List<Long> associationDeals) {
        this.associationDeals = associationDeals;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
