/*
 * Maps VideoButtonsDTO to and from a JSON object of seven boolean keys, all handled by a single
 * nullable Boolean adapter from Moshi. fromJson starts every property at null and fills in only
 * those whose key appears, while toJson writes all seven keys in declaration order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class VideoButtonsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoButtonsDTO>() {
  /**
   * The index order here must match the when branches in fromJson, since selectName returns the
   * position of the matched key.
   */
  private val options = JsonReader.Options.of("embed", "fullscreen", "hd", "like", "scaling",
      "share", "watchlater")

  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "embed")

  override fun fromJson(reader: JsonReader): VideoButtonsDTO {
    var embed: Boolean? = null
    var fullscreen: Boolean? = null
    var hd: Boolean? = null
    var like: Boolean? = null
    var scaling: Boolean? = null
    var share: Boolean? = null
    var watchlater: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"hd":false,"foo":[1]} sets hd to false through index 2, while "foo" yields -1
      // and its array is skipped, so the other six stay null.
      when (reader.selectName(options)) {
        0 -> embed = nullableBooleanAdapter.fromJson(reader)
        1 -> fullscreen = nullableBooleanAdapter.fromJson(reader)
        2 -> hd = nullableBooleanAdapter.fromJson(reader)
        3 -> like = nullableBooleanAdapter.fromJson(reader)
        4 -> scaling = nullableBooleanAdapter.fromJson(reader)
        5 -> share = nullableBooleanAdapter.fromJson(reader)
        6 -> watchlater = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so an unknown key with a complex
          // value keeps the loop aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoButtonsDTO(
        embed = embed,
        fullscreen = fullscreen,
        hd = hd,
        like = like,
        scaling = scaling,
        share = share,
        watchlater = watchlater
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoButtonsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // A null property is still passed to the adapter, and the writer's serializeNulls setting
    // decides whether the key appears.
    writer.name("embed")
    nullableBooleanAdapter.toJson(writer, value.embed)

    writer.name("fullscreen")
    nullableBooleanAdapter.toJson(writer, value.fullscreen)

    writer.name("hd")
    nullableBooleanAdapter.toJson(writer, value.hd)

    writer.name("like")
    nullableBooleanAdapter.toJson(writer, value.like)

    writer.name("scaling")
    nullableBooleanAdapter.toJson(writer, value.scaling)

    writer.name("share")
    nullableBooleanAdapter.toJson(writer, value.share)

    writer.name("watchlater")
    nullableBooleanAdapter.toJson(writer, value.watchlater)

    writer.endObject()
  }

  /**
   * 37 is the exact length of the result: 21 for the prefix, 15 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("VideoButtonsDTO").append(')')
  }
}
