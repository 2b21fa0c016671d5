// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * A Realm seen through class names instead of Java classes, as handed to a migration.
 * Compile-time shape only: the in-memory store never migrates, so nothing implements it.
 */
public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}
