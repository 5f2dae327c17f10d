/*
 * Badge flags and nested live and staff-pick objects read from JSON; every field is nullable, so
 * missing keys become null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoBadgesDTO(
    @Json(name = "hdr") val hdr: Boolean?,
    @Json(name = "live") val live: VideoLiveDTO?,
    @Json(name = "staff_pick") val staffPick: AlbumStaffPickDTO?,
    @Json(name = "vod") val vod: Boolean?,
    @Json(name = "weekend_challenge") val weekendChallenge: Boolean?
)
