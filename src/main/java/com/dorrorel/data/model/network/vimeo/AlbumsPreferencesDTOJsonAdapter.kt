/*
 * Maps AlbumsPreferencesDTO to and from a JSON object whose only recognized key is videos, and
 * hands the nested value to the adapter Moshi supplies for AlbumsVideosXDTO.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsPreferencesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsPreferencesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videos")

  private val nullableAlbumsVideosXDTOAdapter: JsonAdapter<AlbumsVideosXDTO?> =
      moshi.adapter(AlbumsVideosXDTO::class.java, emptySet(), "videos")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AlbumsPreferencesDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPreferencesDTO {
    // This throws if the next token is not an object, including a bare JSON null, so callers that
    // need null must wrap the adapter in nullSafe.
    reader.beginObject()
    var videos: AlbumsVideosXDTO? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If videos is missing, it stays null; if it appears more than once, the last occurrence
        // wins.
        0 -> videos = nullableAlbumsVideosXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsPreferencesDTO(
        videos = videos
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPreferencesDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videos")
    nullableAlbumsVideosXDTOAdapter.toJson(writer, value.videos)
    writer.endObject()
  }
}
