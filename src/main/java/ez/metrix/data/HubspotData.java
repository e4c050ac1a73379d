package ez.metrix.data;

import java.io.Serializable;

/**
 * One item of a HubspotListData's properties. Has no fields or methods yet.
 */
public class HubspotData implements Serializable {

	private static final long serialVersionUID = 1L;
}
