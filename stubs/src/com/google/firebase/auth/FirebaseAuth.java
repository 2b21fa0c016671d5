// Stand-in for Firebase Authentication (com.google.firebase.auth), written for this project: no
// sign-in service exists here, so nobody is ever signed in. Not the real SDK.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

/**
 * Sign-in state of an app. No sign-in service is reachable, so there is never a current user.
 */
public class FirebaseAuth {

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
