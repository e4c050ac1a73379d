/*
 * Mutable pair of a base URI and an Apache HttpClient Header for OAuth, letting both travel
 * together as one value; either can be replaced through its setter.
 */
package ez.metrix.utils.salesforce;

import org.apache.http.Header;

public class HttpEntity {
	private String baseUri;
	private Header oauthHeader;
	
    public HttpEntity(String baseUri, Header oauthHeader) {
    	this.baseUri = baseUri;
    	this.oauthHeader = oauthHeader;
    }

	public String getBaseUri() {
		return baseUri;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public Header getOauthHeader() {
		return oauthHeader;
	}

	public void setOauthHeader(Header oauthHeader) {
		this.oauthHeader = oauthHeader;
	}
    
    
}
