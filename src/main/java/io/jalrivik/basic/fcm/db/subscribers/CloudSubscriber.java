/*
 * Callback invoked with each notification parsed from a cloud database change.
 */
package io.jalrivik.basic.fcm.db.subscribers;

import io.jalrivik.basic.fcm.db.KioskTraCloudNotification;

public interface CloudSubscriber<T> {
    void onDataSetReceived(KioskTraCloudNotification notification);
}
