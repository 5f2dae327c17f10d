/*
 * Converts VideoSizeDTO to and from JSON. One Integer adapter serves both height and width, and
 * one String adapter serves link. fromJson collects whichever of the three keys appear, in any
 * order, and toJson writes them back as height, link, width.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoSizeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSizeDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "link", "width")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

  override fun toString(): String {
    // 34 = 21 for "GeneratedJsonAdapter(" + 12 for "VideoSizeDTO" + 1 for ")".
    val result = StringBuilder(34)
    result.append("GeneratedJsonAdapter(").append("VideoSizeDTO").append(')')
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): VideoSizeDTO {
    reader.beginObject()
    var height: Int? = null
    var link: String? = null
    var width: Int? = null
    while (reader.hasNext()) {
      // Input order does not matter: {"width": 640, "height": 360} hits branch 2 and then branch
      // 0, giving height 360, width 640 and link null.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> height = intAdapter.fromJson(reader)
        1 -> link = stringAdapter.fromJson(reader)
        2 -> width = intAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return VideoSizeDTO(
        height = height,
        link = link,
        width = width)
  }

  /**
   * Accepts only a non-null DTO. Each field value, null or not, goes to its adapter right after
   * its name is written.
   */
  override fun toJson(writer: JsonWriter, `value`: VideoSizeDTO?) {
    if (`value` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, `value`.height)
    writer.name("link")
    stringAdapter.toJson(writer, `value`.link)
    writer.name("width")
    intAdapter.toJson(writer, `value`.width)
    writer.endObject()
  }
}
