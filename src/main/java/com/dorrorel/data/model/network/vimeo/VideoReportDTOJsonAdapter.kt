/*
 * Converts VideoReportDTO to and from JSON with Moshi. fromJson walks one object, sends the keys
 * options, reason and uri to adapters fetched once from the constructor's Moshi, and builds the
 * DTO from whatever it found. toJson writes the same three keys in the same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoReportDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoReportDTO>() {
  /**
   * The 0, 1 and 2 branches in fromJson follow the order of these names, so reordering or adding a
   * name means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "reason", "uri")

  /**
   * One list adapter serves both options and reason, because both are read and written as lists of
   * strings.
   */
  private val listAdapter: JsonAdapter<List<String?>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "options")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

  override fun toString(): String {
    // 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "VideoReportDTO" and 1 for
    // ")".
    val result = StringBuilder(36)
    result.append("GeneratedJsonAdapter(").append("VideoReportDTO").append(')')
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): VideoReportDTO {
    reader.beginObject()
    var options: List<String?>? = null
    var reason: List<String?>? = null
    var uri: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key has both its name and its value skipped, so the reader lands on the
          // next key; a repeated known key overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> options = listAdapter.fromJson(reader)
        1 -> reason = listAdapter.fromJson(reader)
        2 -> uri = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return VideoReportDTO(
        options = options,
        reason = reason,
        uri = uri)
  }

  override fun toJson(writer: JsonWriter, `value`: VideoReportDTO?) {
    if (`value` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listAdapter.toJson(writer, `value`.options)
    writer.name("reason")
    listAdapter.toJson(writer, `value`.reason)
    writer.name("uri")
    stringAdapter.toJson(writer, `value`.uri)
    writer.endObject()
  }
}
