package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Cloud Firestore, whose SDK and server can't be had here: a working in-memory
 * store, one for the process. Documents are kept by path ("Gigs/g1",
 * "OrganizerDetails/u1/Gold Premium Account/u1"); results come as real Tasks, whose listeners run
 * on the main thread as the SDK's do, and snapshot listeners hear every write that changes their
 * query's result.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Query.Listening> listenings = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The in-memory store has nothing to configure. */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Drops every document and listener, as clearing the SDK's local cache would. */
    public synchronized Task<Void> clearPersistence() {
        documents.clear();
        listenings.clear();
        return Tasks.forResult(null);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** The documents directly in a collection, by ID, as the server orders an unsorted query. */
    synchronized List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                break;
            }
            String id = entry.getKey().substring(prefix.length());
            if (!id.contains("/")) {
                result.add(new DocumentSnapshot(id, new LinkedHashMap<>(entry.getValue())));
            }
        }
        return result;
    }

    /** Writes (or, with null data, deletes) a document, then tells the listeners it concerns. */
    void write(String path, Map<String, Object> data) {
        synchronized (this) {
            if (data == null) {
                documents.remove(path);
            } else {
                documents.put(path, data);
            }
        }
        for (Query.Listening listening : listenings()) {
            listening.refresh(false);
        }
    }

    /** Sets one field of an existing document; false when there is no such document. */
    boolean update(String path, String field, Object value) {
        Map<String, Object> data = read(path);
        if (data == null) {
            return false;
        }
        data.put(field, normalize(value));
        write(path, data);
        return true;
    }

    synchronized void listen(Query.Listening listening) {
        listenings.add(listening);
    }

    synchronized void unlisten(Query.Listening listening) {
        listenings.remove(listening);
    }

    synchronized boolean isListening(Query.Listening listening) {
        return listenings.contains(listening);
    }

    private synchronized List<Query.Listening> listenings() {
        return new ArrayList<>(listenings);
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Whole numbers are kept as Long and fractions as Double, as Firestore stores them. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    /** A map's entries, or a model's properties named after its getters. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> fieldsOf(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) data).entrySet()) {
                fields.put(entry.getKey(), normalize(entry.getValue()));
            }
            return fields;
        }
        for (Method method : data.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterTypes().length == 0
                    && !Modifier.isStatic(method.getModifiers()) && !name.equals("getClass")) {
                try {
                    String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    fields.put(property, normalize(method.invoke(data)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Could not read " + name, e);
                }
            }
        }
        return fields;
    }

    /** Fills a model, made through its no-argument constructor, from the fields of the same names. */
    static <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                Field field = findField(valueType, entry.getKey());
                if (field != null && entry.getValue() != null) {
                    field.setAccessible(true);
                    field.set(object, convert(entry.getValue(), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize to " + valueType.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return value.toString();
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }
}
