/*
 * Converts between JSON objects and VideoUserDTO with Moshi, reading and writing the fourteen keys
 * listed in options. Each JSON value is delegated to one of the nested adapters built once in the
 * constructor from the supplied Moshi instance. fromJson collects values into locals while the
 * reader walks the object, then builds the DTO in a single constructor call. toJson writes every
 * key in a fixed order and rejects a null DTO.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoUserDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoUserDTO>() {
  /**
   * Key positions here are the numbers matched in fromJson, so reordering or inserting a name
   * means renumbering every branch there; for example "metadata" is index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "bio",
      "content_filter", "created_time", "link", "location", "metadata", "name", "pictures",
      "preferences", "resource_key", "short_bio", "uri", "websites")

  /**
   * A single String adapter is shared by the seven plain-text keys: account, created_time, link,
   * location, name, resource_key and uri.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "account")

  /**
   * bio and short_bio take whatever JSON value appears, since the Any adapter yields maps, lists,
   * strings, numbers, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "bio")

  /**
   * Built from the parameterized type List<String> so that each content_filter element is read by
   * Moshi's String adapter.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentFilter")

  private val nullableVideoMetadataXDTOAdapter: JsonAdapter<VideoMetadataXDTO?> =
      moshi.adapter(VideoMetadataXDTO::class.java, emptySet(), "metadata")

  private val nullableVideoPicturesXXDTOAdapter: JsonAdapter<VideoPicturesXXDTO?> =
      moshi.adapter(VideoPicturesXXDTO::class.java, emptySet(), "pictures")

  private val nullableVideoPreferencesDTOAdapter: JsonAdapter<VideoPreferencesDTO?> =
      moshi.adapter(VideoPreferencesDTO::class.java, emptySet(), "preferences")

  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "websites")

  /**
   * The capacity 34 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
   * 12 of "VideoUserDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VideoUserDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoUserDTO {
    // Every local starts as null, so a key missing from the JSON leaves that DTO property null; if
    // a key appears twice, the later value overwrites the earlier one.
    var account: String? = null
    var bio: Any? = null
    var contentFilter: List<String>? = null
    var createdTime: String? = null
    var link: String? = null
    var location: String? = null
    var metadata: VideoMetadataXDTO? = null
    var name: String? = null
    var pictures: VideoPicturesXXDTO? = null
    var preferences: VideoPreferencesDTO? = null
    var resourceKey: String? = null
    var shortBio: Any? = null
    var uri: String? = null
    var websites: List<Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> account = nullableStringAdapter.fromJson(reader)
        1 -> bio = nullableAnyAdapter.fromJson(reader)
        2 -> contentFilter = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> createdTime = nullableStringAdapter.fromJson(reader)
        4 -> link = nullableStringAdapter.fromJson(reader)
        5 -> location = nullableStringAdapter.fromJson(reader)
        6 -> metadata = nullableVideoMetadataXDTOAdapter.fromJson(reader)
        7 -> name = nullableStringAdapter.fromJson(reader)
        8 -> pictures = nullableVideoPicturesXXDTOAdapter.fromJson(reader)
        9 -> preferences = nullableVideoPreferencesDTOAdapter.fromJson(reader)
        10 -> resourceKey = nullableStringAdapter.fromJson(reader)
        11 -> shortBio = nullableAnyAdapter.fromJson(reader)
        12 -> uri = nullableStringAdapter.fromJson(reader)
        13 -> websites = nullableListOfNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the unknown key and skipValue discards its
          // whole value, including nested objects, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // endObject confirms that the object closed, so the reader is left just past this DTO for any
    // enclosing adapter.
    reader.endObject()
    return VideoUserDTO(
        account = account,
        bio = bio,
        contentFilter = contentFilter,
        createdTime = createdTime,
        link = link,
        location = location,
        metadata = metadata,
        name = name,
        pictures = pictures,
        preferences = preferences,
        resourceKey = resourceKey,
        shortBio = shortBio,
        uri = uri,
        websites = websites
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoUserDTO?) {
    // A null DTO cannot be written by this adapter; calling code must wrap the adapter with
    // nullSafe() to emit JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fourteen names are always written; whether a null property's key actually appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("account")
    nullableStringAdapter.toJson(writer, value.account)
    writer.name("bio")
    nullableAnyAdapter.toJson(writer, value.bio)
    writer.name("content_filter")
    nullableListOfNullableStringAdapter.toJson(writer, value.contentFilter)
    writer.name("created_time")
    nullableStringAdapter.toJson(writer, value.createdTime)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("metadata")
    nullableVideoMetadataXDTOAdapter.toJson(writer, value.metadata)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("pictures")
    nullableVideoPicturesXXDTOAdapter.toJson(writer, value.pictures)
    writer.name("preferences")
    nullableVideoPreferencesDTOAdapter.toJson(writer, value.preferences)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("short_bio")
    nullableAnyAdapter.toJson(writer, value.shortBio)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("websites")
    nullableListOfNullableAnyAdapter.toJson(writer, value.websites)
    writer.endObject()
  }
}
