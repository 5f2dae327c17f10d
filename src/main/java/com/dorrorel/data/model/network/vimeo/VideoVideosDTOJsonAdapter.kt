/*
 * Converts between a JSON object and VideoVideosDTO using Moshi, handling the single "privacy" key
 * through a nested VideoPrivacyXDTO adapter and skipping all other keys.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoVideosDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoVideosDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("privacy")

  private val nullableVideoPrivacyXDTOAdapter: JsonAdapter<VideoPrivacyXDTO?> =
      moshi.adapter(VideoPrivacyXDTO::class.java, emptySet(), "privacy")

  /**
   * The capacity 36 matches the output length: 21 for "GeneratedJsonAdapter(", 14 for
   * "VideoVideosDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VideoVideosDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoVideosDTO {
    // Stays null when the object has no "privacy" key, as with an input of {}.
    var privacy: VideoPrivacyXDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only match because options lists just "privacy"; every other name gives -1
      // and is skipped.
      when (reader.selectName(options)) {
        0 -> privacy = nullableVideoPrivacyXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoVideosDTO(
        privacy = privacy
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoVideosDTO?) {
    // Rejects a null DTO; wrap the adapter with nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("privacy")
    nullableVideoPrivacyXDTOAdapter.toJson(writer, value.privacy)
    writer.endObject()
  }
}
