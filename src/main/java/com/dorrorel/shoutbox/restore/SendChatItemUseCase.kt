/*
 * Fetches an API token and passes it with the given ChatItem to updateChatItem, completing when
 * that update completes.
 */
package com.dorrorel.shoutbox.restore

import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.model.ChatItem
import com.dorrorel.repository.TokenRepository
import com.dorrorel.chat.ChatRepository
import io.reactivex.Completable

class SendChatItemUseCase(
    private val keysDataSource: TokenRepository,
    private val shoutboxDataSource: ChatRepository
) : SchedulingCompletable() {

    fun sendChatItem(chatItem: ChatItem): Completable {
        // A failed token fetch ends the Completable with that error and leaves updateChatItem
        // uncalled.
        return keysDataSource.getApiToken()
            .flatMapCompletable { shoutboxDataSource.updateChatItem(it, chatItem) }
            .compose(this::runAsyncReturnOnMain)
    }
}
