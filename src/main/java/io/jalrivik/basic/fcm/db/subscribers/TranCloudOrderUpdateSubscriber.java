/*
 * Subscriber that turns every cloud notification into a transaction-update broadcast request on
 * its NotificationHandler.
 */
package io.jalrivik.basic.fcm.db.subscribers;

import io.jalrivik.basic.fcm.db.BroadCastData;
import io.jalrivik.basic.fcm.db.BroadcastType;
import io.jalrivik.basic.fcm.db.KioskTraCloudNotification;
import io.jalrivik.basic.fcm.db.NotificationHandler;

public class TranCloudOrderUpdateSubscriber implements CloudSubscriber {

    private NotificationHandler notificationHandler;

    public TranCloudOrderUpdateSubscriber(NotificationHandler notificationHandler){
        this.notificationHandler =notificationHandler;
    }
    @Override
    public void onDataSetReceived(KioskTraCloudNotification notification) {
        // The payload is wrapped in BroadCastData and always sent as
        // TRAN_CLOUD_TRANSACTION_UPDATE, whatever the notification contains.
        notificationHandler.broadcast(new BroadCastData(notification.getPayload()), BroadcastType.TRAN_CLOUD_TRANSACTION_UPDATE);
    }
}
