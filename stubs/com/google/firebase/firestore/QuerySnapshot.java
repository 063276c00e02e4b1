/*
 * Wraps a query's result documents in one list that every accessor here reads.
 */
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in for a query's result from the in-memory store (see FirebaseFirestore). */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
