/*
 * Maps each local broadcast kind to its intent action and to the extra key that carries its data;
 * only one kind is defined.
 */
package io.jalrivik.basic.fcm.db;

public enum BroadcastType {

    TRAN_CLOUD_TRANSACTION_UPDATE("io.jalrivik.pos.cloud.notification.TRANSACTION_UPDATE","TRANSACTION_UPDATE");

    private String action;
    private String dataIntent;

    BroadcastType(String action, String dataIntent){
        this.action = action;
        this.dataIntent = dataIntent;
    }

    public String getAction() {
        return action;
    }

    public String getDataIntent() {
        return dataIntent;
    }
}
