/*
 * Reads and writes AlbumEmbedDTO as a JSON object, matching ten keys to its fields. Three of the
 * fields are nested objects, and each is handed to its own adapter obtained from the Moshi
 * instance. The three Boolean flags share one adapter, color and html share the String adapter,
 * and uri goes through an Any adapter. fromJson walks the object's keys in any order and skips
 * unknown ones. toJson writes the keys back in the fixed order of options.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumEmbedDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumEmbedDTO>() {

    /**
     * Index order fixes the branch numbers in fromJson, where badges is 0 and volume is 9. Both
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badges", "buttons", "color",
        "html", "logos", "playbar", "speed", "title", "uri", "volume")

    /**
     * Nested DTO adapters come from Moshi, so AlbumBadgesDTO must be resolvable there when this
     * constructor runs.
     */
    private val nullableAlbumBadgesDTOAdapter: JsonAdapter<AlbumBadgesDTO?> =
        moshi.adapter(AlbumBadgesDTO::class.java, emptySet(), "badges")

    private val nullableAlbumButtonsDTOAdapter: JsonAdapter<AlbumButtonsDTO?> =
        moshi.adapter(AlbumButtonsDTO::class.java, emptySet(), "buttons")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val nullableAlbumLogosDTOAdapter: JsonAdapter<AlbumLogosDTO?> =
        moshi.adapter(AlbumLogosDTO::class.java, emptySet(), "logos")

    /**
     * One boxed-Boolean adapter serves playbar, speed and volume, and yields null for a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "playbar")

    private val nullableAlbumTitleDTOAdapter: JsonAdapter<AlbumTitleDTO?> =
        moshi.adapter(AlbumTitleDTO::class.java, emptySet(), "title")

    /**
     * Requesting Any::class.java lets uri hold an object, list, string, number or boolean exactly
     * as Moshi decodes it, for example a Map for an object.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "uri")

    /**
     * 35 is the result's exact length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "AlbumEmbedDTO" and 1 for ')'.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AlbumEmbedDTO").append(')')
    }


    /**
     * Fields whose keys never appear stay null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AlbumEmbedDTO {
        reader.beginObject()
        var badges: AlbumBadgesDTO? = null
        var buttons: AlbumButtonsDTO? = null
        var color: String? = null
        var html: String? = null
        var logos: AlbumLogosDTO? = null
        var playbar: Boolean? = null
        var speed: Boolean? = null
        var title: AlbumTitleDTO? = null
        var uri: Any? = null
        var volume: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 when the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> badges = nullableAlbumBadgesDTOAdapter.fromJson(reader)
                1 -> buttons = nullableAlbumButtonsDTOAdapter.fromJson(reader)
                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> html = nullableStringAdapter.fromJson(reader)
                4 -> logos = nullableAlbumLogosDTOAdapter.fromJson(reader)
                5 -> playbar = nullableBooleanAdapter.fromJson(reader)
                6 -> speed = nullableBooleanAdapter.fromJson(reader)
                7 -> title = nullableAlbumTitleDTOAdapter.fromJson(reader)
                8 -> uri = nullableAnyAdapter.fromJson(reader)
                9 -> volume = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must follow the AlbumEmbedDTO constructor:
        // badges through volume.
        return AlbumEmbedDTO(badges, buttons, color, html, logos, playbar, speed, title, uri, volume)
    }


    /**
     * Null input throws instead of being written. Wrapping the adapter in nullSafe() is the way to
     * allow null.
     */
    override fun toJson(writer: JsonWriter, value: AlbumEmbedDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether a null key then appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("badges")
        nullableAlbumBadgesDTOAdapter.toJson(writer, value.badges)
        writer.name("buttons")
        nullableAlbumButtonsDTOAdapter.toJson(writer, value.buttons)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value.html)
        writer.name("logos")
        nullableAlbumLogosDTOAdapter.toJson(writer, value.logos)
        writer.name("playbar")
        nullableBooleanAdapter.toJson(writer, value.playbar)
        writer.name("speed")
        nullableBooleanAdapter.toJson(writer, value.speed)
        writer.name("title")
        nullableAlbumTitleDTOAdapter.toJson(writer, value.title)
        writer.name("uri")
        nullableAnyAdapter.toJson(writer, value.uri)
        writer.name("volume")
        nullableBooleanAdapter.toJson(writer, value.volume)
        writer.endObject()
    }
}
