/*
 * Runs a sticky background service that keeps one high-priority receiver registered for the
 * card-inserted and card-swiped broadcast actions. When such a broadcast arrives ordered, the
 * receiver aborts it so lower-priority receivers don't get it. Callers use start and stop.
 * onCreate registers the receiver and onDestroy unregisters it, and the field holding the receiver
 * is the state the two share.
 */
package io.jalrivik.basic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class IntentSuppressionService extends Service {
    private static String TAG = IntentSuppressionService.class.getName();
    private static final String ACTION_BROADCAST_CARD_INSERTED = "com.clover.intent.action.broadcast.CARD_INSERTED";
    private static final String ACTION_BROADCAST_CARD_SWIPED = "com.clover.intent.action.broadcast.CARD_SWIPED";
    /**
     * Ordered broadcasts run from the highest priority down, so 200 puts this receiver ahead of
     * any registered at the default priority of 0.
     */
    private static final int PRIORITY_INTERCEPT = 200;
    private BroadcastReceiver suppressCardInsertedIntentReceiver = null;

    /**
     * Starting a service that is already running calls onStartCommand again but not onCreate, so
     * repeated calls register no second receiver.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, IntentSuppressionService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, IntentSuppressionService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Intent suppression background service is starting");
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // runs onCreate again and registers the receiver anew.
        return Service.START_STICKY;
    }


    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BROADCAST_CARD_INSERTED);
        filter.addAction(ACTION_BROADCAST_CARD_SWIPED);
        filter.setPriority(PRIORITY_INTERCEPT);
        // The guard stops onCreate from registering a second receiver while the field still holds
        // one.
        if (suppressCardInsertedIntentReceiver == null) {
            // Swallows card insert/swipe broadcasts so other apps do not react to them
            suppressCardInsertedIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent != null ? intent.getAction() : null;
                    if (ACTION_BROADCAST_CARD_INSERTED.equals(action) || ACTION_BROADCAST_CARD_SWIPED.equals(action)) {
                        Log.i(TAG, "Intent suppression background service is suppressing intent: " + action);
                        // abortBroadcast only works on ordered broadcasts; on a normal broadcast
                        // the action is just logged and every other receiver still gets it.
                        if (isOrderedBroadcast()) {
                            abortBroadcast();
                        }
                    }
                }
            };
            registerReceiver(suppressCardInsertedIntentReceiver, filter);
            Log.d(TAG, "Intent suppression background service broadcast receiver created");
        }
    }

    @Override
    public void onDestroy() {
        if (suppressCardInsertedIntentReceiver != null) {
            unregisterReceiver(suppressCardInsertedIntentReceiver);
            // Clearing the field keeps a second onDestroy from unregistering again, which would
            // throw IllegalArgumentException, and lets a later onCreate register afresh.
            suppressCardInsertedIntentReceiver = null;

            Log.d(TAG, "Intent suppression background service broadcast receiver destroyed");
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is driven only through start and
        // stop.
        return null;
    }
}
