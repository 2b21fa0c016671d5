// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * Called on the main thread after a write transaction commits, with the refreshed results.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
