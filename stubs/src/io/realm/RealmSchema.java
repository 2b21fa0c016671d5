// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * The editable list of stored classes during a migration. Compile-time shape only.
 */
public abstract class RealmSchema {
    public abstract RealmObjectSchema get(String className);
}
