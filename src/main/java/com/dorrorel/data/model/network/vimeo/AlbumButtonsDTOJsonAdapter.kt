/*
 * Reads and writes AlbumButtonsDTO as a JSON object of seven Boolean keys. One Boolean adapter,
 * fetched from Moshi when this adapter is built, serves every field. fromJson fills one local per
 * key while walking the object and then builds the DTO, and toJson writes all seven keys in the
 * same fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see com.dorrorel.data.model.network.vimeo.AlbumBadgesDTOJsonAdapter its similar
 * props scalars
 * - embed
 * - fullscreen
 * - hd
 * - like
 * - scaling
 * - share
 * - watchlater
 */
class AlbumButtonsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumButtonsDTO>() {
    /**
     * The position of each name is the index selectName returns, so it must match the numbered
     * branches in fromJson, and the names are the exact JSON keys.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("embed", "fullscreen", "hd", "like", "scaling", "share", "watchlater")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "embed"
        )

    /**
     * 37 = 21 for the prefix + 15 for the class name + 1 for the parenthesis, the exact final
     * length.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AlbumButtonsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumButtonsDTO {
        // Fields missing from the input stay null, and a repeated key overwrites the earlier
        // value.
        var embed: Boolean? = null
        var fullscreen: Boolean? = null
        var hd: Boolean? = null
        var like: Boolean? = null
        var scaling: Boolean? = null
        var share: Boolean? = null
        var watchlater: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 result leaves the unknown name unread, which is why skipName comes before
            // skipValue. Without both skips, the next pass would read a value where a name is
            // expected.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> embed = nullableBooleanAdapter.fromJson(reader)
                1 -> fullscreen = nullableBooleanAdapter.fromJson(reader)
                2 -> hd = nullableBooleanAdapter.fromJson(reader)
                3 -> like = nullableBooleanAdapter.fromJson(reader)
                4 -> scaling = nullableBooleanAdapter.fromJson(reader)
                5 -> share = nullableBooleanAdapter.fromJson(reader)
                6 -> watchlater = nullableBooleanAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing structure can continue from
        // there.
        reader.endObject()
        return AlbumButtonsDTO(
            embed = embed,
            fullscreen = fullscreen,
            hd = hd,
            like = like,
            scaling = scaling,
            share = share,
            watchlater = watchlater
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlbumButtonsDTO?) {
        // Only non-null DTOs can be written here, and null input throws instead of producing JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, each name call followed by the shared adapter
        // for that field.
        writer.beginObject()
        writer.name("embed")
        nullableBooleanAdapter.toJson(writer, value_.embed)
        writer.name("fullscreen")
        nullableBooleanAdapter.toJson(writer, value_.fullscreen)
        writer.name("hd")
        nullableBooleanAdapter.toJson(writer, value_.hd)
        writer.name("like")
        nullableBooleanAdapter.toJson(writer, value_.like)
        writer.name("scaling")
        nullableBooleanAdapter.toJson(writer, value_.scaling)
        writer.name("share")
        nullableBooleanAdapter.toJson(writer, value_.share)
        writer.name("watchlater")
        nullableBooleanAdapter.toJson(writer, value_.watchlater)
        writer.endObject()
    }
}
