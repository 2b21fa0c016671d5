// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this
// project: an in-process tree of values with listeners, no server. Not the real SDK.
package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * The value of a path at one moment.
 */
public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The value as the given class: null when there is no value, the value itself when it is
     * already of that class, otherwise a new object whose fields are filled from the value's keys
     * or fields of the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }
}
