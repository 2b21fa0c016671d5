package io.jalrivik.basic.fcm.db;

/**
 * The value of the kiosk's realtime-database node. The payload is the id of the transaction whose
 * state changed on the server.
 */
public class KioskTraCloudNotification {

    private String payload;

    public KioskTraCloudNotification() {
        // Needed by the database to map a node onto this class
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "KioskTraCloudNotification{" +
                "payload='" + payload + '\'' +
                '}';
    }
}
