/*
 * Holds an HttpService that subclasses reach through the protected field.
 */
package ez.integrationagent.hubspotApi.service;

public class HSBaseService {

    protected HttpService httpService;

    public HSBaseService(HttpService httpService) {
        this.httpService = httpService;
    }
}
