/*
 * Wraps a single optional AlbumConnectionsXXDTO found under the connections key.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumMetadataDTO(
    @Json(name = "connections")
    val connections: AlbumConnectionsXXDTO?
)
