/*
 * Converts between JSON objects and VideoFileDTO with Moshi. fromJson reads the object key by key,
 * matches each name against the options table, decodes the value with the matching per-type
 * adapter, and builds the DTO at the end. toJson writes the nine keys back in a fixed order. The
 * constructor builds the adapters once and every call reuses them. Absent keys and JSON null both
 * leave the field null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoFileDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoFileDTO>() {

    /**
     * Each name's position here is the number matched in fromJson's when, so adding or reordering
     * a name means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_time", "fps", "height", "link", "md5",
        "quality", "size", "type", "width"
    )

    /**
     * One String adapter serves all five text fields: createdTime, link, md5, quality and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdTime")
    /**
     * javaObjectType requests boxed Double, Integer and Long, so a JSON null can be held instead
     * of failing as a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "fps")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    override fun toString(): String {
        // Capacity 34 is the exact length: 21 for the prefix, 12 for the class name and 1 for the
        // closing parenthesis.
        val s = StringBuilder(34)
        s.append("GeneratedJsonAdapter(").append("VideoFileDTO").append(')')
        return s.toString()
    }

    /**
     * The reader must be positioned at an object, because beginObject fails on anything else,
     * including a top-level null.
     */
    override fun fromJson(reader: JsonReader): VideoFileDTO {
        var createdTime: String? = null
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
            // If a key appears twice in the input, it is decoded again and the later value
            // replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    createdTime = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    fps = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    link = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    md5 = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    quality = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    size = nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    width = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so that name is
                    // skipped here together with its value, which ignores unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoFileDTO(
            createdTime = createdTime,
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

    override fun toJson(writer: JsonWriter, value: VideoFileDTO?) {
        // Null is rejected here; wrapping the adapter with nullSafe makes it write JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is named before its value, and fields that are null are still handed to the
        // writer.
        writer.beginObject()
        writer.name("created_time")
        nullableStringAdapter.toJson(writer, value.createdTime)
        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value.fps)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("md5")
        nullableStringAdapter.toJson(writer, value.md5)
        writer.name("quality")
        nullableStringAdapter.toJson(writer, value.quality)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value.size)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
