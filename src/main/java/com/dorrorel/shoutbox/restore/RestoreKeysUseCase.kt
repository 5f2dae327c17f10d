/*
 * Resolves a ChatUsername from the stored API token: the token Single feeds getChatUsername, and
 * only that Observable's first emission is kept as the Single's result.
 */
package com.dorrorel.shoutbox.restore

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.model.ChatUsername
import com.dorrorel.repository.TokenRepository
import com.dorrorel.chat.ChatRepository
import io.reactivex.Single

class RestoreKeysUseCase(
    private val keysDataSource: TokenRepository,
    private val shoutboxDataSource: ChatRepository
) :
    SchedulingSingle<ChatUsername>() {

    fun restoreKeys(): Single<ChatUsername> {
        // firstOrError fails with NoSuchElementException if getChatUsername completes without
        // emitting.
        return keysDataSource.getApiToken()
            .flatMapObservable(shoutboxDataSource::getChatUsername)
            .firstOrError()
            .compose(this::runAsyncReturnOnMain)
    }

}
