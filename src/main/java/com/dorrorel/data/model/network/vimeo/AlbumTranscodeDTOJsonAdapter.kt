/*
 * Maps AlbumTranscodeDTO to and from a JSON object with a single "status" key, using a nullable
 * string adapter fetched from Moshi. Reading ignores every other key, and writing names "status"
 * before it hands the value to that adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumTranscodeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumTranscodeDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlbumTranscodeDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumTranscodeDTO {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // For an unmatched key such as "id", both the name and the whole value, nested objects
          // included, are consumed, so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> status = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AlbumTranscodeDTO(
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumTranscodeDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
