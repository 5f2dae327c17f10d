package com.dorrorel.chat.firestore

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.f_2
import com.google.firebase.firestore.j_2
import com.google.firebase.firestore.v
import com.dorrorel.data.model.ChatItemDTO
import f.c.a
import f.c.b_2
import f.c.i_2

class FirestoreChatRepository(
        private val database: FirebaseFirestore
) {

    /**
     * The document is created first and the timestamp is written in a second update. The result
     * waits for both steps, and a throwable from either one is passed to the emitter.
     */
    fun saveMessage(chatItemDTO: ChatItemDTO): b_2 = b_2.k { emitter ->
        database.a("0e23f94f1435d2e63d39865c407d847f")
                .v(chatItemDTO.serialize())
                .f { documentReference ->
                    documentReference.g("timestamp", j_2.b())
                            .f { emitter.b() }
                            .d { throwable -> emitter.a(throwable) }
                }
                .d { throwable -> emitter.a(throwable) }
    }

    // Oldest message loaded so far; older pages start after it.
    private lateinit var lastVisibleMessage: f_2

    fun observeMessages(): i_2<List<ChatItemDTO>> = i_2.d({ emitter ->
        val registration = database.a("0e23f94f1435d2e63d39865c407d847f")
                .q("timestamp", v.a.ASCENDING)
                .n(25)
                .a { value, error ->
                    when {
                        error != null -> emitter.a(error)
                        value != null   -> {
                            // The first document of each page becomes the cursor. Calling
                            // loadOlderMessages before this has run once throws, because the
                            // property is lateinit.
                            lastVisibleMessage = value.i()[0]
                            // the document with this fixed id is not a chat message
                            val data =
                                    value.filter { qds -> qds.e() != "kXJCkiGUeq4jJdTCHyrj" }
                                            .map { qds -> ChatItemDTO.deserialize(qds.b()) }.toMutableList()
                            // Reversing flips the page order, so the cursor document ends up last
                            // in the emitted list.
                            data.reverse()
                            emitter.e(data)
                        }
                    }
                }

        // Removing the registration here ties the snapshot listener's lifetime to this emitter.
        emitter.c { registration.remove() }

    }, a.BUFFER)

    fun loadOlderMessages(): i_2<List<ChatItemDTO>> = i_2.d({ emitter ->
        database.a("0e23f94f1435d2e63d39865c407d847f")
                .q("timestamp", v.a.DESCENDING)
                .m(25)
                .r(lastVisibleMessage)
                .f()
                .f { value ->
                    if (value != null && value.i().size > 1) {
                        // Only pages with more than one document move the cursor, to their last
                        // document. Smaller pages emit nothing.
                        lastVisibleMessage = value.i()[value.i().size - 1]
                        // As in observeMessages, the fixed-id document is dropped, so a full page
                        // of 25 can yield 24 messages.
                        val data = value.filter { qds -> qds.e() != "kXJCkiGUeq4jJdTCHyrj" }
                                .map { qds -> ChatItemDTO.deserialize(qds.b()) }.toList()
                        emitter.e(data)
                    }
                }
                .d(emitter::a)
    }, a.BUFFER)
}
