// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a small working in-memory database with
// the members the chat calls. Documents live in collections for the life of the process; queries order, limit and
// page them as Firestore does; snapshot listeners get the current result at once and again after every write that
// changes it. As in the real SDK, listeners and task callbacks run on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.Timestamp;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        // This stub needs no initialized FirebaseApp, while the real getInstance fails when the
        // default app has not been set up.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, collectionPath);
    }

    /** Test-only: forgets every document and listener. */
    public synchronized void clearPersistenceForTest() {
        collections.clear();
        registrations.clear();
    }

    // ---- the store ----

    String newDocumentId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    void setDocument(String collectionPath, String id, Map<String, Object> data) {
        synchronized (this) {
            Map<String, Object> fields = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // FieldValue.delete() is silently dropped from a set() here, whereas Firestore
                // rejects it unless the set merges.
                if (!(entry.getValue() instanceof FieldValue.Delete)) {
                    fields.put(entry.getKey(), normalize(entry.getValue()));
                }
            }
            documents(collectionPath).put(id, fields);
        }
        notifyListeners(collectionPath);
    }

    /** False when the document does not exist (nothing is written then). */
    boolean updateDocument(String collectionPath, String id, Map<String, Object> updates) {
        synchronized (this) {
            Map<String, Object> fields = documents(collectionPath).get(id);
            if (fields == null) {
                return false;
            }
            for (Map.Entry<String, Object> entry : updates.entrySet()) {
                if (entry.getValue() instanceof FieldValue.Delete) {
                    fields.remove(entry.getKey());
                } else {
                    // A dotted key such as a.b is stored as one top-level field here, whereas
                    // Firestore's update() treats it as a path into nested maps.
                    fields.put(entry.getKey(), normalize(entry.getValue()));
                }
            }
        }
        notifyListeners(collectionPath);
        return true;
    }

    synchronized Map<String, Object> readDocument(String collectionPath, String id) {
        Map<String, Object> fields = documents(collectionPath).get(id);
        return fields == null ? null : new HashMap<>(fields);
    }

    synchronized QuerySnapshot run(Query query) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : documents(query.collectionPath).entrySet()) {
            result.add(new QueryDocumentSnapshot(
                    new DocumentReference(this, query.collectionPath, doc.getKey()), doc.getValue()));
        }
        return new QuerySnapshot(query, query.apply(result));
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(query, listener);
        synchronized (this) {
            registrations.add(registration);
        }
        deliver(registration);
        return registration;
    }

    private LinkedHashMap<String, Map<String, Object>> documents(String collectionPath) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collectionPath, docs);
        }
        return docs;
    }

    private void notifyListeners(String collectionPath) {
        List<Registration> affected = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.query.collectionPath.equals(collectionPath)) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            deliver(registration);
        }
    }

    private void deliver(final Registration registration) {
        runOnMainThread(() -> {
            QuerySnapshot snapshot;
            synchronized (FirebaseFirestore.this) {
                if (!registrations.contains(registration)) {
                    return;
                }
                snapshot = run(registration.query);
                if (snapshot.equals(registration.lastDelivered)) {
                    return;
                }
                registration.lastDelivered = snapshot;
            }
            registration.listener.onEvent(snapshot, null);
        });
    }

    static void runOnMainThread(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        // On the main thread, or with no main looper, the callback runs before listen() or the
        // write returns, whereas Firestore always delivers later.
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    /** Stores numbers as Firestore does (integers as Long, floats as Double), dates as Timestamps. */
    private static Object normalize(Object value) {
        if (value instanceof FieldValue.ServerTimestamp) {
            // The device clock is used at once here, whereas Firestore sets the time on the server
            // and by default reads the field as null until then.
            return Timestamp.now();
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        return value;
    }

    private final class Registration implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        QuerySnapshot lastDelivered;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
