/*
 * Maps a JSON object holding one required "text" string to SeoKeywordDTO and back, through a Moshi
 * instance. fromJson accepts names in any order and skips unknown ones. It fails if "text" is null
 * or absent. toJson writes the single field.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeoKeywordDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SeoKeywordDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "text")

  /**
   * The capacity 35 is the exact output length: 21 for the prefix, 13 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SeoKeywordDTO").append(')') }

  override fun fromJson(reader: JsonReader): SeoKeywordDTO {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here at once, while a missing key is caught only after the loop.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SeoKeywordDTO(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SeoKeywordDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
