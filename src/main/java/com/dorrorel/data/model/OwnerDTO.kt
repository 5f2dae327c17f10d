/*
 * Holds an owner's six JSON fields, all nullable, each mapped to its JSON key by its @Json name.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerDTO(
    @Json(name = "account_type")
    val accountType: String?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "img")
    val img: String?,
    @Json(name = "img_2x")
    val img2x: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "url")
    val url: String?
)
