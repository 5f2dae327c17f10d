/*
 * Holds the "connections" and "interactions" parts of album metadata; either stays null when
 * absent from the JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsMetadataXDTO(
  @Json(
    name = "connections"
  )
  val connections: AlbumsConnectionsXDTO?,
  @Json(
    name = "interactions"
  )
  val interactions: AlbumsInteractionsDTO?
)
