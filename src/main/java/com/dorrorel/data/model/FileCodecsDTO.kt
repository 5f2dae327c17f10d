/*
 * Decodes a codec JSON object through a generated Moshi adapter: av1 holds untyped entries, avc
 * holds strings, and hevc holds a nested HevcDTO.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileCodecsDTO(
    @Json(name = "av1") val av1: List<Any>?,
    @Json(name = "avc") val avc: List<String>?,
    @Json(name = "hevc") val hevc: HevcDTO?
)
