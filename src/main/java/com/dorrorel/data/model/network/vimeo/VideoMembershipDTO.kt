/*
 * Holds an optional list of possibly null option strings and an optional uri string.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMembershipDTO(

    @Json(name = "options")
    val options : List<String?>?,

    @Json(name = "uri")
    val uri : String?,

)
