package io.jalrivik.basic.fcm.db;

/**
 * The data a subscriber hands to the notification handler: the transaction id to broadcast.
 */
public class BroadCastData {

    private String transactionId;

    public BroadCastData(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String toString() {
        return "BroadCastData{" +
                "transactionId='" + transactionId + '\'' +
                '}';
    }
}
