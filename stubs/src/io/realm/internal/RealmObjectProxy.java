// Stand-in for realm-java 5.x (io.realm.internal), written for this project: an in-memory store
// in place of the native database. Not the real library.
package io.realm.internal;

/**
 * Implemented by generated proxy subclasses of stored classes. The in-memory store keeps plain
 * instances and generates no proxies, so no object of the app implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
