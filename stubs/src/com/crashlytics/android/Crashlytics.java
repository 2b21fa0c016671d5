// Stand-in for Crashlytics (com.crashlytics.android), written for this project: nothing is
// reported; log lines go to android.util.Log. Not the real SDK.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit. No report is sent anywhere: log lines go to the device log, and the user
 * details are not kept.
 */
public class Crashlytics extends Kit {

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }

    public static class Builder {

        /**
         * The core only says whether reports are sent, and none ever are.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
