/*
 * On process start, sets a static self-reference and initializes Firebase, analytics, the icon
 * fonts and crash reporting, then starts the Firebase database sync service. The two listener
 * setters write into static fields of the receiver classes, so the receivers can reach whatever
 * listener was registered last.
 */
package io.jalrivik.basic;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.fcm.db.FireBaseDbSyncService;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.fabric.sdk.android.Fabric;

public class JalrivikApp extends MultiDexApplication {

    public static int GENERAL_TRACKER = 0;

    /**
     * Log or request TAG
     */
    private static final String TAG = "StoreApp";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,

    }

    private static JalrivikApp mInstance;
    private FirebaseAnalytics firebaseAnalytics;
    private static final String PROPERTY_ID = Property.ANALYTICS_TRACKING_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate; getInstance returns null until this line has run.
        mInstance = this;

        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Iconics.init(getApplicationContext());
        Iconics.registerFont(new Ionicons());

        startFirebaseSyncService();

        // The resource value is negated, so crashlytics_enabled set to false yields a core that is
        // built but disabled.
        boolean disabled = !getResources().getBoolean(R.bool.crashlytics_enabled);
        // Crashlytics is disabled unless the crashlytics_enabled resource is set
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(disabled).build();
        // Initialize Fabric with the configured crashlytics.
        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

    }

    public static synchronized JalrivikApp getInstance() {
        return mInstance;
    }


    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Static field: only one listener is held at a time, and each call replaces the previous
        // one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public void setRealmDbListener(RealmDbUpdateReceiver.RealmDbUpdateListener listener) {
        RealmDbUpdateReceiver.realmDbUpdateListener = listener;
    }


    public void startFirebaseSyncService() {
        startService(new Intent(this, FireBaseDbSyncService.class));

    }

}
