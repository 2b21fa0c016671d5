// Stand-in for Firebase Instance ID (com.google.firebase.iid), written for this project: the
// token is made locally, no messaging service issues it. Not the real SDK.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Identifies this app install for push messaging. The token is a random UUID made the first time
 * it is asked for and kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
