/*
 * Holds one page of album results: the album list, page number, page size, total and paging data,
 * all nullable.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumDTO(
    @Json(name = "data")
    val `data`: List<AlbumDataDTO?>?,
    @Json(name = "page")
    val page: Int?,
    @Json(name = "paging")
    val paging: AlbumPagingDTO?,
    @Json(name = "per_page")
    val perPage: Int?,
    @Json(name = "total")
    val total: Int?
)
