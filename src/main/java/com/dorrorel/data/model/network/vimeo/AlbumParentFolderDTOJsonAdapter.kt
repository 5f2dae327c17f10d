/*
 * Maps AlbumParentFolderDTO to and from a JSON object with eight keys. fromJson keeps one local
 * per property, assigns it when its key is matched, then builds the data class once the object
 * closes. toJson emits the same eight keys in the same order. The six string properties share one
 * string adapter, while metadata and user go to adapters for their nested types.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumParentFolderDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumParentFolderDTO>() {
  /**
   * selectName returns the position in this list, so created_time is 0 and user is 7; inserting a
   * key means renumbering every later when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created_time",
      "last_user_action_event_date", "metadata", "modified_time", "name", "resource_key", "uri",
      "user")

  /**
   * Created under the createdTime label but reused for all six string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdTime")

  private val nullableAlbumMetadataDTOAdapter: JsonAdapter<AlbumMetadataDTO?> =
      moshi.adapter(AlbumMetadataDTO::class.java, emptySet(), "metadata")

  private val nullableAlbumUserDTOAdapter: JsonAdapter<AlbumUserDTO?> =
      moshi.adapter(AlbumUserDTO::class.java, emptySet(), "user")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AlbumParentFolderDTO").append(')')
  }

  /**
   * A key repeated in the input keeps its last value, and a key never seen leaves its property
   * null, so no property is required.
   */
  override fun fromJson(reader: JsonReader): AlbumParentFolderDTO {
    var createdTime: String? = null
    var lastUserActionEventDate: String? = null
    var metadata: AlbumMetadataDTO? = null
    var modifiedTime: String? = null
    var name: String? = null
    var resourceKey: String? = null
    var uri: String? = null
    var user: AlbumUserDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        
        0 -> createdTime = nullableStringAdapter.fromJson(reader)
        
        1 -> lastUserActionEventDate = nullableStringAdapter.fromJson(reader)
        
        2 -> metadata = nullableAlbumMetadataDTOAdapter.fromJson(reader)
        
        3 -> modifiedTime = nullableStringAdapter.fromJson(reader)
        
        4 -> name = nullableStringAdapter.fromJson(reader)
        
        5 -> resourceKey = nullableStringAdapter.fromJson(reader)
        
        6 -> uri = nullableStringAdapter.fromJson(reader)
        
        7 -> user = nullableAlbumUserDTOAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumParentFolderDTO(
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

  /**
   * Every key is written even when its property is null; whether a null pair reaches the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: AlbumParentFolderDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("created_time")
    nullableStringAdapter.toJson(writer, value.createdTime)
    writer.name("last_user_action_event_date")
    nullableStringAdapter.toJson(writer, value.lastUserActionEventDate)
    writer.name("metadata")
    nullableAlbumMetadataDTOAdapter.toJson(writer, value.metadata)
    writer.name("modified_time")
    nullableStringAdapter.toJson(writer, value.modifiedTime)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("user")
    nullableAlbumUserDTOAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
