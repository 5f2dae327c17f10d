/*
 * Models a chat message that Moshi converts through a generated adapter, and that serialize and
 * deserialize convert by hand to and from a String-keyed map.
 */
package com.dorrorel.data.model

import com.google.firebase.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatItemDTO(
    @field:Json(name = "author_name") val authorName: String,
    @field:Json(name = "author_id") val authorId: Long,
    @field:Json(name = "message") val message: String,
    @field:Json(name = "timestamp") val timestamp: Timestamp?,
    @field:Json(name = "banned_user_id") val bannedUserId: Long?,
) {
    /**
     * Only author_name, author_id, message and timestamp go into the map; bannedUserId is not
     * included, so passing this map to deserialize gives a null bannedUserId.
     */
    fun serialize(): Map<String, Any?> {
        return mapOf(
            "author_name" to authorName,
            "author_id" to authorId,
            "message" to message,
            "timestamp" to timestamp
        )
    }

    companion object {
        /**
         * author_name, timestamp and banned_user_id use safe casts, so a missing or differently
         * typed value falls back to a default or null. author_id and message use hard casts, so a
         * missing or mistyped value there throws instead.
         */
        fun deserialize(serializedChatItem: Map<String, Any>): ChatItemDTO {
            val authorName = serializedChatItem["author_name"] as? String ?: ""
            val authorId = serializedChatItem["author_id"] as Long
            val message = serializedChatItem["message"] as String
            val timestamp = serializedChatItem["timestamp"] as? Timestamp?
            val bannedUserId = serializedChatItem["banned_user_id"] as? Long?

            return ChatItemDTO(
                authorName = authorName,
                authorId = authorId,
                message = message,
                timestamp = timestamp,
                bannedUserId = bannedUserId
            )
        }
    }
}
