// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, collectionPath);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Non-map data fails the task here, whereas Firestore also accepts plain Java objects.
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only Map data is supported by this stand-in"));
        }
        firestore.setDocument(collectionPath, id, (Map<String, Object>) data);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.updateDocument(collectionPath, id, data)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put(String.valueOf(moreFieldsAndValues[i]), moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<DocumentSnapshot> get() {
        // The task here is already complete when returned, whereas Firestore reads asynchronously
        // and completes it later.
        return Tasks.forResult(new DocumentSnapshot(this, firestore.readDocument(collectionPath, id)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && getPath().equals(((DocumentReference) o).getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
