/*
 * Converts a profile DTO to UserProfile; a null name becomes an empty string.
 */
package com.dorrorel.facebook.mapper

import com.dorrorel.data.model.facebook.UserProfileDTO
import com.dorrorel.model.UserProfile

fun UserProfileDTO.toDomain() = UserProfile(
    id,
    name ?: "",
    picture
)
