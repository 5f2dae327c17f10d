/*
 * Holds a user JSON object of eleven optional fields, mapped from the keys named in their @Json
 * annotations, with flags such as liked, logged_in and watch_later read as Int? values.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields typed Any? accept whatever JSON value arrives, so the shape of mod, team_id and the other
 * Any? fields is left to the code that reads them.
 */
@JsonClass(generateAdapter = true)
data class UserDTO(
    @Json(name = "account_type")
    val accountType: String?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "liked")
    val liked: Int?,
    @Json(name = "logged_in")
    val loggedIn: Int?,
    @Json(name = "mod")
    val mod: Any?,
    @Json(name = "owner")
    val owner: Int?,
    @Json(name = "team_id")
    val teamId: Any?,
    @Json(name = "team_origin_user_id")
    val teamOriginUserId: Any?,
    @Json(name = "vimeo_api_client_token")
    val vimeoApiClientToken: String?,
    @Json(name = "vimeo_api_interaction_tokens")
    val vimeoApiInteractionTokens: Any?,
    @Json(name = "watch_later")
    val watchLater: Int?
)
