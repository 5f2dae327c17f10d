/*
 * Carries a single nullable value read from the JSON key "privacy".
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumVideosDTO(@Json(name = "privacy") val privacy: AlbumPrivacyXDTO?)
