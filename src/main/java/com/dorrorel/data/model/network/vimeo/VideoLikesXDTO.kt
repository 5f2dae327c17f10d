/*
 * Holds optional options, total and uri values read from matching JSON keys; a missing key leaves
 * its field null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoLikesXDTO(

    @Json(name = "options")
    val options : List<String?>?,

    @Json(name = "total")
    val total : Int?,

    @Json(name = "uri")
    val uri : String?,
)
