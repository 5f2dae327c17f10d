package com.dorrorel.chat

import com.dorrorel.chat.firestore.FirestoreChatRepository
import com.dorrorel.data.model.ChatItemDTO
import com.dorrorel.data.model.ChatUsernameDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.ChatItem
import com.dorrorel.model.ChatUsername
import com.dorrorel.mapper.toData
import com.dorrorel.mapper.toDomain
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function

class ChatRepositoryImpl(
    private val firebaseRepository: FirestoreChatRepository,
    private val apiData: ApiService
) : com.dorrorel.chat.ChatRepository {
    override fun observeChats(): Flowable<List<ChatItem>> {
        // Each emitted list is mapped element by element, so an empty list from Firestore stays an
        // empty list.
        return firebaseRepository.loadOlderMessages().map(FetchedChatItemsListMapper::toChatItems)
    }

    override fun observeChatItems(): Flowable<List<ChatItem>> {
        return firebaseRepository.observeMessages().map(FetchedChatItemsMapper::toChatItems)
    }

    override fun saveChatItem(chatItem: ChatItem): Completable {
        return firebaseRepository.saveMessage(chatItem.toData())
    }

    override fun updateChatItem(authorization: String, chatItem: ChatItem): Completable {
        // authorId.toInt() throws NumberFormatException when the id is not a decimal integer, and
        // this happens while the call is built, before any Completable is returned.
        return apiData.requestUserBan(accessToken = "Bearer $authorization", userId = chatItem.authorId.toInt(), message = chatItem.message)
    }

    override fun getChatUsername(authorization: String): Observable<ChatUsername> {
        // toObservable adapts the mapped result to the Observable type that the interface
        // requires.
        return apiData.getChatUsername("Bearer $authorization").map(ChatUsernameResultMapper).toObservable()
    }

    override fun createChat(authorization: String, username: String): Completable {
        // A token "abc" is sent as "Bearer abc", and the username is passed as a named argument.
        return apiData.setChatUsername("Bearer $authorization", username = username)
    }

    private object ChatUsernameResultMapper: Function<ChatUsernameDTO, ChatUsername> {
        override fun apply(it: ChatUsernameDTO): ChatUsername {
            return it.toDomain()
        }
    }

    /**
     * Used by method reference in observeChatItems; FetchedChatItemsListMapper converts
     * identically and serves observeChats.
     */
    private object FetchedChatItemsMapper{
        fun toChatItems(response: List<ChatItemDTO>): List<ChatItem> {
            return response.map { it.toDomain() }
        }
    }

    private object FetchedChatItemsListMapper{
        fun toChatItems(response: List<ChatItemDTO>): List<ChatItem> {
            return response.map { it.toDomain() }
        }
    }
}
