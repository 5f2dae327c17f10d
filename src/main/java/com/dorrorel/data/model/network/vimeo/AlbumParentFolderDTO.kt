/*
 * Holds the parent folder of an album: timestamps, name, uri and resource key as raw strings, plus
 * nested metadata and user objects. Every property is nullable, so any key may be absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumParentFolderDTO(
  @Json(name = "created_time")
  val createdTime: String?,
  @Json(name = "last_user_action_event_date")
  val lastUserActionEventDate: String?,
  @Json(name = "metadata")
  val metadata: AlbumMetadataDTO?,
  @Json(name = "modified_time")
  val modifiedTime: String?,
  @Json(name = "name")
  val name: String?,
  @Json(name = "resource_key")
  val resourceKey: String?,
  @Json(name = "uri")
  val uri: String?,
  @Json(name = "user")
  val user: AlbumUserDTO?
)
