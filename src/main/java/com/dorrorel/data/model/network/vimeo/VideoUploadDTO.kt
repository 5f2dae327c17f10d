/*
 * Holds the upload details of a Vimeo video response as nullable properties keyed by JSON names;
 * only status is typed, and every other property keeps whatever JSON value arrives.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoUploadDTO(
    @field:Json(name = "approach") val approach: Any?,
    @field:Json(name = "complete_uri") val completeUri: Any?,
    @field:Json(name = "form") val form: Any?,
    @field:Json(name = "link") val link: Any?,
    @field:Json(name = "redirect_url") val redirectUrl: Any?,
    @field:Json(name = "size") val size: Any?,
    @field:Json(name = "status") val status: String?,
    @field:Json(name = "upload_link") val uploadLink: Any?
)
