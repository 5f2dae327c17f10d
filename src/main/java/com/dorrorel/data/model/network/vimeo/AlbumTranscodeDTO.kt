/*
 * Holds one optional string read from the JSON key "status".
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumTranscodeDTO(
  @Json(name = "status")
  val status: String?
)
