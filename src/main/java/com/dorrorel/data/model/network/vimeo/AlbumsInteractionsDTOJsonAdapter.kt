/*
 * Reads and writes AlbumsInteractionsDTO as a JSON object whose three keys each hold a nested
 * object, handing each nested value to a Moshi adapter for its own DTO type. The three delegates
 * are looked up once in the constructor and reused by fromJson and toJson. fromJson fills local
 * variables as keys arrive in any order and builds the DTO only after the closing brace. toJson
 * writes the keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsInteractionsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsInteractionsDTO>() {
    /**
     * Indexes 0, 1 and 2 in this table pick the branches of the when in fromJson; the snake_case
     * JSON names reach the camelCase properties only through this pairing.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("add_custom_thumbnails", "add_logos", "add_videos")
    private val nullableAlbumsAddCustomThumbnailsDTOAdapter:
            JsonAdapter<AlbumsAddCustomThumbnailsDTO?>
    private val nullableAlbumsAddLogosDTOAdapter: JsonAdapter<AlbumsAddLogosDTO?>
    private val nullableAlbumsAddVideosDTOAdapter: JsonAdapter<AlbumsAddVideosDTO?>

    init {
        // The last argument is the Kotlin property name, not the JSON key listed in options.
        nullableAlbumsAddCustomThumbnailsDTOAdapter =
            moshi.adapter(
                AlbumsAddCustomThumbnailsDTO::class.java,
                emptySet(),
                "addCustomThumbnails"
            )
        nullableAlbumsAddLogosDTOAdapter =
            moshi.adapter(AlbumsAddLogosDTO::class.java, emptySet(), "addLogos")
        nullableAlbumsAddVideosDTOAdapter =
            moshi.adapter(AlbumsAddVideosDTO::class.java, emptySet(), "addVideos")
    }

    override fun fromJson(reader: JsonReader): AlbumsInteractionsDTO {
        var addCustomThumbnails: AlbumsAddCustomThumbnailsDTO? = null
        var addLogos: AlbumsAddLogosDTO? = null
        var addVideos: AlbumsAddVideosDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the table return -1; skipping the name and then the value keeps the
            // reader on the next key, so extra fields in the input do not fail the parse.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> addCustomThumbnails = nullableAlbumsAddCustomThumbnailsDTOAdapter.fromJson(
                    reader
                )
                1 -> addLogos = nullableAlbumsAddLogosDTOAdapter.fromJson(reader)
                2 -> addVideos = nullableAlbumsAddVideosDTOAdapter.fromJson(reader)
            }
        }
        // Keys never seen stay null, so {} yields a DTO with all three fields null.
        reader.endObject()
        return AlbumsInteractionsDTO(
            addCustomThumbnails = addCustomThumbnails,
            addLogos = addLogos,
            addVideos = addVideos
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsInteractionsDTO?) {
        // A null top-level value is rejected here.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written on every call, whatever the field values are.
        writer.name("add_custom_thumbnails")
        nullableAlbumsAddCustomThumbnailsDTOAdapter.toJson(writer, value.addCustomThumbnails)
        writer.name("add_logos")
        nullableAlbumsAddLogosDTOAdapter.toJson(writer, value.addLogos)
        writer.name("add_videos")
        nullableAlbumsAddVideosDTOAdapter.toJson(writer, value.addVideos)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AlbumsInteractionsDTO" + ")"
    }
}
