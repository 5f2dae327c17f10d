/*
 * Converts a JSON object with the keys options, total and uri to and from a VideoFollowersDTO,
 * using Moshi's streaming reader and writer. The constructor asks the given Moshi once for a
 * string-list adapter, an integer adapter and a string adapter. Both fromJson and toJson hand each
 * field's value to those adapters. Reading fills three locals as their names arrive and builds the
 * object after the closing brace. Writing emits all three names in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoFollowersDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoFollowersDTO>() {
  /**
   * The order of names here sets the index that selectName returns, so it must stay in step with
   * the 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VideoFollowersDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoFollowersDTO {
    var options0: List<String?>? = null
    var total: Int? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, its last value wins. A key that never appears leaves its local
      // null, so the DTO gets null for it.
      when (reader.selectName(this.options)) {
        0 -> options0 = this.nullableListOfNullableStringAdapter.fromJson(reader)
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
    return VideoFollowersDTO(
        options = options0,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoFollowersDTO?) {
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
