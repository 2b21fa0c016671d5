// Stand-in for Firebase core (com.google.firebase), written for this project: a process-wide
// registry of named apps with no connection to any service. Not the real SDK.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named app in a process-wide registry. Nothing is sent anywhere, so the options are not kept.
 */
public class FirebaseApp {

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    /**
     * Creates the default app, or returns it when it already exists.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        return app != null ? app : initializeApp(context, null, DEFAULT_APP_NAME);
    }

    /**
     * Throws IllegalStateException when an app with the name exists already.
     */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (APPS.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists");
        }
        FirebaseApp app = new FirebaseApp(name);
        APPS.put(name, app);
        return app;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(APPS.values());
    }

    /**
     * Throws IllegalStateException when no app has the name.
     */
    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist");
        }
        return app;
    }

    public String getName() {
        return name;
    }
}
