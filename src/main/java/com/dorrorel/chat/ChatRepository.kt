package com.dorrorel.chat

import com.dorrorel.model.ChatItem
import com.dorrorel.model.ChatUsername
import f.c.b_2
import f.c.i_2
import f.c.p

/**
 * authorization is the bare token. ChatRepositoryImpl adds the Bearer prefix.
 */
interface ChatRepository {
    fun observeChats(): i_2<List<ChatItem>>
    fun observeChatItems(): i_2<List<ChatItem>>
    fun saveChatItem(chatItem: ChatItem): b_2
    fun updateChatItem(authorization: String, chatItem: ChatItem): b_2
    fun getChatUsername(authorization: String): p<ChatUsername>
    fun createChat(authorization: String, username: String): b_2
}
