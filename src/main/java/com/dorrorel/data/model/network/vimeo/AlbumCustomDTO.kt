/*
 * Holds three optional album fields, active, link and sticky; each stays null when missing from
 * the JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumCustomDTO(
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "link")
    val link: Any?,
    @Json(name = "sticky")
    val sticky: Boolean?
)
