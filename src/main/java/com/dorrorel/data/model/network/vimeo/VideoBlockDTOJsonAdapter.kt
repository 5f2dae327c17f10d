/*
 * Converts VideoBlockDTO to and from a JSON object with the keys options, total and uri, using one
 * Moshi adapter per property type, looked up in the constructor. Unknown keys are skipped when
 * reading, and all three keys are written in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class VideoBlockDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoBlockDTO>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson depend on that
   * order.
   */
  private val options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter = moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "total")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "uri")

  override fun fromJson(reader: JsonReader): VideoBlockDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The this. prefix is needed because the local options variable shadows the field here.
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
    return VideoBlockDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoBlockDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Null properties are still passed to their adapter, and the writer's serializeNulls setting
    // decides whether a JSON null is emitted.
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)

    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)

    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)

    writer.endObject()
  }

  /**
   * 35 is 21 characters for the prefix, 13 for "VideoBlockDTO" and 1 for ')'.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("VideoBlockDTO").append(')')
  }
}
