package hms.iap.api;

/**
 * A connection to an in-app payment service. The response to each request reaches the activity's
 * InAppServiceListener on the UI thread.
 */
public interface InAppServiceConnection {

    void sendRequest(InAppRequest request);
}
