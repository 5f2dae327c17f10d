/*
 * Seven optional flags, one per JSON key, read and written by VideoButtonsDTOJsonAdapter; a flag
 * absent from the JSON stays null, not false.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoButtonsDTO(
    @Json(name = "embed") val embed: Boolean?,
    @Json(name = "fullscreen") val fullscreen: Boolean?,
    @Json(name = "hd") val hd: Boolean?,
    @Json(name = "like") val like: Boolean?,
    @Json(name = "scaling") val scaling: Boolean?,
    @Json(name = "share") val share: Boolean?,
    @Json(name = "watchlater") val watchlater: Boolean?
)
