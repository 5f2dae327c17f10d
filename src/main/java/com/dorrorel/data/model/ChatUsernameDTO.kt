/*
 * Wraps a single chat username read from the "chat_username" JSON key.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUsernameDTO(
    @field:Json(name = "chat_username") val username: String
)
