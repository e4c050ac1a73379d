package ez.metrix.utils.totango;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends tracking events as HTTP GET requests to a pixel endpoint. All failures inside track and
 * trackAttributes are swallowed.
 */
public class TotangoCollection {

	private static TotangoCollection _instance;
	private String serviceId;
	
	/**
	 * Only the first serviceId is kept; later calls with another id still get the first instance.
	 * The public constructor allows separate instances.
	 */
	public static synchronized TotangoCollection getInstance(String serviceId) throws IOException {
		if (_instance == null) {
			_instance = new TotangoCollection(serviceId);
		}
		return _instance;
	}

	public TotangoCollection(String serviceId) {
		this.serviceId = serviceId;
	}
	
	 /**
	  * An empty id is mapped to "SP-XXXX", which isValidServiceId then rejects.
	  */
	 protected String serviceId() {
		if (!isEmpty(serviceId)) {
			return serviceId;
		} else {
			// error serviceId
			return "SP-XXXX";
		}
	}
	
    /**
     * Track user activity in an account
     * @param org      Organization name. To ascribe an activity event to this account
     * @param user     User name. To ascribe an activity event to this user
     * @param activity Name of this event.
     * @param module   Name of a module that this event is linked to.
     */
    public void track(String org, String user, String activity, String module) {
    	
        // Validation failures below are thrown only to reach this catch. They, like network
        // errors, never reach the caller.
        try {
        	if (!isValidServiceId()) {
        		throw new RuntimeException("ServiceId not valid: " + serviceId());
        	}
        	
            if (isEmpty(org) || isEmpty(user) || isEmpty(activity) || isEmpty(module)) {
                throw new RuntimeException("organization, user, activity and module should be provided");
            }

            StringBuilder url = new StringBuilder();
            url.append("http://sdr.totango.com/pixel.gif/?");
            url.append("sdr_s=");
            url.append(serviceId());
            url.append("&sdr_o=");
            url.append(encode(org));
            url.append("&sdr_u=");
            url.append(encode(user));
            url.append("&sdr_a=");
            url.append(encode(activity));
            url.append("&sdr_m=");
            url.append(encode(module));
            
            // openStream performs the request; the response is closed unread.
            new URL(url.toString()).openStream().close();
            
        } catch (Exception e) {
            // DO NOTHING 
        }
    }
    
    /**
     * Track organization’s attributes in your account
     * @param org     Organization name.
     * @param user    User name.
     * @param attributes map of name/value where the name is the custom attribute name, and the value is the custom attribute value.
     */
    public void trackAttributes(String org, String user, Map<String, String> attributes) {
    	
        try {
        	if (!isValidServiceId()) {
        		throw new RuntimeException("ServiceId not valid: " + serviceId());
        	}
        	
            if (isEmpty(org) || attributes == null || attributes.size() == 0) {
                throw new RuntimeException("organization, and attributes should be provided");
            }

            StringBuilder url = new StringBuilder();
            url.append("http://sdr.totango.com/pixel.gif/?");
            url.append("sdr_s=");
            url.append(serviceId());
            url.append("&sdr_o=");
            url.append(encode(org));
            if (!isEmpty(user)) {
                url.append("&sdr_u=");
                url.append(encode(user));
            }
            
            // Each attribute is sent as sdr_o.<name>=<value>, in map iteration order. A null value
            // makes URLEncoder throw, which is swallowed, and nothing is sent.
            Set<String> attrNames = attributes.keySet();
            for(String attrName : attrNames) {
            	url.append("&sdr_o.");
            	url.append(encode(attrName));
            	url.append("=");
            	url.append(encode(attributes.get(attrName)));
            }
            
            new URL(url.toString()).openStream().close();
            
        } catch (Exception e) {
            // DO NOTHING
        }
    }
    
    /**
     * Track organization’s attributes in your account
     * @param org     Organization name.
     * @param user    User name.
     * @param attributeName    custom attribute name.
     * @param attributeValue    custom attribute Value.
     */
    public void trackAttribute(String org, String user, String attributeName, String attributeValue) {
        // Outside any try, so unlike the other methods this throws to the caller when name or
        // value is empty.
        if (!isEmpty(attributeName) && !isEmpty(attributeValue)) {
    		Map<String, String> attributes = new HashMap<String, String>();
    		attributes.put(attributeName, attributeValue);
    		
    		trackAttributes(org, user, attributes);
    	} else {
    		 throw new RuntimeException("attributeName, and attributeValue should be provided");
    	}
    }
    
    private boolean isEmpty(String str) {
    	if (str == null || str.length() == 0) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Form encoding, so spaces become "+". UTF-8 is a charset every Java platform must support, so
     * the fallback is not expected to run.
     */
    private String encode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
    
    private boolean isValidServiceId() {
    	if (isEmpty(serviceId()) || serviceId().equals("SP-XXXX")) {
    		return false;
    	} else {
    		return true;
    	}
    }
}
