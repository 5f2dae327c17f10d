/*
 * Fetches an API token, then calls createChat with that token and the given username, exposing
 * completion or error as one Completable.
 */
package com.dorrorel.shoutbox.restore

import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.repository.TokenRepository
import com.dorrorel.chat.ChatRepository
import io.reactivex.Completable

class DeleteUserMessagesUseCase(
    private val keysDataSource: TokenRepository,
    private val shoutboxDataSource: ChatRepository
) : SchedulingCompletable() {

    fun deleteUserMessages(username: String): Completable {
        // Nothing runs until subscription; a token error ends the chain before createChat is
        // called.
        return keysDataSource.getApiToken()
            .flatMapCompletable { shoutboxDataSource.createChat(it, username) }
            .compose(this::runAsyncReturnOnMain)
    }
}
