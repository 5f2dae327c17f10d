/*
 * Declares chat access as Rx types: two Flowable streams of ChatItem lists, saving one item, and
 * three calls that take an authorization string to update an item, read the username and create a
 * chat.
 */
package com.dorrorel.chat

import com.dorrorel.model.ChatItem
import com.dorrorel.model.ChatUsername
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

interface ChatRepository {
    fun observeChats(): Flowable<List<ChatItem>>
    fun observeChatItems(): Flowable<List<ChatItem>>
    fun saveChatItem(chatItem: ChatItem): Completable
    fun updateChatItem(authorization: String, chatItem: ChatItem): Completable
    fun getChatUsername(authorization: String): Observable<ChatUsername>
    fun createChat(authorization: String, username: String): Completable
}
