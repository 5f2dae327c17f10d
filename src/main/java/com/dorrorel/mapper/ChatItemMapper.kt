/*
 * Maps chat messages between ChatItem and ChatItemDTO in both directions.
 */
package com.dorrorel.mapper

import com.google.firebase.Timestamp
import com.dorrorel.data.model.ChatItemDTO
import com.dorrorel.model.ChatItem

/**
 * bannedUserId is never written out, because the DTO always gets null.
 */
fun ChatItem.toData(): ChatItemDTO {
    return ChatItemDTO(
        authorName = authorName,
        authorId = authorId,
        message = message,
        timestamp = timestamp,
        bannedUserId = null
    )
}

/**
 * A missing timestamp is replaced by the current time.
 */
fun ChatItemDTO.toDomain(): ChatItem {
    return ChatItem(
        authorName = authorName,
        authorId = authorId,
        message = message,
        timestamp = timestamp ?: Timestamp.now(),
        bannedUserId = bannedUserId
    )
}
