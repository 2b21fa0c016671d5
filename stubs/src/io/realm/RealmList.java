// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a stored class. Unmanaged lists (built by Gson or by the app) are plain lists;
 * the lists inside stored rows are managed and hold stored rows themselves.
 */
public class RealmList<E> extends ArrayList<E> {

    /**
     * The store whose row holds this list, or null while unmanaged.
     */
    transient RealmStore store;

    public RealmList() {
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public E first() {
        return get(0);
    }

    /**
     * A query over the current elements. Only a managed list can be queried.
     */
    public RealmQuery<E> where() {
        if (store == null) {
            throw new IllegalStateException("Only a list held by a stored object can be queried");
        }
        return new RealmQuery<>(store, () -> new ArrayList<>(this));
    }

    /**
     * The Realm this list is stored in, or null while unmanaged.
     */
    public Realm getRealm() {
        return store == null ? null : new Realm(store);
    }
}
