/*
 * Reads and writes AlbumSizeXDTO as a JSON object with four keys. One nullable Int adapter serves
 * height and width, and one nullable String adapter serves both link fields. fromJson collects
 * values into locals as names are matched and builds the object only after endObject, so a key
 * that never appears leaves its field null. toJson writes the keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AlbumSizeXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumSizeXDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "link",
      "link_with_play_button", "width")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "link")

  /**
   * Capacity 35 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 13 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumSizeXDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumSizeXDTO {
    var height: Int? = null
    var link: String? = null
    var linkWithPlayButton: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key occurs twice, each match reassigns the local, so the last value wins.
        0 -> height = nullableIntAdapter.fromJson(reader)
        1 -> link = nullableStringAdapter.fromJson(reader)
        2 -> linkWithPlayButton = nullableStringAdapter.fromJson(reader)
        3 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumSizeXDTO(
        height = height,
        link = link,
        linkWithPlayButton = linkWithPlayButton,
        width = width
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumSizeXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // With Moshi's default writer settings, a null value also drops its name, so null fields are
    // left out unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("link_with_play_button")
    nullableStringAdapter.toJson(writer, value.linkWithPlayButton)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
