// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * Marks a class whose objects the Realm stand-in can store.
 */
public interface RealmModel {
}
