/*
 * Pairs an optional report object and an optional watchlater object from JSON; either stays null
 * when absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoInteractionsDTO(
    @Json(name = "report")
    val report: VideoReportDTO?,
    @Json(name = "watchlater")
    val watchlater: VideoWatchlaterDTO?
)
