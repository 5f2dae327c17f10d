/*
 * Converts VideoParentFolderDTO to and from JSON objects with Moshi. fromJson reads keys in any
 * order, matches each one against the options table, hands its value to one of three nested
 * adapters and keeps the result in a local until the object closes, then builds the DTO in one
 * call. toJson writes all eight keys in a fixed order through the same adapters. Both methods
 * depend on the options order matching the when branches.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoParentFolderDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoParentFolderDTO>() {
  /**
   * Order here is significant: selectName returns a key's position in this list, so created_time
   * is 0 and user is 7, and any inserted or reordered key must also be changed in the when
   * branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created_time",
      "last_user_action_event_date", "metadata", "modified_time", "name", "resource_key", "uri",
      "user")

  /**
   * One String adapter serves all six string fields; the name passed in is only the first field
   * that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdTime")

  private val nullableVideoMetadataDTOAdapter: JsonAdapter<VideoMetadataDTO?> =
      moshi.adapter(VideoMetadataDTO::class.java, emptySet(), "metadata")

  private val nullableVideoUserDTOAdapter: JsonAdapter<VideoUserDTO?> =
      moshi.adapter(VideoUserDTO::class.java, emptySet(), "user")

  /**
   * The capacity of 42 is the exact output length: 21 characters of prefix, 20 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VideoParentFolderDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoParentFolderDTO {
    var createdTime: String? = null
    var lastUserActionEventDate: String? = null
    var metadata: VideoMetadataDTO? = null
    var modifiedTime: String? = null
    var name: String? = null
    var resourceKey: String? = null
    var uri: String? = null
    var user: VideoUserDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the last value read wins; a key that never appears leaves its
      // field null.
      when (reader.selectName(options)) {
        0 -> createdTime = nullableStringAdapter.fromJson(reader)
        1 -> lastUserActionEventDate = nullableStringAdapter.fromJson(reader)
        2 -> metadata = nullableVideoMetadataDTOAdapter.fromJson(reader)
        3 -> modifiedTime = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> resourceKey = nullableStringAdapter.fromJson(reader)
        6 -> uri = nullableStringAdapter.fromJson(reader)
        7 -> user = nullableVideoUserDTOAdapter.fromJson(reader)
        -1 -> {
          // On a miss selectName consumes no name, so both the unknown name and its value must be
          // skipped to keep the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoParentFolderDTO(
        createdTime = createdTime,
        lastUserActionEventDate = lastUserActionEventDate,
        metadata = metadata,
        modifiedTime = modifiedTime,
        name = name,
        resourceKey = resourceKey,
        uri = uri,
        user = user
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoParentFolderDTO?) {
    // A null DTO is rejected here, while null fields inside a non-null DTO are still passed on to
    // their adapters.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created_time")
    nullableStringAdapter.toJson(writer, value.createdTime)
    writer.name("last_user_action_event_date")
    nullableStringAdapter.toJson(writer, value.lastUserActionEventDate)
    writer.name("metadata")
    nullableVideoMetadataDTOAdapter.toJson(writer, value.metadata)
    writer.name("modified_time")
    nullableStringAdapter.toJson(writer, value.modifiedTime)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("user")
    nullableVideoUserDTOAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
