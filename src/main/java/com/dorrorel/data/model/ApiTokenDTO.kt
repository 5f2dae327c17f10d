/*
 * Holds an access token and an optional refresh token that defaults to null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTokenDTO(
  @Json(name = "access")
  val access: String,

  @Json(name = "refresh")
  val refresh: String? = null
)
