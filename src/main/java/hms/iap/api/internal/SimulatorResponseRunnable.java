package hms.iap.api.internal;

/**
 * Hands the connection's last response from the simulator to its listener; posted to the UI thread.
 */
class SimulatorResponseRunnable implements Runnable {

    private final SimulatorServiceConnection connection;

    SimulatorResponseRunnable(SimulatorServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.listener.onResponseReceived(connection.response);
    }
}
