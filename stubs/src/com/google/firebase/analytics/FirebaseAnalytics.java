// Stand-in for Firebase Analytics (com.google.firebase.analytics), written for this project:
// events are dropped, nothing is sent. Not the real SDK.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Accepts analytics events and drops them.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
