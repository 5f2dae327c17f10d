/*
 * Holds badge flags plus nested live and staff-pick objects; @Json maps snake_case keys such as
 * staff_pick to camelCase properties, and every field is nullable.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumBadgesDTO(
    @Json(name = "hdr")
    val hdr: Boolean?,
    @Json(name = "live")
    val live: AlbumLiveDTO?,
    @Json(name = "staff_pick")
    val staffPick: AlbumStaffPickDTO?,
    @Json(name = "vod")
    val vod: Boolean?,
    @Json(name = "weekend_challenge")
    val weekendChallenge: Boolean?
)
