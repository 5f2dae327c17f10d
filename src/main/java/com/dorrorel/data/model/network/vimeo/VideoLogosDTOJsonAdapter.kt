/*
 * Converts a JSON object with keys custom and vimeo into a VideoLogosDTO and back. The custom
 * value is a nested object, read and written by whatever adapter the Moshi instance supplies for
 * VideoCustomDTO. The vimeo value goes through a boxed boolean adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoLogosDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoLogosDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("custom", "vimeo")

  /**
   * Looked up at construction, so Moshi must already be able to build an adapter for
   * VideoCustomDTO when this adapter is created.
   */
  private val nullableVideoCustomDTOAdapter: JsonAdapter<VideoCustomDTO?> =
      moshi.adapter(VideoCustomDTO::class.java, emptySet(), "custom")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "vimeo")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VideoLogosDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoLogosDTO {
    var custom: VideoCustomDTO? = null
    var vimeo: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // The nested adapter consumes the entire custom object, including its own braces, before
        // the loop checks for the next key.
        0 -> custom = this.nullableVideoCustomDTOAdapter.fromJson(reader)
        1 -> vimeo = this.nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoLogosDTO(
        custom = custom,
        vimeo = vimeo
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoLogosDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("custom")
    this.nullableVideoCustomDTOAdapter.toJson(writer, value.custom)
    writer.name("vimeo")
    this.nullableBooleanAdapter.toJson(writer, value.vimeo)
    writer.endObject()
  }
}
