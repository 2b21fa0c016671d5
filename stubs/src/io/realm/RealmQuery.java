// Stand-in for realm-java 5.x (io.realm), written for this project: an in-memory store in place
// of the native database. Not the real library.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions on the rows of one stored class (or of one managed list). A field name may be a
 * dotted path through links and lists; a condition holds when any value the path reaches
 * satisfies it (see RealmStore.values).
 */
public class RealmQuery<E> {

    private final RealmStore store;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String distinctField;

    RealmQuery(RealmStore store, Supplier<List<E>> source) {
        this.store = store;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return matching(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return matching(fieldName, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> accepted = Arrays.asList(values);
        return matching(fieldName, accepted::contains);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String lower = value.toLowerCase(Locale.ROOT);
            return matching(fieldName, v -> v instanceof String && ((String) v).toLowerCase(Locale.ROOT).contains(lower));
        }
        return matching(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    /**
     * Keeps only the first row for each value of the field.
     */
    public RealmQuery<E> distinct(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    /**
     * The largest value of a numeric field, or null when there are no rows.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : evaluate(conditions, distinctField)) {
            for (Object value : RealmStore.values(row, fieldName.split("\\."))) {
                if (value instanceof Number && (max == null || ((Number) value).doubleValue() > max.doubleValue())) {
                    max = (Number) value;
                }
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        List<Predicate<Object>> conditions = new ArrayList<>(this.conditions);
        String distinctField = this.distinctField;
        return new RealmResults<>(store, () -> evaluate(conditions, distinctField));
    }

    /**
     * The first matching row in insertion order, or null.
     */
    public E findFirst() {
        List<E> rows = evaluate(conditions, distinctField);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> matching(String fieldName, Predicate<Object> test) {
        String[] path = fieldName.split("\\.");
        conditions.add(row -> RealmStore.values(row, path).stream().anyMatch(test));
        return this;
    }

    private List<E> evaluate(List<Predicate<Object>> conditions, String distinctField) {
        List<E> rows = new ArrayList<>();
        Set<List<Object>> seen = new HashSet<>();
        for (E row : source.get()) {
            if (conditions.stream().allMatch(condition -> condition.test(row))
                    && (distinctField == null || seen.add(RealmStore.values(row, distinctField.split("\\."))))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
