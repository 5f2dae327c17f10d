/*
 * Holds four nullable staff-pick flags mapped from snake_case JSON keys; a missing key leaves its
 * flag null rather than false.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumStaffPickDTO(
    @Json(name = "best_of_the_month")
    val bestOfTheMonth: Boolean?,
    @Json(name = "best_of_the_year")
    val bestOfTheYear: Boolean?,
    @Json(name = "normal")
    val normal: Boolean?,
    @Json(name = "premiere")
    val premiere: Boolean?
)
