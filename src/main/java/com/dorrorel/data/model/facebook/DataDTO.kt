/*
 * Holds one required url string, read from the JSON key url.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataDTO(
    @field:Json(name = "url")
    var url: String
)
