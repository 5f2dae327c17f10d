/*
 * Carries two nullable flags, archived and streaming, read from one JSON object.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumLiveDTO(
    @Json(name = "archived")
    val archived: Boolean?,
    @Json(name = "streaming")
    val streaming: Boolean?
)
