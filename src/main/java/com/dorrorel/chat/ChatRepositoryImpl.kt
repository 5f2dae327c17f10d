package com.dorrorel.chat

import com.dorrorel.chat.firestore.FirestoreChatRepository
import com.dorrorel.data.model.ChatItemDTO
import com.dorrorel.data.model.ChatUsernameDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.ChatItem
import com.dorrorel.model.ChatUsername
import com.dorrorel.mapper.toData
import com.dorrorel.mapper.toDomain
import f.c.b_2
import f.c.i_2
import f.c.p
import f.c.e0.g_2

/**
 * Messages come from Firestore. Username and user-ban requests go through ApiService with a Bearer
 * token.
 */
class ChatRepositoryImpl(
    private val firebaseRepository: FirestoreChatRepository,
    private val apiData: ApiService
) : com.dorrorel.chat.ChatRepository {
    override fun observeChats(): i_2<List<ChatItem>> {
        return firebaseRepository.fetchOlderMessages().f(FetchedChatItemsListMapper::toChatItems)
    }

    override fun observeChatItems(): i_2<List<ChatItem>> {
        return firebaseRepository.fetchMessages().f(FetchedChatItemsMapper::toChatItems)
    }

    override fun saveChatItem(chatItem: ChatItem): b_2 {
        // The domain item is converted to its data form before it reaches Firestore.
        return firebaseRepository.saveMessage(chatItem.toData())
    }

    override fun updateChatItem(authorization: String, chatItem: ChatItem): b_2 {
        return apiData.requestUserBan(token = "Bearer $authorization", authorId = chatItem.authorId.toInt(), messageId = chatItem.message)
    }

    override fun getChatUsername(authorization: String): p<ChatUsername> {
        return apiData.getChatUsername("Bearer $authorization").r(ChatUsernameResultMapper).w()
    }

    override fun createChat(authorization: String, username: String): b_2 {
        return apiData.setChatUsername("Bearer $authorization", chatUsername = username)
    }

    /**
     * Stateless singleton shared by every getChatUsername call.
     */
    private object ChatUsernameResultMapper: g_2<ChatUsernameDTO, ChatUsername> {
        override fun a(it: ChatUsernameDTO): ChatUsername {
            return it.toDomain()
        }
    }

    /**
     * Maps element by element, keeping order. An empty list gives an empty list.
     */
    private object FetchedChatItemsMapper{
        fun toChatItems(response: List<ChatItemDTO>): List<ChatItem> {
            return response.map { it.toDomain() }
        }
    }

    /**
     * Same conversion as FetchedChatItemsMapper, applied to fetchOlderMessages results.
     */
    private object FetchedChatItemsListMapper{
        fun toChatItems(response: List<ChatItemDTO>): List<ChatItem> {
            return response.map { it.toDomain() }
        }
    }
}
