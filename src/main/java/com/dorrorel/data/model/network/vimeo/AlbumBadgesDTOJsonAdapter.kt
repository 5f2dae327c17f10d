/*
 * Converts between JSON objects with snake_case keys and AlbumBadgesDTO through Moshi. The
 * adapters for each field type are resolved once, when this adapter is built. fromJson walks the
 * object's keys into one local per field and then builds the DTO, and toJson writes all five keys
 * in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumBadgesDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumBadgesDTO>() {
    /**
     * selectName returns an index into this list, so its order must match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("hdr", "live", "staff_pick", "vod", "weekend_challenge")
    /**
     * Resolved once and shared by the hdr, vod and weekend_challenge fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "hdr"
        )
    private val nullableAlbumLiveDTOAdapter: JsonAdapter<AlbumLiveDTO?> =
        moshi.adapter(
            AlbumLiveDTO::class.java,
            emptySet(),
            "live"
        )
    private val nullableAlbumStaffPickDTOAdapter: JsonAdapter<AlbumStaffPickDTO?> =
        moshi.adapter(
            AlbumStaffPickDTO::class.java,
            emptySet(),
            "staffPick"
        )

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AlbumBadgesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumBadgesDTO {
        // A key missing from the input leaves its local null, and a key that appears twice keeps
        // its last value.
        var hdr: Boolean? = null
        var live: AlbumLiveDTO? = null
        var staffPick: AlbumStaffPickDTO? = null
        var vod: Boolean? = null
        var weekendChallenge: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // On -1 the unknown name is left unread, so it must be skipped before its value, or
            // the loop would read a value where a name belongs.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> hdr = nullableBooleanAdapter.fromJson(reader)
                1 -> live = nullableAlbumLiveDTOAdapter.fromJson(reader)
                2 -> staffPick = nullableAlbumStaffPickDTOAdapter.fromJson(reader)
                3 -> vod = nullableBooleanAdapter.fromJson(reader)
                4 -> weekendChallenge = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AlbumBadgesDTO(
            hdr = hdr,
            live = live,
            staffPick = staffPick,
            vod = vod,
            weekendChallenge = weekendChallenge
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlbumBadgesDTO?) {
        // A null DTO throws rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hdr")
        nullableBooleanAdapter.toJson(writer, value_.hdr)
        writer.name("live")
        nullableAlbumLiveDTOAdapter.toJson(writer, value_.live)
        writer.name("staff_pick")
        nullableAlbumStaffPickDTOAdapter.toJson(writer, value_.staffPick)
        writer.name("vod")
        nullableBooleanAdapter.toJson(writer, value_.vod)
        writer.name("weekend_challenge")
        nullableBooleanAdapter.toJson(writer, value_.weekendChallenge)
        writer.endObject()
    }
}
