// Stand-in for Firebase Authentication (com.google.firebase.auth), written for this project: no
// sign-in service exists here, so nobody is ever signed in. Not the real SDK.
package com.google.firebase.auth;

/**
 * A signed-in user. The stand-in never signs anyone in, so no instance is ever made.
 */
public abstract class FirebaseUser {
}
