/*
 * Holds a review page's active flag and link, either possibly absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumReviewPageDTO(
    @Json(name = "active") val active: Boolean?,
    @Json(name = "link") val link: String?
)
