// Stand-in for Firebase core (com.google.firebase), written for this project: a process-wide
// registry of named apps with no connection to any service. Not the real SDK.
package com.google.firebase;

/**
 * The project settings an app is created with. No app connects to a project here, so the
 * settings are accepted and not kept.
 */
public class FirebaseOptions {

    private FirebaseOptions() {
    }

    public static class Builder {

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setProjectId(String projectId) {
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
