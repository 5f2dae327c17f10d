/*
 * Nullable four-field record for city, country code and two preference-found flags; fields missing
 * from the JSON stay null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataXDTO(
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "country_code") val countryCode: String?,
    @field:Json(name = "dash_pref_found") val dashPrefFound: Boolean?,
    @field:Json(name = "hls_pref_found") val hlsPrefFound: Boolean?
)
