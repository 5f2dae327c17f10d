package com.dorrorel.shoutbox.restore

import com.dorrorel.scheduling.SchedulingFlowable
import com.dorrorel.model.ChatItem
import com.dorrorel.chat.ChatRepository
import io.reactivex.Flowable

class FetchMessagesUseCase(
    private val shoutboxDataSource: ChatRepository
) : SchedulingFlowable<List<ChatItem>>() {

    fun fetchMessages(): Flowable<List<ChatItem>> {
        // Each emission is a whole list from observeChatItems, composed through
        // runAsyncReturnOnMain.
        return shoutboxDataSource.observeChatItems()
            .compose(this::runAsyncReturnOnMain)
    }

}
