/*
 * Converts VideoInteractionsDTO to and from a JSON object whose report and watchlater values are
 * themselves objects. Each object is handed to an adapter that Moshi supplies for VideoReportDTO
 * or VideoWatchlaterDTO, so their shape is decided by those adapters. fromJson keeps only those
 * two keys, skips every other name along with its whole value, and builds the DTO after endObject.
 * toJson writes report and then watchlater.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoInteractionsDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoInteractionsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("report", "watchlater")

  private val nullableVideoReportDTOAdapter: JsonAdapter<VideoReportDTO?> =
      moshi.adapter(VideoReportDTO::class.java, emptySet(), "report")

  private val nullableVideoWatchlaterDTOAdapter: JsonAdapter<VideoWatchlaterDTO?> =
      moshi.adapter(VideoWatchlaterDTO::class.java, emptySet(), "watchlater")

  /**
   * The capacity 42 is 21 for the prefix, plus 20 for VideoInteractionsDTO, plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VideoInteractionsDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoInteractionsDTO {
    var report: VideoReportDTO? = null
    var watchlater: VideoWatchlaterDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is report and index 1 is watchlater, following the order given to
      // JsonReader.Options.of.
      when (reader.selectName(this.options)) {
        0 -> report = this.nullableVideoReportDTOAdapter.fromJson(reader)
        1 -> watchlater = this.nullableVideoWatchlaterDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoInteractionsDTO(
        report = report,
        watchlater = watchlater
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoInteractionsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("report")
    this.nullableVideoReportDTOAdapter.toJson(writer, value.report)
    writer.name("watchlater")
    this.nullableVideoWatchlaterDTOAdapter.toJson(writer, value.watchlater)
    writer.endObject()
  }
}
