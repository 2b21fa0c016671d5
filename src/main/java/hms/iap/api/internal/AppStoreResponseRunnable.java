package hms.iap.api.internal;

/**
 * Hands the connection's last response to its listener; posted to the UI thread.
 */
class AppStoreResponseRunnable implements Runnable {

    private final AppStoreServiceConnection connection;

    AppStoreResponseRunnable(AppStoreServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.listener.onResponseReceived(connection.response);
    }
}
