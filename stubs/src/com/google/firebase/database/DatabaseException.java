// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this
// project: an in-process tree of values with listeners, no server. Not the real SDK.
package com.google.firebase.database;

/**
 * A database failure, as made from a DatabaseError.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
