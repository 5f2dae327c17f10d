/*
 * Converts VideoConnectionsXXDTO to and from JSON using three nested adapters that Moshi supplies
 * at construction. Reading maps folders, items and videos by index, and writing emits all three
 * keys in the same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoConnectionsXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConnectionsXXDTO>() {
  /**
   * Indices 0, 1 and 2 in this list select the folders, items and videos branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("folders", "items", "videos")

  private val nullableVideoFoldersXDTOAdapter: JsonAdapter<VideoFoldersXDTO?> =
      moshi.adapter(VideoFoldersXDTO::class.java, emptySet(), "folders")

  private val nullableVideoItemsDTOAdapter: JsonAdapter<VideoItemsDTO?> =
      moshi.adapter(VideoItemsDTO::class.java, emptySet(), "items")

  private val nullableVideoVideosXXDTOAdapter: JsonAdapter<VideoVideosXXDTO?> =
      moshi.adapter(VideoVideosXXDTO::class.java, emptySet(), "videos")

  /**
   * The capacity of 43 equals the result length: 21 characters for the prefix, 21 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VideoConnectionsXXDTO").append(')')
  }

  /**
   * A key absent from the input leaves its property null, and a repeated key keeps the last value
   * read.
   */
  override fun fromJson(reader: JsonReader): VideoConnectionsXXDTO {
    var folders: VideoFoldersXDTO? = null
    var items: VideoItemsDTO? = null
    var videos: VideoVideosXXDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> folders = nullableVideoFoldersXDTOAdapter.fromJson(reader)
        1 -> items = nullableVideoItemsDTOAdapter.fromJson(reader)
        2 -> videos = nullableVideoVideosXXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped first and then its
          // value, however deeply nested that value is.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoConnectionsXXDTO(
        folders = folders,
        items = items,
        videos = videos
    )
  }

  /**
   * This method requires a non-null value, and it writes all three names even when a property is
   * null.
   */
  override fun toJson(writer: JsonWriter, `value`: VideoConnectionsXXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("folders")
    nullableVideoFoldersXDTOAdapter.toJson(writer, value.folders)
    writer.name("items")
    nullableVideoItemsDTOAdapter.toJson(writer, value.items)
    writer.name("videos")
    nullableVideoVideosXXDTOAdapter.toJson(writer, value.videos)
    writer.endObject()
  }
}
