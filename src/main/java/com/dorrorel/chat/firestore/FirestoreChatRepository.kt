/*
 * Stores and reads chat messages in one Firestore collection. saveMessage adds a message and then
 * stamps it with the server time. observeMessages streams the newest 25 live and keeps the oldest
 * document it saw in lastVisibleMessage. loadOlderMessages pages back 25 at a time from there, so
 * it needs a non-empty live snapshot first, because reading the unset lateinit cursor fails.
 */
package com.dorrorel.chat.firestore

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.dorrorel.data.model.ChatItemDTO
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable

class FirestoreChatRepository(
        private val database: FirebaseFirestore
) {

    /**
     * Two writes: the document exists without a timestamp until the update lands. The Completable
     * ends only after both succeed, and tryOnError keeps a failure after disposal from reaching
     * the global error handler.
     */
    fun saveMessage(chatItemDTO: ChatItemDTO): Completable = Completable.create { emitter ->
        database.collection("0e23f94f1435d2e63d39865c407d847f")
                .add(chatItemDTO.serialize())
                .addOnSuccessListener { documentReference ->
                    documentReference.update("timestamp", FieldValue.serverTimestamp())
                            .addOnSuccessListener { emitter.onComplete() }
                            .addOnFailureListener { throwable -> emitter.tryOnError(throwable) }
                }
                .addOnFailureListener { throwable -> emitter.tryOnError(throwable) }
    }

    // Oldest message loaded so far; older pages start after it.
    private lateinit var lastVisibleMessage: DocumentSnapshot

    fun observeMessages(): Flowable<List<ChatItemDTO>> = Flowable.create({ emitter ->
        val registration = database.collection("0e23f94f1435d2e63d39865c407d847f")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .limitToLast(25)
                .addSnapshotListener { value, error ->
                    when {
                        error != null -> emitter.tryOnError(error)
                        value != null   -> {
                            // Ascending order with limitToLast makes documents[0] the oldest of
                            // the newest 25. Each live update resets the cursor there, so paging
                            // restarts from that point.
                            if (value.documents.isNotEmpty()) lastVisibleMessage = value.documents[0]
                            // the document with this fixed id is not a chat message
                            val data =
                                    value.filter { qds -> qds.id != "kXJCkiGUeq4jJdTCHyrj" }
                                            .map { qds -> ChatItemDTO.deserialize(qds.data) }.toMutableList()
                            // Example: with messages t1 to t30 the snapshot holds t6 to t30 oldest
                            // first, and the reversed list emitted runs t30 down to t6.
                            data.reverse()
                            emitter.onNext(data)
                        }
                    }
                }

        // Removes the snapshot listener when the subscriber cancels.
        emitter.setCancellable { registration.remove() }

    }, BackpressureStrategy.BUFFER)

    /**
     * Descending order after the cursor yields the next older page newest first, matching
     * observeMessages' order. Example: cursor t6 gives t5 to t1, emits them in that order and
     * moves the cursor to t1.
     */
    fun loadOlderMessages(): Flowable<List<ChatItemDTO>> = Flowable.create({ emitter ->
        database.collection("0e23f94f1435d2e63d39865c407d847f")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(25)
                .startAfter(lastVisibleMessage)
                .get()
                .addOnSuccessListener { value ->
                    if (value != null && value.documents.size > 0) {
                        // Only non-empty pages move the cursor, to their last
                        // document. Empty pages emit nothing.
                        lastVisibleMessage = value.documents[value.documents.size - 1]
                        // The fixed-id document is dropped here too, so a page may hold fewer than
                        // 25 messages.
                        val data = value.filter { qds -> qds.id != "kXJCkiGUeq4jJdTCHyrj" }
                                .map { qds -> ChatItemDTO.deserialize(qds.data) }.toList()
                        emitter.onNext(data)
                    }
                }
                .addOnFailureListener { emitter.tryOnError(it) }
    }, BackpressureStrategy.BUFFER)
}
