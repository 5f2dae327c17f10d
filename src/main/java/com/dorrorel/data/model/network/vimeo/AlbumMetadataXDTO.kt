/*
 * Holds two optional nested objects: AlbumConnectionsXDTO under connections and
 * AlbumInteractionsDTO under interactions.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumMetadataXDTO(
    @Json(name = "connections")
    val connections: AlbumConnectionsXDTO?,
    @Json(name = "interactions")
    val interactions: AlbumInteractionsDTO?
)
