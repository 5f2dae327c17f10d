/*
 * Holds one optional view string, mapped to the JSON key view.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPrivacyDTO(
  @Json(name = "view")
  val view: String?
)
