// Stand-in for Firebase Firestore KTX (com.google.firebase:firebase-firestore-ktx): `Firebase.firestore`.
@file:JvmName("FirestoreKt")

package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

/** The default FirebaseFirestore instance. */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
