/*
 * Maps AlbumsSizeXDTO to and from a JSON object with four keys. One nullable Int adapter is reused
 * for height and width, and one nullable String adapter for both links. fromJson collects values
 * into locals while scanning keys in any order and builds the DTO once the object ends. toJson
 * writes the keys in table order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsSizeXDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsSizeXDTO>() {

    /**
     * Each name's position in this list is the index selectName returns, so link_with_play_button
     * is 2 and width is 3 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "link", "link_with_play_button", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(AlbumsSizeXDTO)"

    override fun fromJson(reader: JsonReader): AlbumsSizeXDTO {
        var height: Int? = null
        var link: String? = null
        var linkWithPlayButton: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1 and are dropped with their values. Absent keys leave their
            // fields null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> height = nullableIntAdapter.fromJson(reader)
                1 -> link = nullableStringAdapter.fromJson(reader)
                2 -> linkWithPlayButton = nullableStringAdapter.fromJson(reader)
                3 -> width = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AlbumsSizeXDTO(
            height = height,
            link = link,
            linkWithPlayButton = linkWithPlayButton,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsSizeXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        // Whether a null value and its name reach the output depends on the writer's
        // serializeNulls setting.
        writer.name("link_with_play_button")
        nullableStringAdapter.toJson(writer, value.linkWithPlayButton)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
