// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A handle on an in-memory store (see RealmStore). Queries hand back the stored objects, so
 * changes made to them inside a transaction are seen by every later query.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Nothing to load: every store lives in memory and starts empty.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        return new Realm(RealmStore.forName(defaultConfiguration.name));
    }

    /**
     * Empties the store of the configuration, as deleting its file would.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore.forName(configuration.name).clear();
        return true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, () -> store.rows(clazz));
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    /**
     * Listeners on query results are called on the main looper afterwards.
     */
    public void commitTransaction() {
        store.commitTransaction();
    }

    /**
     * Runs the transaction between begin and commit. There is no rollback: if it throws, the
     * writes it made stay, and the exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * Runs the transaction at once on the calling thread, then posts onSuccess, or onError with
     * what it threw, to the main looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            executeTransaction(transaction);
        } catch (RuntimeException error) {
            mainHandler.post(() -> onError.onError(error));
            return;
        }
        mainHandler.post(onSuccess::onSuccess);
    }

    /**
     * Stores the object graph (see RealmStore.copyOrUpdate) and returns the stored object.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyOrUpdate(object);
    }

    public void insertOrUpdate(RealmModel object) {
        store.copyOrUpdate(object);
    }

    public void deleteAll() {
        store.deleteAll();
    }

    /**
     * The store outlives its handles, so closing one only marks it closed.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
