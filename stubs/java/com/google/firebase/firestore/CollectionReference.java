// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    public String getId() {
        int cut = collectionPath.lastIndexOf('/');
        return cut < 0 ? collectionPath : collectionPath.substring(cut + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document() {
        return new DocumentReference(firestore, collectionPath, firestore.newDocumentId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** Adds a document with a generated id. Only maps are supported as data. */
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(Object data) {
        // Non-map data fails the task here, whereas Firestore also turns plain Java objects into
        // fields.
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only Map data is supported by this stand-in"));
        }
        DocumentReference reference = document();
        firestore.setDocument(collectionPath, reference.getId(), (Map<String, Object>) data);
        return Tasks.forResult(reference);
    }
}
