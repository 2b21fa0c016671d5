package hms.iap.api;

/**
 * Implemented by the activity that uses an in-app service connection; it receives every response
 * on the UI thread.
 */
public interface InAppServiceListener {

    void onResponseReceived(InAppResponse response);
}
