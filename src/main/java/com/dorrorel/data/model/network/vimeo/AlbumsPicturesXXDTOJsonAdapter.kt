/*
 * Reads and writes AlbumsPicturesXXDTO as a JSON object with the keys "active", "resource_key",
 * "sizes", "type" and "uri". The adapters come from the given Moshi at construction. One String
 * adapter covers both resourceKey and type, and the Any adapter covers uri. fromJson accepts keys
 * in any order, skips unknown ones and builds the object after endObject. toJson writes the five
 * names in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsPicturesXXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsPicturesXXDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "resource_key", "sizes",
      "type", "uri")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceKey")

  private val nullableListOfNullableAlbumsSizeXDTOAdapter: JsonAdapter<List<AlbumsSizeXDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlbumsSizeXDTO::class.java),
      emptySet(), "sizes")

  /**
   * Moshi's adapter for Any returns a String, Double, Boolean, List, Map or null according to the
   * JSON token, so a numeric uri such as 5 comes back as 5.0. When writing, it chooses an adapter
   * from the value's runtime class.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "uri")

  /**
   * Capacity 41 is the exact length of the result: 21 for the prefix, 19 for "AlbumsPicturesXXDTO"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AlbumsPicturesXXDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPicturesXXDTO {
    var active: Boolean? = null
    var resourceKey: String? = null
    var sizes: List<AlbumsSizeXDTO>? = null
    var type: String? = null
    var uri: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices follow the order of options: 0 active, 1 resource_key, 2 sizes, 3 type, 4 uri.
      // A -1 result skips both the unknown name and its value.
      when (reader.selectName(this.options)) {
        0 -> active = this.nullableBooleanAdapter.fromJson(reader)
        1 -> resourceKey = this.nullableStringAdapter.fromJson(reader)
        2 -> sizes = this.nullableListOfNullableAlbumsSizeXDTOAdapter.fromJson(reader)
        3 -> type = this.nullableStringAdapter.fromJson(reader)
        4 -> uri = this.nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsPicturesXXDTO(
        active = active,
        resourceKey = resourceKey,
        sizes = sizes,
        type = type,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPicturesXXDTO?) {
    // A null object cannot be written without wrapping the adapter in nullSafe(). Null properties,
    // by contrast, go through their field adapters.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    this.nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("resource_key")
    this.nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("sizes")
    this.nullableListOfNullableAlbumsSizeXDTOAdapter.toJson(writer, value.sizes)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value.type)
    writer.name("uri")
    this.nullableAnyAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
