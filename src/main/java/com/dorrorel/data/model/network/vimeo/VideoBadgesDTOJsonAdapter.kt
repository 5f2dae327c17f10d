/*
 * Reads and writes VideoBadgesDTO as a JSON object with five keys, using Moshi adapters looked up
 * once in the constructor. fromJson matches each key against the options table, hands the value to
 * the matching adapter and builds the DTO at the end; toJson writes all five keys in a fixed
 * order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class VideoBadgesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoBadgesDTO>() {
  /**
   * The order matters because selectName returns the position of the matched name in this list,
   * and the when branches in fromJson depend on those indices.
   */
  private val options = JsonReader.Options.of("hdr", "live", "staff_pick", "vod",
      "weekend_challenge")

  /**
   * This adapter is shared by hdr, vod and weekendChallenge.
   */
  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "hdr")

  private val nullableVideoLiveDTOAdapter = moshi.adapter<VideoLiveDTO?>(VideoLiveDTO::class.java,
      emptySet(), "live")

  private val nullableVideoStaffPickDTOAdapter =
      moshi.adapter<AlbumStaffPickDTO?>(AlbumStaffPickDTO::class.java, emptySet(), "staffPick")

  override fun fromJson(reader: JsonReader): VideoBadgesDTO {
    var hdr: Boolean? = null
    var live: VideoLiveDTO? = null
    var staffPick: AlbumStaffPickDTO? = null
    var vod: Boolean? = null
    var weekendChallenge: Boolean? = null

    // A key missing from the object leaves its property null, and if a key repeats, the last value
    // wins.
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"hdr":true,"x":1} gives index 0 for hdr and -1 for x, which is skipped, so only
      // hdr is set.
      when (reader.selectName(options)) {
        0 -> hdr = nullableBooleanAdapter.fromJson(reader)
        1 -> live = nullableVideoLiveDTOAdapter.fromJson(reader)
        2 -> staffPick = nullableVideoStaffPickDTOAdapter.fromJson(reader)
        3 -> vod = nullableBooleanAdapter.fromJson(reader)
        4 -> weekendChallenge = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoBadgesDTO(
        hdr = hdr,
        live = live,
        staffPick = staffPick,
        vod = vod,
        weekendChallenge = weekendChallenge
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoBadgesDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hdr")
    nullableBooleanAdapter.toJson(writer, value.hdr)

    writer.name("live")
    nullableVideoLiveDTOAdapter.toJson(writer, value.live)

    writer.name("staff_pick")
    nullableVideoStaffPickDTOAdapter.toJson(writer, value.staffPick)

    writer.name("vod")
    nullableBooleanAdapter.toJson(writer, value.vod)

    writer.name("weekend_challenge")
    nullableBooleanAdapter.toJson(writer, value.weekendChallenge)

    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of the result: 21 characters for the prefix, 14 for the
   * class name and 1 for ')'.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("VideoBadgesDTO").append(')')
  }
}
