// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * The live result of a query: its rows are the stored objects themselves, and the query runs
 * again whenever a transaction has been committed since the last read. Iteration walks the rows
 * as they were when it started.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final Supplier<List<E>> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
    }

    private List<E> rows() {
        long current = store.version();
        if (current != version) {
            rows = query.get();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /**
     * Always true: the in-memory store is never closed.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * The same rows ordered by a field, ascending with nulls first.
     */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(store, () -> {
            List<E> sorted = new ArrayList<>(query.get());
            sorted.sort(RealmStore.byField(fieldName));
            return sorted;
        });
    }

    /**
     * Deletes every row from the store. Returns false when there was none.
     */
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        for (E row : deleted) {
            store.delete((RealmObject) row);
        }
        return !deleted.isEmpty();
    }

    /**
     * The listener is called on the main looper after every later commit.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        store.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
