/*
 * Holds a nullable list of option strings, a nullable total and a nullable uri, bound to the JSON
 * keys of the same names.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPicturesXXXDTO(

    @Json(name = "options")
    val options: List<String?>?,

    @Json(name = "total")
    val total: Int?,

    @Json(name = "uri")
    val uri: String?
)
