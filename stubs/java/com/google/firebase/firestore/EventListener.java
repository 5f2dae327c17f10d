// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): a snapshot listener.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
