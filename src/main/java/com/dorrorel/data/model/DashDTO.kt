/*
 * Moshi-mapped record of four nullable JSON fields; any field absent from the input stays null,
 * and DashDTOJsonAdapter converts it.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashDTO(
    @field:Json(name = "cdns") val cdns: Map<String, CdnDTO>?,
    @field:Json(name = "default_cdn") val defaultCdn: String?,
    @field:Json(name = "separate_av") val separateAv: Boolean?,
    @field:Json(name = "streams") val streams: List<StreamDTO>?
)
