/*
 * Builds a ChatItem from the caller's username, timestamp and message plus the current Firebase
 * time, then saves it through saveChatItem once a token arrives.
 */
package com.dorrorel.shoutbox.restore

import com.google.firebase.Timestamp
import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.model.ChatItem
import com.dorrorel.repository.TokenRepository
import com.dorrorel.chat.ChatRepository
import io.reactivex.Completable

class SendMessageUseCase(
    private val keysDataSource: TokenRepository,
    private val shoutboxDataSource: ChatRepository
) : SchedulingCompletable() {

    fun sendMessage(message: String, username: String, timestamp: Long): Completable {
        return keysDataSource.getApiToken()
            .flatMapCompletable {
                // Timestamp.now() is read when the token arrives, apart from the caller's
                // timestamp argument; the last field is null.
                shoutboxDataSource.saveChatItem(ChatItem(username, timestamp, message, Timestamp.now(), null))
            }
            .compose(this::runAsyncReturnOnMain)
    }
}
