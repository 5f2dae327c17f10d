package com.dorrorel.mapper

import com.dorrorel.data.model.ChatUsernameDTO
import com.dorrorel.model.ChatUsername

fun ChatUsernameDTO.toDomain(): ChatUsername {
    // The DTO field username maps onto the domain field name.
    return ChatUsername(name = username)
}
