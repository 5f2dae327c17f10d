/*
 * Wraps a ChatUsernameDTO's username in a domain ChatUsername.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ChatUsernameDTO
import com.dorrorel.model.ChatUsername

fun ChatUsernameDTO.toDomain(): ChatUsername {
    return ChatUsername(username = username)
}
