/*
 * Carries the upload fields of the JSON. Only "status" is typed as a string, and every other field
 * accepts any JSON value in untyped form.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumUploadDTO(
  @Json(name = "approach")
  val approach: Any?,
  @Json(name = "complete_uri")
  val completeUri: Any?,
  @Json(name = "form")
  val form: Any?,
  @Json(name = "link")
  val link: Any?,
  @Json(name = "redirect_url")
  val redirectUrl: Any?,
  @Json(name = "size")
  val size: Any?,
  @Json(name = "status")
  val status: String?,
  @Json(name = "upload_link")
  val uploadLink: Any?
)
