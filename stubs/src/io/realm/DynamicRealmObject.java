// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * A stored object whose fields are addressed by name during a migration. Compile-time shape only.
 */
public abstract class DynamicRealmObject {
    public abstract void set(String fieldName, Object value);
}
