// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One in-memory database, shared by every Realm opened with the same configuration name for the
 * life of the process. It keeps the rows of each stored class in insertion order, indexed by the
 * {@link PrimaryKey} field when the class has one. Objects are read and written through their
 * fields by reflection (the fields declared below RealmObject), never through accessors.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * Held from beginTransaction to commitTransaction, and around every read of the tables, so
     * one thread writes at a time and nobody reads a half-written table.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final List<RealmResults<?>> watched = new CopyOnWriteArrayList<>();

    /**
     * Counts commits, so results know when to run their query again.
     */
    private volatile long version;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    long version() {
        return version;
    }

    void beginTransaction() {
        lock.lock();
    }

    /**
     * Ends the transaction and, on the main looper, hands every watched result set its refreshed
     * rows. There is no rollback: writes made before a failed transaction stay.
     */
    void commitTransaction() {
        version++;
        lock.unlock();
        if (!watched.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RealmResults<?> results : watched) {
                    results.notifyListeners();
                }
            });
        }
    }

    void watch(RealmResults<?> results) {
        if (!watched.contains(results)) {
            watched.add(results);
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> type) {
        lock.lock();
        try {
            Table table = tables.get(type);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table.rows);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stores the object and everything it links to, directly or through lists. Each object with
     * a primary key updates the stored row with that key, or becomes a new row; an object without
     * one always becomes a new row. Returns the stored row of the object.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyOrUpdate(E object) {
        lock.lock();
        try {
            return (E) copy((RealmObject) object, new IdentityHashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + object.getClass().getName(), e);
        } finally {
            lock.unlock();
        }
    }

    private RealmObject copy(RealmObject source, Map<Object, Object> copied)
            throws ReflectiveOperationException {
        if (source.store == this) {
            return source;
        }
        RealmObject row = (RealmObject) copied.get(source);
        if (row != null) {
            return row;
        }
        Class<? extends RealmObject> type = source.getClass();
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            tables.put(type, table);
        }
        Object key = table.primaryKey == null ? null : table.primaryKey.get(source);
        row = table.primaryKey == null ? null : table.byKey.get(key);
        if (row == null) {
            Constructor<? extends RealmObject> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            row = constructor.newInstance();
            row.store = this;
            table.rows.add(row);
            if (table.primaryKey != null) {
                table.byKey.put(key, row);
            }
        }
        copied.put(source, row);
        for (Field field : fields(type).values()) {
            field.set(row, copyValue(field.get(source), field.get(row), copied));
        }
        return row;
    }

    /**
     * A linked object becomes its stored row. A list is refilled in place when the row already
     * holds a managed one, so lists handed out earlier show the new elements.
     */
    @SuppressWarnings("unchecked")
    private Object copyValue(Object value, Object current, Map<Object, Object> copied)
            throws ReflectiveOperationException {
        if (value instanceof RealmObject) {
            return copy((RealmObject) value, copied);
        }
        if (!(value instanceof RealmList)) {
            return value;
        }
        List<Object> elements = new ArrayList<>();
        for (Object element : (RealmList<?>) value) {
            elements.add(copyValue(element, null, copied));
        }
        RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).store == this
                ? (RealmList<Object>) current : new RealmList<>();
        list.store = this;
        list.clear();
        list.addAll(elements);
        return list;
    }

    void delete(RealmObject row) {
        lock.lock();
        try {
            Table table = tables.get(row.getClass());
            if (table != null && table.rows.removeIf(stored -> stored == row) && table.primaryKey != null) {
                table.byKey.remove(table.primaryKey.get(row));
            }
            row.deleted = true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    void deleteAll() {
        lock.lock();
        try {
            for (Table table : tables.values()) {
                for (RealmObject row : table.rows) {
                    row.deleted = true;
                }
            }
            tables.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Empties the store as deleting its file would, and forgets its watched results.
     */
    void clear() {
        lock.lock();
        try {
            deleteAll();
            watched.clear();
            version++;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Every value a dotted field path reaches from the object. A list on the way contributes each
     * of its elements, so "categories.productsFullDetails.productSummary.productId" yields the id
     * of every product of every category. An element of a list of plain values (strings) is named
     * by a pseudo-field, as in "tags.string" or "categories.val".
     */
    static List<Object> values(Object object, String[] path) {
        List<Object> values = new ArrayList<>();
        collect(object, path, 0, values);
        return values;
    }

    private static void collect(Object value, String[] path, int depth, List<Object> values) {
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                collect(element, path, depth, values);
            }
        } else if (depth == path.length) {
            values.add(value);
        } else if (value instanceof RealmObject) {
            collect(get(value, path[depth]), path, depth + 1, values);
        } else if (value != null) {
            collect(value, path, depth + 1, values);
        }
    }

    /**
     * Orders objects by a field in ascending order, nulls first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> Comparator<E> byField(String fieldName) {
        Comparator<Comparable> values = Comparator.nullsFirst(Comparator.naturalOrder());
        return (a, b) -> values.compare((Comparable) get(a, fieldName), (Comparable) get(b, fieldName));
    }

    private static Object get(Object object, String fieldName) {
        Field field = fields(object.getClass()).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName
                    + " in " + object.getClass().getSimpleName());
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored fields of a class: non-static, non-transient fields declared by the class and its
     * superclasses below RealmObject.
     */
    private static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        fields.putIfAbsent(field.getName(), field);
                    }
                }
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    private static final class Table {
        final List<RealmObject> rows = new ArrayList<>();
        final Map<Object, RealmObject> byKey = new HashMap<>();
        final Field primaryKey;

        Table(Class<?> type) {
            Field key = null;
            for (Field field : fields(type).values()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            primaryKey = key;
        }
    }
}
