// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this
// project: an in-process tree of values with listeners, no server. Not the real SDK.
package com.google.firebase.database;

/**
 * Why listening on a path stopped.
 */
public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
