/*
 * Describes one video's progress record within an album, with its ids, its order, its watched and
 * locked flags, and optional timestamps.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Properties without defaults must be present in the JSON, while the two Date timestamps may be
 * absent and then stay null.
 */
@JsonClass(generateAdapter = true)
data class VideoStatusDTO(
  @Json(name = "id")
  val id: Long,
  @Json(name = "video_id")
  val videoId: Long,
  @Json(name = "album")
  val album: ApiAlbumDTO,
  @Json(name = "video_order_id")
  val videoOrderId: Int,
  @Json(name = "watched_datetime")
  val watchedDateTime: Date? = null,
  @Json(name = "locked_datetime")
  val lockedDateTime: Date? = null,
  @Json(name = "is_watched")
  val isWatched: Boolean,
  @Json(name = "is_locked")
  val isLocked: Boolean,
  @Json(name = "is_intro")
  val isIntro: Boolean
)
