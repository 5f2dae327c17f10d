/*
 * Reads a JSON object with up to ten keys into a VideoEmbedDTO and writes one back under the same
 * keys in a fixed order. The nested badges, buttons, logos and title objects are handed to
 * adapters for their own types, so their parsing rules live in those adapters. All adapters are
 * obtained once from the Moshi instance in the constructor. Keys may come in any order, and
 * missing keys, unknown keys and JSON nulls all leave the matching property null. One Boolean
 * adapter covers playbar, speed and volume, and one String adapter covers color and html.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VideoEmbedDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoEmbedDTO>() {
    /**
     * The position in this list is the index that selectName returns. The when in fromJson maps 0
     * to badges through 9 to volume, so the two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badges", "buttons", "color", "html", "logos", "playbar",
            "speed", "title", "uri", "volume")

    private val nullableVideoBadgesDTOAdapter: JsonAdapter<VideoBadgesDTO?> =
            moshi.adapter<VideoBadgesDTO?>(VideoBadgesDTO::class.java, emptySet(), "badges")

    private val nullableVideoButtonsDTOAdapter: JsonAdapter<VideoButtonsDTO?> =
            moshi.adapter<VideoButtonsDTO?>(VideoButtonsDTO::class.java, emptySet(), "buttons")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "color")

    private val nullableVideoLogosDTOAdapter: JsonAdapter<VideoLogosDTO?> =
            moshi.adapter<VideoLogosDTO?>(VideoLogosDTO::class.java, emptySet(), "logos")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "playbar")

    private val nullableVideoTitleDTOAdapter: JsonAdapter<AlbumTitleDTO?> =
            moshi.adapter<AlbumTitleDTO?>(AlbumTitleDTO::class.java, emptySet(), "title")

    /**
     * Asking for Any gives Moshi's generic value adapter. It reads uri as whatever the JSON holds
     * (a string, a Double for any number, a list, a map, a boolean or null) and writes a value by
     * its runtime type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "uri")

    public override fun fromJson(reader: JsonReader): VideoEmbedDTO {
        var badges: VideoBadgesDTO? = null
        var buttons: VideoButtonsDTO? = null
        var color: String? = null
        var html: String? = null
        var logos: VideoLogosDTO? = null
        var playbar: Boolean? = null
        var speed: Boolean? = null
        var title: AlbumTitleDTO? = null
        var uri: Any? = null
        var volume: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch reassigns its
            // local.
            when (reader.selectName(this.options)) {
                0 ->
                badges = this.nullableVideoBadgesDTOAdapter.fromJson(reader)
                1 ->
                buttons = this.nullableVideoButtonsDTOAdapter.fromJson(reader)
                2 ->
                color = this.nullableStringAdapter.fromJson(reader)
                3 ->
                html = this.nullableStringAdapter.fromJson(reader)
                4 ->
                logos = this.nullableVideoLogosDTOAdapter.fromJson(reader)
                5 ->
                playbar = this.nullableBooleanAdapter.fromJson(reader)
                6 ->
                speed = this.nullableBooleanAdapter.fromJson(reader)
                7 ->
                title = this.nullableVideoTitleDTOAdapter.fromJson(reader)
                8 ->
                uri = this.nullableAnyAdapter.fromJson(reader)
                9 ->
                volume = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // first and then its value. Unknown keys are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoEmbedDTO(
                badges = badges,
                buttons = buttons,
                color = color,
                html = html,
                logos = logos,
                playbar = playbar,
                speed = speed,
                title = title,
                uri = uri,
                volume = volume
                )
    }

    /**
     * All ten properties are written even when null. Whether a null property appears in the output
     * depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: VideoEmbedDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badges")
        this.nullableVideoBadgesDTOAdapter.toJson(writer, value.badges)
        writer.name("buttons")
        this.nullableVideoButtonsDTOAdapter.toJson(writer, value.buttons)
        writer.name("color")
        this.nullableStringAdapter.toJson(writer, value.color)
        writer.name("html")
        this.nullableStringAdapter.toJson(writer, value.html)
        writer.name("logos")
        this.nullableVideoLogosDTOAdapter.toJson(writer, value.logos)
        writer.name("playbar")
        this.nullableBooleanAdapter.toJson(writer, value.playbar)
        writer.name("speed")
        this.nullableBooleanAdapter.toJson(writer, value.speed)
        writer.name("title")
        this.nullableVideoTitleDTOAdapter.toJson(writer, value.title)
        writer.name("uri")
        this.nullableAnyAdapter.toJson(writer, value.uri)
        writer.name("volume")
        this.nullableBooleanAdapter.toJson(writer, value.volume)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of the result: 21 characters for the prefix, 13 for
     * the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("VideoEmbedDTO").append(')')
            }
}
