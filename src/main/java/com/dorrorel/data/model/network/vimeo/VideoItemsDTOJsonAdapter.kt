/*
 * Converts between a JSON object with keys options, total and uri and a VideoItemsDTO. Each field
 * type gets its own Moshi adapter, fetched once from the Moshi instance at construction. Reading
 * takes the keys in whatever order they arrive and hands each value to the matching adapter, while
 * writing emits the three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoItemsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoItemsDTO>() {
  /**
   * Pre-encoded key table: selectName returns a key's index here, so positions 0, 1 and 2 must
   * stay in step with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * Capacity 35 is the exact length of the result: 21 characters of prefix, 13 of type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VideoItemsDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoItemsDTO {
    // Keys absent from the JSON leave these at null, and a key that appears twice keeps its last
    // value.
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options = this.nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = this.nullableIntAdapter.fromJson(reader)
        2 -> uri = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoItemsDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoItemsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("total")
    this.nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    this.nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
