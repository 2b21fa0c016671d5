// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

/**
 * Base class of stored classes. An object is managed once it is a row of a store (returned by a
 * query or by copyToRealm); a plain new or Gson-built object is unmanaged. The two fields are
 * transient, so Gson and Java serialization leave them out.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * The store this object is a row of, or null while unmanaged.
     */
    transient RealmStore store;

    /**
     * Set when the row is deleted from its store.
     */
    transient boolean deleted;

    /**
     * False once the row has been deleted. An unmanaged object is always valid.
     */
    public boolean isValid() {
        return !deleted;
    }

    /**
     * The stand-in registers listeners on query results only, never on a single object, so there
     * is no listener here to remove.
     */
    public void removeChangeListener(RealmChangeListener<?> listener) {
    }

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).store != null;
    }
}
