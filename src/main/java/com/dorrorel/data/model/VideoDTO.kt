/*
 * Describes a video as parsed from JSON. Every property is nullable, so a missing key yields null.
 * Nested objects such as owner, thumbs and version map to their own DTO types.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDTO(
    @Json(name = "allow_hd")
    val allowHd: Int?,
    @Json(name = "bypass_token")
    val bypassToken: String?,
    @Json(name = "default_to_hd")
    val defaultToHd: Int?,
    @Json(name = "duration")
    val duration: Int?,
    @Json(name = "embed_code")
    val embedCode: String?,
    @Json(name = "embed_permission")
    val embedPermission: String?,
    @Json(name = "fps")
    val fps: Int?,
    @Json(name = "hd")
    val hd: Int?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "lang")
    val lang: Any?,
    @Json(name = "live_event")
    val liveEvent: LiveEventDTO?,
    @Json(name = "owner")
    val owner: OwnerDTO?,
    @Json(name = "privacy")
    val privacy: String?,
    @Json(name = "share_url")
    val shareUrl: String?,
    @Json(name = "spatial")
    val spatial: Int?,
    @Json(name = "thumbs")
    val thumbs: ThumbsDTO?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "unlisted_hash")
    val unlistedHash: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "version")
    val version: VersionDTO?,
    @Json(name = "width")
    val width: Int?
)
