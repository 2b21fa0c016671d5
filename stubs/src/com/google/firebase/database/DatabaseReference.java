// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this
// project: an in-process tree of values with listeners, no server. Not the real SDK.
package com.google.firebase.database;

/**
 * One path of the database.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /**
     * Stores the value (a Map of fields, a bean or a plain value) at this path and calls its
     * listeners. This is how a backend change reaches the app.
     */
    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
