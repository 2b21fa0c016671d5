/*
 * Process-wide singleton that listens to one Firebase Realtime Database node and passes each
 * change to the registered CloudSubscriber callbacks. instantiate builds the receiver on its first
 * call and attaches the value listener at once, and subscribe adds callbacks. The inner listener
 * parses each snapshot into a KioskTraCloudNotification and hands it to every subscriber. destroy
 * detaches the listener and drops the instance, so a later instantiate starts over with new
 * arguments.
 */
package io.jalrivik.basic.fcm.db;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.jalrivik.basic.fcm.db.subscribers.CloudSubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FireBaseDbUpdateReceiver {

    private static final String DB_PATH = "/business/%s/kiosk/%s";

    private static final String TAG = FireBaseDbUpdateReceiver.class.getName();
    private static FireBaseDbUpdateReceiver INSTANCE;
    private DatabaseReference dbRef;
    private ValueEventListener changeListener;
    private List<CloudSubscriber> subscribers;


    private FireBaseDbUpdateReceiver(String businessId, String id) {
        // With business id b1 and device id S9, the path becomes /business/b1/kiosk/S9.
        String path = String.format(DB_PATH, businessId, id);
        Log.i(TAG, "Start sync database path :"+path);
        dbRef = FirebaseDatabase.getInstance().getReference(path);
        changeListener = new FireBaseDbEventListener();
        // The listener is attached before any subscriber exists, so an event that arrives first
        // finds no subscribers and is only logged.
        dbRef.addValueEventListener(changeListener);
        // Copy-on-write lets onDataChange iterate over a snapshot of the list while subscribe adds
        // to it, without a ConcurrentModificationException.
        subscribers = new CopyOnWriteArrayList<>() ;
    }

    public static FireBaseDbUpdateReceiver instantiate(String businessId, String id) {
        // Once an instance exists, the arguments are ignored, even if they name a different path.
        if (INSTANCE == null) {
            INSTANCE = new FireBaseDbUpdateReceiver(businessId, id);
        }
        return INSTANCE;
    }

    public boolean subscribe(CloudSubscriber subscriber) {
        return subscribers.add(subscriber);
    }

    public static void destroy() {
        // Nothing to release when no receiver was ever instantiated
        if (INSTANCE == null) {
            return;
        }
        // The listener has to be removed before dbRef and changeListener are cleared, because
        // removal needs both references.
        INSTANCE.dbRef.removeEventListener(INSTANCE.changeListener);
        INSTANCE.dbRef = null;
        INSTANCE.changeListener = null;
        INSTANCE.subscribers.clear();
        INSTANCE = null;
    }

    private class FireBaseDbEventListener implements ValueEventListener {

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            handleDataChanged(dataSnapshot);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.w(TAG, "An error occurred during receiving notification " + databaseError.toException());
        }

        private void handleDataChanged(@NonNull DataSnapshot dataSnapshot) {
            Log.i(TAG, "Received Database Sync Update");
            if (isSubscribedTo()) {
                // getValue maps the snapshot onto KioskTraCloudNotification and yields null when
                // the node holds no data.
                KioskTraCloudNotification msg = dataSnapshot.getValue(KioskTraCloudNotification.class);
                Log.i(TAG, "Received a firebase change event "+msg);
                if(msg!=null) {
                    for (CloudSubscriber subscriber : subscribers) {
                        subscriber.onDataSetReceived(msg);
                    }
                }else{
                    Log.w(TAG, "The change response received was null. This is discarded");
                }
            } else {
                Log.i(TAG, "A change response was received but no subscribers were found");
            }
        }

        private boolean isSubscribedTo() {
            return !subscribers.isEmpty();
        }

    }
}
