/*
 * Carries the three optional fields of a JSON object, each null when absent; Moshi generates its
 * adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoCustomDTO(
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "link")
    val link: Any?,
    @Json(name = "sticky")
    val sticky: Boolean?
)
