// Stand-in for Crashlytics (com.crashlytics.android.core), written for this project: nothing is
// reported. Not the real SDK.
package com.crashlytics.android.core;

/**
 * Crash reporting settings. The stand-in sends no reports, so it is as if always disabled.
 */
public class CrashlyticsCore {

    private CrashlyticsCore() {
    }

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
