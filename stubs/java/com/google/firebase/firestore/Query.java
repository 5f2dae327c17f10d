// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a query over one collection with
// orderBy, limit, limitToLast and startAfter, evaluated by the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final class OrderBy {
        final String field;
        final Direction direction;

        OrderBy(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<OrderBy> orderBys;
    private final long limit;
    private final boolean limitToLast;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), -1, false, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<OrderBy> orderBys, long limit,
                  boolean limitToLast, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderBys = orderBys;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.startAfter = startAfter;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<OrderBy> next = new ArrayList<>(orderBys);
        next.add(new OrderBy(field, direction));
        return new Query(firestore, collectionPath, next, limit, limitToLast, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, orderBys, limit, false, startAfter);
    }

    public Query limitToLast(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limitToLast (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, orderBys, limit, true, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        }
        return new Query(firestore, collectionPath, orderBys, limit, limitToLast, snapshot);
    }

    public Task<QuerySnapshot> get() {
        try {
            // The task here is already complete when returned, whereas Firestore runs the query
            // asynchronously and completes it later.
            return Tasks.forResult(firestore.run(this));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        checkLimitToLast();
        return firestore.listen(this, listener);
    }

    private void checkLimitToLast() {
        if (limitToLast && orderBys.isEmpty()) {
            throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
        }
    }

    /** Orders, pages and limits the documents of the collection. */
    List<QueryDocumentSnapshot> apply(List<QueryDocumentSnapshot> documents) {
        checkLimitToLast();
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        // A document without an ordered field is left out, as in Firestore.
        for (QueryDocumentSnapshot document : documents) {
            boolean hasAll = true;
            for (OrderBy orderBy : orderBys) {
                hasAll &= document.contains(orderBy.field);
            }
            if (hasAll) {
                result.add(document);
            }
        }
        Comparator<DocumentSnapshot> order = comparator();
        Collections.sort(result, order);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot document : result) {
                if (order.compare(document, startAfter) > 0) {
                    after.add(document);
                }
            }
            result = after;
        }
        if (limit > 0 && result.size() > limit) {
            result = limitToLast
                    ? new ArrayList<>(result.subList(result.size() - (int) limit, result.size()))
                    : new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    private Comparator<DocumentSnapshot> comparator() {
        final Direction idDirection = orderBys.isEmpty() ? Direction.ASCENDING
                : orderBys.get(orderBys.size() - 1).direction;
        return (a, b) -> {
            for (OrderBy orderBy : orderBys) {
                int c = compareValues(a.get(orderBy.field), b.get(orderBy.field));
                if (c != 0) {
                    return orderBy.direction == Direction.ASCENDING ? c : -c;
                }
            }
            int c = a.getId().compareTo(b.getId());
            return idDirection == Direction.ASCENDING ? c : -c;
        };
    }

    /** Firestore's order of types: null, booleans, numbers, timestamps, strings, then everything else. */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        switch (rankA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // NaN sorts above every number here but below them in Firestore, and longs beyond
                // 2^53 may tie once turned into doubles.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return asTimestamp(a).compareTo(asTimestamp(b));
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                // Every other type shares one rank here and compares by its toString text, whereas
                // Firestore ranks bytes, references, geo points, arrays and maps apart and
                // compares each by its own rules.
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp || value instanceof Date) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    private static Timestamp asTimestamp(Object value) {
        return value instanceof Date ? new Timestamp((Date) value) : (Timestamp) value;
    }
}
