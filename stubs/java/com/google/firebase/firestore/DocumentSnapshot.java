// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a document as read at one moment.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data == null ? null : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }

    public Object get(String field) {
        // A dotted name such as a.b is read as one top-level key here, whereas Firestore reads it
        // as a path into nested maps.
        return data == null ? null : data.get(field);
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot other = (DocumentSnapshot) o;
        return reference.getPath().equals(other.reference.getPath())
                && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return reference.getPath().hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
