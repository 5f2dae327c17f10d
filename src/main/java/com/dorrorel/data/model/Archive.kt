/*
 * Holds an archive's source_url and status as untyped values of any JSON shape.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Archive(
    @Json(name = "source_url") val sourceUrl: Any?,
    @Json(name = "status") val status: Any?
)
