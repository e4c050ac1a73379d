package ez.integrationagent.hubspotApi.domain;

/**
 * A HubSpot owner (a user that records can be assigned to): its id and email.
 */
public class HSOwner {

    private long ownerId;
    private String email;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
