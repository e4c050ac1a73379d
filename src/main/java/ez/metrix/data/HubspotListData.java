/*
 * Pairs a vid string with a list of HubspotData; add appends to whatever list setProperties
 * stored.
 */
package ez.metrix.data;

import java.io.Serializable;
import java.util.List;

public class HubspotListData implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<HubspotData> properties;
	private String vid;
	
	public List<HubspotData> getProperties() {
		return properties;
	}
	public void setProperties(List<HubspotData> properties) {
		this.properties = properties;
	}
	/**
	 * properties starts null, so setProperties must supply a mutable list before the first add.
	 * add then changes that same list, which the caller still holds.
	 */
	public void add(HubspotData hubspotData) {
		this.properties.add(hubspotData);
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	
}
