/*
 * Reads and writes AlbumConnectionsXXDTO with Moshi, passing the folders, items and videos values
 * to adapters looked up once at construction. Reads match keys by index against options, skip
 * unknown keys and leave absent ones null; writes emit the three names in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumConnectionsXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumConnectionsXXDTO>() {

    /**
     * Indices 0, 1 and 2 here must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("folders", "items", "videos")

    private val nullableAlbumFoldersXDTOAdapter: JsonAdapter<AlbumFoldersXDTO?> = moshi.adapter(AlbumFoldersXDTO::class.java, emptySet(), "folders")

    private val nullableAlbumItemsDTOAdapter: JsonAdapter<AlbumItemsDTO?> = moshi.adapter(AlbumItemsDTO::class.java, emptySet(), "items")

    private val nullableAlbumVideosDTOAdapter: JsonAdapter<AlbumVideosDTO?> = moshi.adapter(AlbumVideosDTO::class.java, emptySet(), "videos")

    /**
     * Capacity 43 is 21 prefix characters, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AlbumConnectionsXXDTO").append(')')
    }

    /**
     * Throws unless the next token is an object; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AlbumConnectionsXXDTO {
        var folders: AlbumFoldersXDTO? = null
        var items: AlbumItemsDTO? = null
        var videos: AlbumVideosDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    folders = nullableAlbumFoldersXDTOAdapter.fromJson(reader)
                }
                1 -> {
                    items = nullableAlbumItemsDTOAdapter.fromJson(reader)
                }
                2 -> {
                    videos = nullableAlbumVideosDTOAdapter.fromJson(reader)
                }
                -1 -> {
                    // Both calls are needed: skipping only the name would leave the reader on a
                    // value where the next selectName expects a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumConnectionsXXDTO(
            folders = folders,
            items = items,
            videos = videos
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumConnectionsXXDTO?) {
        // A null top-level value throws here; wrap this adapter with nullSafe() to emit null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folders")
        nullableAlbumFoldersXDTOAdapter.toJson(writer, value.folders)
        writer.name("items")
        nullableAlbumItemsDTOAdapter.toJson(writer, value.items)
        writer.name("videos")
        nullableAlbumVideosDTOAdapter.toJson(writer, value.videos)
        writer.endObject()
    }
}
