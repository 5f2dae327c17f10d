/*
 * Reads and writes AlbumVersionsDTO as a JSON object through Moshi, reusing three child adapters
 * built once in the constructor. fromJson maps each known key, by its index in a fixed option
 * table, into locals and skips the rest; toJson writes the five keys in that same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumVersionsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumVersionsDTO>() {
  /**
   * Indices 0 to 4 here must match the when branches in fromJson; for example "total" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_uri", "options",
      "resource_key", "total", "uri")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currentUri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * javaObjectType requests the boxed Integer adapter instead of primitive int, so a JSON null can
   * land in total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  /**
   * 38 equals the length of GeneratedJsonAdapter(AlbumVersionsDTO): 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AlbumVersionsDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumVersionsDTO {
    reader.beginObject()
    var currentUri: String? = null
    var options: List<String?>? = null
    var resourceKey: String? = null
    var total: Int? = null
    var uri: String? = null
    while (reader.hasNext()) {
      // this.options is required because the local options variable shadows the field.
      when (reader.selectName(this.options)) {
        0 -> currentUri = nullableStringAdapter.fromJson(reader)
        1 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        2 -> resourceKey = nullableStringAdapter.fromJson(reader)
        3 -> total = nullableIntAdapter.fromJson(reader)
        4 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unknown name unread, so skipName comes first and this call then
          // drops the full value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumVersionsDTO(
        currentUri = currentUri,
        options = options,
        resourceKey = resourceKey,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumVersionsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_uri")
    nullableStringAdapter.toJson(writer, value.currentUri)
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
