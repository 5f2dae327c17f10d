/*
 * Nullable model of a JSON object with "data", "group" and "track" keys, for which Moshi generates
 * an adapter.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CdnPreferenceDTO(
    @field:Json(name = "data") val data: DataXDTO?,
    @field:Json(name = "group") val group: Boolean?,
    @field:Json(name = "track") val track: Boolean?
)
