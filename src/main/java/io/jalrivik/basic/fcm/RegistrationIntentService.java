/*
 * Obtains the Firebase instance ID token on the IntentService worker thread, saves it through
 * ContextHelper, and then runs the server-send step followed by the topic step. The default shared
 * preferences record the outcome as the boolean sentTokenToServer. It is true when every step
 * returns normally and false when any step throws. A local registrationComplete broadcast is sent
 * in both cases, but it carries no extras, so the result can only be read from the preference.
 */
package io.jalrivik.basic.fcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // IntentService uses this name to label its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Locks on the shared TAG constant, so these steps cannot overlap with any other code
            // that holds the same lock.
            synchronized (TAG) {
                String token = FirebaseInstanceId.getInstance().getToken();
                Log.i(TAG, "GCM Registration Token: " + token);

                Context context = getApplicationContext();
                ContextHelper.saveGcmToken(context, token);
                sendRegistrationToServer(token);
                subscribeTopics(token);
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any exception, including one from the token fetch itself, sets the flag back to
            // false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Collects the topics based on the business id; nothing is subscribed yet.
     *
     * @param gcmToken The GCM Token
     */
    private void subscribeTopics(String gcmToken) throws IOException {
        String[] topics = new String[1];
        topics[0] = BusinessCacheHelper.getParentBusinessId(getApplicationContext());
        for (String topic : topics) {
        }
    }

    private void sendRegistrationToServer(String token) {
    }
}
