package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for a Firestore query on the in-memory store (see FirebaseFirestore): equality
 * filters and one ordering, over the documents directly in one collection.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Map<String, Object> filters = new LinkedHashMap<>();
    private String orderField;
    private Direction direction;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query query = new Query(firestore, collectionPath);
        query.filters.putAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.put(field, FirebaseFirestore.normalize(value));
        return query;
    }

    /** Documents without the field are left out, as Firestore leaves them out of an ordered query. */
    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        // In this stub a second orderBy replaces the first, whereas Firestore keeps it as a
        // further sort key.
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /** The first snapshot comes at once, then one after every write that changes the result. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Listening listening = new Listening(listener);
        firestore.listen(listening);
        listening.refresh(true);
        return listening;
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documentsIn(collectionPath)) {
            boolean matches = orderField == null || document.get(orderField) != null;
            for (Map.Entry<String, Object> filter : filters.entrySet()) {
                // Objects.equals makes a long 1 differ from a double 1.0 here, unlike Firestore,
                // which compares numbers by value.
                matches &= Objects.equals(document.get(filter.getKey()), filter.getValue());
            }
            if (matches) {
                result.add(document);
            }
        }
        if (orderField != null) {
            Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    // Here, ordering values of different types throws ClassCastException, unlike
                    // Firestore, which orders them by type.
                    return ((Comparable) a.get(orderField)).compareTo(b.get(orderField));
                }
            };
            Collections.sort(result, direction == Direction.DESCENDING ? Collections.reverseOrder(order) : order);
        }
        return new QuerySnapshot(result);
    }

    class Listening implements ListenerRegistration {
        private final EventListener<QuerySnapshot> listener;
        private List<DocumentSnapshot> last;

        Listening(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        void refresh(boolean first) {
            final QuerySnapshot snapshot = run();
            synchronized (this) {
                if (!first && snapshot.getDocuments().equals(last)) {
                    return;
                }
                last = snapshot.getDocuments();
            }
            FirebaseFirestore.onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (firestore.isListening(Listening.this)) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }

        @Override
        public void remove() {
            firestore.unlisten(this);
        }
    }
}
