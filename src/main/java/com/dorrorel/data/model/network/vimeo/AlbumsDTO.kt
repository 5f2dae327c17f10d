/*
 * Holds a Vimeo albums response: a list of album entries plus page, paging, per-page and total
 * values, all nullable.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsDTO(
    @Json(name = "data")
    val `data`: List<AlbumsDataDTO>?,
    @Json(name = "page")
    val page: Int?,
    @Json(name = "paging")
    val paging: AlbumsPagingDTO?,
    @Json(name = "per_page")
    val perPage: Int?,
    @Json(name = "total")
    val total: Int?
)
