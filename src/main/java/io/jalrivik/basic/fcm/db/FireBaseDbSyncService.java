/*
 * Android started service that connects the device to Firebase Realtime Database updates and
 * relays them as in-process broadcasts. Each start calls startDbSyncService, which creates or
 * reuses the FireBaseDbUpdateReceiver for this business and device serial. It then adds a
 * TranCloudOrderUpdateSubscriber that points back at this service. On each change the receiver
 * calls the subscriber, which calls broadcast here. Destroying the service tears down the shared
 * receiver.
 */
package io.jalrivik.basic.fcm.db;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.jalrivik.basic.fcm.db.subscribers.TranCloudOrderUpdateSubscriber;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class FireBaseDbSyncService extends Service implements NotificationHandler {

    private static final String TAG = FireBaseDbSyncService.class.getName();

    /**
     * True once this service instance has registered a subscriber; a new instance created after
     * destruction starts as false.
     */
    private boolean subscribed;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDbSyncService();
        // Not sticky: if the process is killed, the system does not recreate the service until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyService();
        super.onDestroy();
    }

    public void startDbSyncService() {
        if (subscribed) {
            return;
        }
        Log.d(TAG, "Firebase Database Sync service started");
        TranCloudOrderUpdateSubscriber subscriber = new TranCloudOrderUpdateSubscriber(this);

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(FireBaseDbSyncService.this);
        // Without business info nothing is registered and subscribed stays false, so the next
        // start tries again.
        if(businessInfo!=null){
            // Repeat starts reuse the existing receiver and its path, and only the first start adds
            // a subscriber.
            FireBaseDbUpdateReceiver
                    .instantiate(businessInfo.getBusinessId(), DeviceSerialUtil.getDeviceSerial(this))
                    .subscribe(subscriber);
            subscribed = true;
        }

    }

    void destroyService() {
        Log.d(TAG, "Firebase Database Sync service Destroyed");
        FireBaseDbUpdateReceiver.destroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void broadcast(BroadCastData broadCastData, BroadcastType broadcastType) {

        Log.i(TAG, "Sending broadcast "+broadCastData+" of type "+broadcastType);

        Intent intent = new Intent();
        intent.setAction(broadcastType.getAction());
        // The extra's key is the type's data-intent name, and its value is the transaction id.
        intent.putExtra(broadcastType.getDataIntent(), broadCastData.getTransactionId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
