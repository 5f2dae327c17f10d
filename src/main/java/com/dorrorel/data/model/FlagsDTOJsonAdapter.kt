/*
 * Converts FlagsDTO to and from a JSON object with five keys. Four of the keys are integers that
 * share one Int? adapter, and preload_video uses a String? adapter. fromJson maps each key's index
 * in options to a local variable, skips unknown keys, and builds FlagsDTO at the end. toJson
 * writes the keys in the same order as options.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FlagsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FlagsDTO>() {
  /**
   * Indices run 0 to 4 in this order, and the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("autohide_controls", "dnt",
      "partials", "plays", "preload_video")

  /**
   * javaObjectType asks for the boxed Integer type, so the adapter can hold null. This single
   * adapter is reused for autohide_controls, dnt, partials and plays.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "autohideControls")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "preloadVideo")

  /**
   * The capacity of 30 is 21 for "GeneratedJsonAdapter(", 8 for "FlagsDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FlagsDTO").append(')') }

  override fun fromJson(reader: JsonReader): FlagsDTO {
    var autohideControls: Int? = null
    var dnt: Int? = null
    var partials: Int? = null
    var plays: Int? = null
    var preloadVideo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the last occurrence wins, because each branch only reassigns its
      // variable.
      when (reader.selectName(options)) {
        0 -> autohideControls = nullableIntAdapter.fromJson(reader)
        1 -> dnt = nullableIntAdapter.fromJson(reader)
        2 -> partials = nullableIntAdapter.fromJson(reader)
        3 -> plays = nullableIntAdapter.fromJson(reader)
        4 -> preloadVideo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value are both consumed, so that the reader moves on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FlagsDTO(
        autohideControls = autohideControls,
        dnt = dnt,
        partials = partials,
        plays = plays,
        preloadVideo = preloadVideo
    )
  }

  override fun toJson(writer: JsonWriter, value: FlagsDTO?) {
    // A null FlagsDTO throws here instead of producing JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autohide_controls")
    nullableIntAdapter.toJson(writer, value.autohideControls)
    writer.name("dnt")
    nullableIntAdapter.toJson(writer, value.dnt)
    writer.name("partials")
    nullableIntAdapter.toJson(writer, value.partials)
    writer.name("plays")
    nullableIntAdapter.toJson(writer, value.plays)
    writer.name("preload_video")
    nullableStringAdapter.toJson(writer, value.preloadVideo)
    writer.endObject()
  }
}
