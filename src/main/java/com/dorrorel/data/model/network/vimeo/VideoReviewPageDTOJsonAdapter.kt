/*
 * Reads and writes VideoReviewPageDTO as a JSON object with the keys active and link, using a
 * boxed Boolean adapter and a String adapter fetched once at construction. fromJson starts both
 * fields as null and fills in only the keys that are present, so a missing key reaches the DTO as
 * null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoReviewPageDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoReviewPageDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "link")

  /**
   * javaObjectType asks for java.lang.Boolean rather than the primitive boolean, so this adapter
   * can carry a null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "active")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

  override fun toString(): String {
    // 40 = 21 for "GeneratedJsonAdapter(" + 18 for "VideoReviewPageDTO" + 1 for ")".
    val result = StringBuilder(40)
    result.append("GeneratedJsonAdapter(").append("VideoReviewPageDTO").append(')')
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): VideoReviewPageDTO {
    reader.beginObject()
    var active: Boolean? = null
    var link: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> active = booleanAdapter.fromJson(reader)
        1 -> link = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return VideoReviewPageDTO(
        active = active,
        link = link)
  }

  override fun toJson(writer: JsonWriter, `value`: VideoReviewPageDTO?) {
    if (`value` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, `value`.active)
    writer.name("link")
    stringAdapter.toJson(writer, `value`.link)
    writer.endObject()
  }
}
