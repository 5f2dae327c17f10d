/*
 * Reads a JSON object with up to ten keys into a VideoDownloadDTO and writes a VideoDownloadDTO
 * back under the same keys. The constructor gets four value adapters once from the given Moshi
 * instance, and both directions reuse them for every field of the matching type. Reading matches
 * each key against a fixed name table and stores its value in a local, so keys may arrive in any
 * order and absent keys leave their field null. Writing emits all ten keys in one fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VideoDownloadDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoDownloadDTO>() {
    /**
     * The position of a key in this list is the index that selectName returns and that the when
     * branches in fromJson test, so "created_time" is 0 and "width" is 9. Reordering this list
     * without renumbering those branches sends values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_time", "expires", "fps", "height",
            "link", "md5", "quality", "size", "type", "width")

    /**
     * One adapter serves all six string fields: createdTime, expires, link, md5, quality and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "createdTime")

    /**
     * The boxed Double type is requested so the adapter can hold JSON null; the Int and Long
     * adapters below do the same.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "fps")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "height")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "size")

    public override fun fromJson(reader: JsonReader): VideoDownloadDTO {
        var createdTime: String? = null
        var expires: String? = null
        var fps: Double? = null
        var height: Int? = null
        var link: String? = null
        var md5: String? = null
        var quality: String? = null
        var size: Long? = null
        var type: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, because each branch simply reassigns
            // its local.
            when (reader.selectName(this.options)) {
                0 ->
                createdTime = this.nullableStringAdapter.fromJson(reader)
                1 ->
                expires = this.nullableStringAdapter.fromJson(reader)
                2 ->
                fps = this.nullableDoubleAdapter.fromJson(reader)
                3 ->
                height = this.nullableIntAdapter.fromJson(reader)
                4 ->
                link = this.nullableStringAdapter.fromJson(reader)
                5 ->
                md5 = this.nullableStringAdapter.fromJson(reader)
                6 ->
                quality = this.nullableStringAdapter.fromJson(reader)
                7 ->
                size = this.nullableLongAdapter.fromJson(reader)
                8 ->
                type = this.nullableStringAdapter.fromJson(reader)
                9 ->
                width = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value. Unknown keys are therefore ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoDownloadDTO(
                createdTime = createdTime,
                expires = expires,
                fps = fps,
                height = height,
                link = link,
                md5 = md5,
                quality = quality,
                size = size,
                type = type,
                width = width
                )
    }

    /**
     * Every field is written, including null ones. Whether a null field actually appears in the
     * output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value: VideoDownloadDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_time")
        this.nullableStringAdapter.toJson(writer, value.createdTime)
        writer.name("expires")
        this.nullableStringAdapter.toJson(writer, value.expires)
        writer.name("fps")
        this.nullableDoubleAdapter.toJson(writer, value.fps)
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value.height)
        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value.link)
        writer.name("md5")
        this.nullableStringAdapter.toJson(writer, value.md5)
        writer.name("quality")
        this.nullableStringAdapter.toJson(writer, value.quality)
        writer.name("size")
        this.nullableLongAdapter.toJson(writer, value.size)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    /**
     * The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for
     * the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("VideoDownloadDTO").append(')')
            }
}
