/*
 * Holds three optional nested DTOs read from the JSON keys cdn_preference, chromecast and webvr,
 * each null when absent.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AbTestsDTO(
        @Json(name = "cdn_preference")
        val cdnPreference: CdnPreferenceDTO?,
        @Json(name = "chromecast")
        val chromecast: ChromecastDTO?,
        @Json(name = "webvr")
        val webvr: WebvrDTO?)
