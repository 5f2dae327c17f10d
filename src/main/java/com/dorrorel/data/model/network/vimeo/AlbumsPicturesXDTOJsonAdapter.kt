/*
 * Reads and writes AlbumsPicturesXDTO as a JSON object with five keys and maps "resource_key" to
 * resourceKey. The field adapters come from the Moshi passed in and are built once for each
 * adapter instance. The list adapter hands each element to whatever adapter Moshi has for
 * AlbumsSizeDTO. fromJson gathers values into locals in any key order and constructs the object
 * only after endObject succeeds. toJson always writes all five names in one fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsPicturesXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsPicturesXDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "resource_key", "sizes",
      "type", "uri")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  /**
   * This single String adapter serves resourceKey, type and uri, in both fromJson and toJson.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceKey")

  private val nullableListOfNullableAlbumsSizeDTOAdapter: JsonAdapter<List<AlbumsSizeDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlbumsSizeDTO::class.java),
      emptySet(), "sizes")

  /**
   * Capacity 40 equals the result length: a 21-character prefix, 18 for "AlbumsPicturesXDTO" and 1
   * for ")".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AlbumsPicturesXDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPicturesXDTO {
    var active: Boolean? = null
    var resourceKey: String? = null
    var sizes: List<AlbumsSizeDTO>? = null
    var type: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a name in options, from 0 for active to 4 for uri, or -1 for
      // any other key. For -1 both the name and its value are skipped so the reader stays aligned
      // on the next key.
      when (reader.selectName(this.options)) {
        0 -> active = this.nullableBooleanAdapter.fromJson(reader)
        1 -> resourceKey = this.nullableStringAdapter.fromJson(reader)
        2 -> sizes = this.nullableListOfNullableAlbumsSizeDTOAdapter.fromJson(reader)
        3 -> type = this.nullableStringAdapter.fromJson(reader)
        4 -> uri = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsPicturesXDTO(
        active = active,
        resourceKey = resourceKey,
        sizes = sizes,
        type = type,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPicturesXDTO?) {
    // Absent or null fields are fine when reading, but a null top-level value is rejected here.
    // Wrapping the adapter with nullSafe() is how callers accept null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    this.nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("resource_key")
    this.nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("sizes")
    this.nullableListOfNullableAlbumsSizeDTOAdapter.toJson(writer, value.sizes)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value.type)
    writer.name("uri")
    this.nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
