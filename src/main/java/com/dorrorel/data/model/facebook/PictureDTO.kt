/*
 * Wraps one required DataDTO under the JSON key data.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PictureDTO(
    @field:Json(name = "data")
    var data: DataDTO
)
