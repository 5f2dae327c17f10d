/*
 * Maps AlbumsPrivacyDTO to and from a JSON object with the single key view, and skips any other
 * keys while reading.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsPrivacyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsPrivacyDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("view")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "view")

  /**
   * The capacity 38 matches the label: 21 prefix characters, 16 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AlbumsPrivacyDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPrivacyDTO {
    reader.beginObject()
    var view: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> view = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader positioned after this object
    // for the enclosing adapter.
    reader.endObject()
    return AlbumsPrivacyDTO(
        view = view
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPrivacyDTO?) {
    // Moshi adapters treat null as invalid unless they are wrapped by nullSafe, which writes null
    // without calling this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("view")
    nullableStringAdapter.toJson(writer, value.view)
    writer.endObject()
  }
}
