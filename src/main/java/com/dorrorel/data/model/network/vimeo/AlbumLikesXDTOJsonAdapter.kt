/*
 * Converts AlbumLikesXDTO to and from a JSON object through Moshi. The constructor fetches one
 * nested adapter per field type from the given Moshi. fromJson matches each name against a fixed
 * table and fills local variables, and toJson writes the three names back in a fixed order. The
 * adapter keeps no state between calls, so one instance can be reused.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumLikesXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumLikesXDTO>() {
  /**
   * selectName returns index 0, 1 or 2 in this order, so the when branches below must stay aligned
   * with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.javaObjectType),
      emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumLikesXDTO").append(')') }

  /**
   * A key missing from the object leaves its field null, and if a key repeats, the last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): AlbumLikesXDTO {
    var options: List<String>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The local options shadows this table, hence the this qualifier.
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumLikesXDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumLikesXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
