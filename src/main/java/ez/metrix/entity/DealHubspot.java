/*
 * Holds three nullable Long ids as a serializable bean: each getter returns the stored field and
 * each setter overwrites it without any check, so an id that was never set reads as null.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * Link between a CRM deal and its HubSpot deal.
 */
public class DealHubspot implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long dealHubspotId;
	private Long dealId;
	private Long hubspotId;

	public Long getDealHubspotId() {
		return dealHubspotId;
	}

	public void setDealHubspotId(Long dealHubspotId) {
		this.dealHubspotId = dealHubspotId;
	}

	public Long getDealId() {
		return dealId;
	}

	public void setDealId(Long dealId) {
		this.dealId = dealId;
	}

	public Long getHubspotId() {
		return hubspotId;
	}

	public void setHubspotId(Long hubspotId) {
		this.hubspotId = hubspotId;
	}
}
