/*
 * Serializes AlbumStatsDTO as a one-key JSON object holding "plays", which is read and written
 * through a nullable Int adapter from the given Moshi instance; any other keys in the input are
 * skipped.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AlbumStatsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumStatsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plays")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "plays")

  /**
   * 35 = 21 for "GeneratedJsonAdapter(" + 13 for "AlbumStatsDTO" + 1 for ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumStatsDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumStatsDTO {
    var plays: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> plays = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject is needed after the loop so the reader moves past this object before whatever
    // adapter reads next.
    reader.endObject()
    return AlbumStatsDTO(
        plays = plays
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumStatsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plays")
    nullableIntAdapter.toJson(writer, value.plays)
    writer.endObject()
  }
}
