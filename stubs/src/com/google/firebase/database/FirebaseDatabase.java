// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this
// project: an in-process tree of values with listeners, no server. Not the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide database: the value last set at each path, and the listeners on each path.
 * Listeners are called on the main looper, once when they are added (with the current value,
 * possibly null) and again after every setValue on their path.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Leading and trailing slashes do not matter: "/a/b/" and "a/b" are the same path.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> pathListeners = listeners.get(path);
        if (pathListeners == null) {
            pathListeners = new ArrayList<>();
            listeners.put(path, pathListeners);
        }
        pathListeners.add(listener);
        deliver(path, listener, values.get(path));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> pathListeners = listeners.get(path);
        if (pathListeners != null) {
            pathListeners.remove(listener);
        }
    }

    synchronized void setValue(String path, Object value) {
        values.put(path, value);
        List<ValueEventListener> pathListeners = listeners.get(path);
        if (pathListeners != null) {
            for (ValueEventListener listener : pathListeners) {
                deliver(path, listener, value);
            }
        }
    }

    /**
     * A listener removed before the main looper gets to it is not called.
     */
    private void deliver(String path, ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isListening(path, listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private synchronized boolean isListening(String path, ValueEventListener listener) {
        List<ValueEventListener> pathListeners = listeners.get(path);
        return pathListeners != null && pathListeners.contains(listener);
    }
}
