/*
 * Four optional user fields, each defaulting to null; the JSON key first_name fills the property
 * name.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookUserDTO(
    @field:Json(name = "id")
    var id: String? = null,
    @field:Json(name = "first_name")
    var name: String? = null,
    @field:Json(name = "picture")
    var picture: PictureDTO? = null,
    @field:Json(name = "email")
    var email: String? = null
)
