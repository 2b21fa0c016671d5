/*
 * Callback that subscribers use to pass broadcast data and its type onward.
 */
package io.jalrivik.basic.fcm.db;

public interface NotificationHandler {

    public void broadcast(BroadCastData broadCastData, BroadcastType broadcastType);
}
