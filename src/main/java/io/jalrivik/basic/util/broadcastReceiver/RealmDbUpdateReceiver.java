package io.jalrivik.basic.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.jalrivik.basic.util.Config;

/**
 * Receives the catalogue-cache broadcasts that BusinessCacheHelper sends through
 * ContextHelper.broadcastIntent around each Realm write, and passes them to the screen that
 * currently shows cached data.
 */
public class RealmDbUpdateReceiver extends BroadcastReceiver {

    /**
     * Shared by all receivers. JalrivikApp.setRealmDbListener replaces it.
     */
    public static RealmDbUpdateListener realmDbUpdateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (realmDbUpdateListener == null || action == null) {
            return;
        }
        if (Config.REALM_DB_UPDATE_PROGRESS.equals(action)) {
            realmDbUpdateListener.updateProgress();
        } else if (Config.REALM_DB_UPDATE_FINISHED.equals(action)) {
            realmDbUpdateListener.updateComplete();
        } else if (Config.REALM_DB_UPDATE_FAILED.equals(action)) {
            realmDbUpdateListener.updateFailed();
        }
    }

    /**
     * Called when a cache write starts, after it is stored, and when it fails.
     */
    public interface RealmDbUpdateListener {
        void updateProgress();

        void updateComplete();

        void updateFailed();
    }
}
