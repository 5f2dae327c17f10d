package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the generated adapter by its name, WebvrDTOJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class WebvrDTO(
    @Json(name = "group") val group: Boolean?,
    @Json(name = "track") val track: Boolean?
)
