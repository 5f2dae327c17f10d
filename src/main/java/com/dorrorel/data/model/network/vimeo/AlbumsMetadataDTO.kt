/*
 * Holds the nullable connections entry of an album's metadata JSON object.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsMetadataDTO(
    @Json(name = "connections")
    val connections: AlbumsConnectionsDTO?
)
