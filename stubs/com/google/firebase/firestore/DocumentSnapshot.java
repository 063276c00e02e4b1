package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import java.util.Map;

/** Stand-in for a document read from the in-memory store (see FirebaseFirestore). */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, @Nullable Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    @Nullable
    public Object get(String field) {
        // A dotted path such as "a.b" is looked up here as one top-level key, unlike Firestore,
        // which reads the nested field.
        return data == null ? null : data.get(field);
    }

    @Nullable
    public String getString(String field) {
        return (String) get(field);
    }

    /** The document as a model, or null when it does not exist. */
    @Nullable
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirebaseFirestore.toObject(data, valueType);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && id.equals(((DocumentSnapshot) other).id)
                && (data == null ? ((DocumentSnapshot) other).data == null : data.equals(((DocumentSnapshot) other).data));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
