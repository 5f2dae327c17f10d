/*
 * Holds an optional nested VideoCustomDTO under key custom and an optional boolean under key
 * vimeo.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoLogosDTO(

    @Json(name = "custom")
    val custom : VideoCustomDTO?,

    @Json(name = "vimeo")
    val vimeo : Boolean?,

)
