// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): sentinel values for writes.
package com.google.firebase.firestore;

public abstract class FieldValue {

    FieldValue() {
    }

    /** Replaced by the store's clock when the write is applied. */
    public static FieldValue serverTimestamp() {
        return ServerTimestamp.INSTANCE;
    }

    /** Removes the field when the update is applied. */
    public static FieldValue delete() {
        return Delete.INSTANCE;
    }

    static final class ServerTimestamp extends FieldValue {
        static final ServerTimestamp INSTANCE = new ServerTimestamp();
    }

    static final class Delete extends FieldValue {
        static final Delete INSTANCE = new Delete();
    }
}
