/*
 * Holds two optional live-stream flags, archived and streaming, read from JSON keys of those
 * names.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoLiveDTO(

    @Json(name = "archived")
    val archived : Boolean?,

    @Json(name = "streaming")
    val streaming : Boolean?,

)
