/*
 * Converts between a JSON object of nine video-file attributes and AlbumFileDTO using Moshi's
 * streaming reader and writer. The constructor gets one Moshi adapter per value type, and fromJson
 * and toJson send each field through the matching one. Reading gathers values into locals by the
 * index selectName returns, then builds the DTO once the object closes. Writing emits all nine
 * names in one fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumFileDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumFileDTO>() {
    /**
     * Each name's position here is the index matched in fromJson's when, so adding or reordering a
     * name needs the same change there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("created_time", "fps", "height", "link", "md5", "quality", "size",
            "type", "width")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdTime")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "fps")

    /**
     * The boxed Int type lets JSON null become null, while a fractional or out-of-range number
     * such as 3000000000 makes the read fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "height")

    /**
     * Size is read as a Long, so values above 2147483647 still parse.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    /**
     * The capacity of 34 is 21 characters for the prefix, 12 for the class name and one for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(34).apply {
            append("GeneratedJsonAdapter(").append("AlbumFileDTO").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AlbumFileDTO {
        // Every field starts as null, so a name missing from the JSON stays null in the result,
        // and a repeated name keeps its last value.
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
            when (reader.selectName(options)) {
                0 -> createdTime = nullableStringAdapter.fromJson(reader)
                1 -> fps = nullableDoubleAdapter.fromJson(reader)
                2 -> height = nullableIntAdapter.fromJson(reader)
                3 -> link = nullableStringAdapter.fromJson(reader)
                4 -> md5 = nullableStringAdapter.fromJson(reader)
                5 -> quality = nullableStringAdapter.fromJson(reader)
                6 -> size = nullableLongAdapter.fromJson(reader)
                7 -> type = nullableStringAdapter.fromJson(reader)
                8 -> width = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumFileDTO(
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

    override fun toJson(writer: JsonWriter, value: AlbumFileDTO?) {
        // Only the whole value must be non-null. A null field goes to its nullable adapter, which
        // writes JSON null, and Moshi's writer drops that name unless serializeNulls is on.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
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
