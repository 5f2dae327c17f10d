/*
 * Reads and writes a VideoLiveDTO as a JSON object with two boolean keys, archived and streaming,
 * using one nullable boolean adapter for both because they share a type.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoLiveDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoLiveDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("archived", "streaming")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "archived")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VideoLiveDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoLiveDTO {
    var archived: Boolean? = null
    var streaming: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 means archived and 1 means streaming, following the order given to Options.of; for
      // input {"streaming":true,"extra":1} archived stays null, streaming becomes true and extra
      // is skipped.
      when (reader.selectName(this.options)) {
        0 -> archived = this.nullableBooleanAdapter.fromJson(reader)
        1 -> streaming = this.nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoLiveDTO(
        archived = archived,
        streaming = streaming
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoLiveDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written in a fixed order, archived then streaming, independent of the order
    // they were read in.
    writer.beginObject()
    writer.name("archived")
    this.nullableBooleanAdapter.toJson(writer, value.archived)
    writer.name("streaming")
    this.nullableBooleanAdapter.toJson(writer, value.streaming)
    writer.endObject()
  }
}
