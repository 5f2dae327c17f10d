/*
 * Holds the upload URL read from the upload_url JSON field.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiInitializeImageDTO(
    @Json(name = "upload_url")
    val uploadUrl: String,
)
