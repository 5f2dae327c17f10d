/*
 * Converts AlbumUserDTO to and from JSON with Moshi's streaming reader and writer. The constructor
 * fetches one child adapter per distinct property type from the given Moshi, and fromJson and
 * toJson reuse them on every call. Reading matches each key by its index in a fixed option table,
 * fills local variables and builds the DTO once the object closes; writing emits all fourteen keys
 * in the same fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumUserDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumUserDTO>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson must
   * keep the same order; for example "metadata" is seventh and maps to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "bio", "content_filter",
      "created_time", "link", "location", "metadata", "name", "pictures", "preferences",
      "resource_key", "short_bio", "uri", "websites")

  /**
   * Shared by every plain string field (account, created time, link, location, name, resource key,
   * uri); the trailing argument only names the field for the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "account")

  /**
   * Used for bio and short bio; Moshi reads such untyped values as maps, lists, strings, doubles,
   * booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "bio")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentFilter")

  private val nullableAlbumMetadataXDTOAdapter: JsonAdapter<AlbumMetadataXDTO?> =
      moshi.adapter(AlbumMetadataXDTO::class.java, emptySet(), "metadata")

  private val nullableAlbumPicturesXXDTOAdapter: JsonAdapter<AlbumPicturesXXDTO?> =
      moshi.adapter(AlbumPicturesXXDTO::class.java, emptySet(), "pictures")

  private val nullableAlbumPreferencesDTOAdapter: JsonAdapter<AlbumPreferencesDTO?> =
      moshi.adapter(AlbumPreferencesDTO::class.java, emptySet(), "preferences")

  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "websites")

  /**
   * Capacity 34 is exactly the length of GeneratedJsonAdapter(AlbumUserDTO): 21 + 12 + 1
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlbumUserDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumUserDTO {
    reader.beginObject()
    var account: String? = null
    var bio: Any? = null
    var contentFilter: List<String?>? = null
    var createdTime: String? = null
    var link: String? = null
    var location: String? = null
    var metadata: AlbumMetadataXDTO? = null
    var name: String? = null
    var pictures: AlbumPicturesXXDTO? = null
    var preferences: AlbumPreferencesDTO? = null
    var resourceKey: String? = null
    var shortBio: Any? = null
    var uri: String? = null
    var websites: List<Any?>? = null
    // A key that never appears leaves its variable null, and a key that appears twice keeps the
    // later value, because each match just reassigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> account = nullableStringAdapter.fromJson(reader)
        1 -> bio = nullableAnyAdapter.fromJson(reader)
        2 -> contentFilter = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> createdTime = nullableStringAdapter.fromJson(reader)
        4 -> link = nullableStringAdapter.fromJson(reader)
        5 -> location = nullableStringAdapter.fromJson(reader)
        6 -> metadata = nullableAlbumMetadataXDTOAdapter.fromJson(reader)
        7 -> name = nullableStringAdapter.fromJson(reader)
        8 -> pictures = nullableAlbumPicturesXXDTOAdapter.fromJson(reader)
        9 -> preferences = nullableAlbumPreferencesDTOAdapter.fromJson(reader)
        10 -> resourceKey = nullableStringAdapter.fromJson(reader)
        11 -> shortBio = nullableAnyAdapter.fromJson(reader)
        12 -> uri = nullableStringAdapter.fromJson(reader)
        13 -> websites = nullableListOfNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The skipName before this is needed because selectName leaves an unmatched name
          // unconsumed; skipValue then discards the whole value, nested objects or arrays
          // included, so unknown keys never fail the parse.
          reader.skipValue()
        }
      }
    }
    // Runs after the loop so the reader steps out of this object before anything else reads.
    reader.endObject()
    return AlbumUserDTO(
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

  override fun toJson(writer: JsonWriter, value: AlbumUserDTO?) {
    if (value == null) {
      // A null top-level value is rejected here rather than written as JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its property is null; whether that null pair reaches the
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
    nullableAlbumMetadataXDTOAdapter.toJson(writer, value.metadata)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("pictures")
    nullableAlbumPicturesXXDTOAdapter.toJson(writer, value.pictures)
    writer.name("preferences")
    nullableAlbumPreferencesDTOAdapter.toJson(writer, value.preferences)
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
