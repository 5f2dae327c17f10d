/*
 * Describes one diet from JSON, mapping snake_case keys such as thumbnail_url to camelCase
 * properties. All five fields are non-null and required.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DietDTO(
        @Json(name = "id")
        val id: Int,
        @Json(name = "title")
        val title: String,
        @Json(name = "subtitle")
        val subtitle: String,
        @Json(name = "thumbnail_url")
        val thumbnailUrl: String,
        @Json(name = "order_position")
        val orderPosition: Int,
)
