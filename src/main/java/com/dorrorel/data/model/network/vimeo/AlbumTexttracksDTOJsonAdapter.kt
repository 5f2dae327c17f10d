/*
 * Reads and writes the JSON object behind AlbumTexttracksDTO with Moshi's streaming reader and
 * writer, mapping the keys "options", "total" and "uri" to its three nullable properties. fromJson
 * walks the object one key at a time and passes each known key to a delegate adapter that was
 * fetched from the Moshi instance at construction. It skips any other key, and toJson writes the
 * same three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumTexttracksDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumTexttracksDTO>() {
  /**
   * Index order here must match the branches in fromJson: "options" is 0, "total" is 1 and "uri"
   * is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * Capacity 40 is the exact built length: 21 for the prefix, 18 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AlbumTexttracksDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumTexttracksDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> uri = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AlbumTexttracksDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumTexttracksDTO?) {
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
