/*
 * Holds the report and watchlater objects of a JSON object, and either may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumInteractionsDTO(
    @Json(name = "report")
    val report: AlbumReportDTO?,
    @Json(name = "watchlater")
    val watchlater: AlbumWatchlaterXDTO?
)
