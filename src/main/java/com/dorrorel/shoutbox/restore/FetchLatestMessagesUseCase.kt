package com.dorrorel.shoutbox.restore

import com.dorrorel.scheduling.SchedulingFlowable
import com.dorrorel.model.ChatItem
import com.dorrorel.chat.ChatRepository
import io.reactivex.Flowable

class FetchLatestMessagesUseCase(private val shoutboxDataSource: ChatRepository) : SchedulingFlowable<List<ChatItem>>() {

    fun fetchLatestMessages(): Flowable<List<ChatItem>> {
        // Each emission is a whole list from observeChats, composed through runAsyncReturnOnMain.
        return shoutboxDataSource.observeChats()
            .compose(this::runAsyncReturnOnMain)
    }
}
