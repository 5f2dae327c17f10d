/*
 * Converts AlbumDownloadDTO to and from a JSON object through Moshi, binding ten snake_case keys
 * such as created_time to the class's fields. The Moshi instance given to the constructor supplies
 * four nullable value adapters, for String, Double, Int and Long, and every field passes through
 * one of them in both directions. fromJson finds each key by its position in options, so that list
 * and the when branches must stay in step. toJson always writes all ten keys in one fixed order,
 * null values included.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumDownloadDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumDownloadDTO>() {

    /**
     * A name's index here is the branch number in fromJson, for example "quality" is 6 and "width"
     * is 9. Reordering or inserting a name without renumbering the branches would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_time", "expires", "fps", "height", "link", "md5", "quality", "size", "type",
        "width"
    )

    /**
     * A single adapter serves all six String fields: createdTime, expires, link, md5, quality and
     * type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "createdTime")

    /**
     * javaObjectType gives the boxed java.lang.Double, so the adapter can return null;
     * Double::class.java would be the primitive double.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "fps")

    /**
     * Shared by height and width.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "height")

    /**
     * Long rather than Int, so size values above Int.MAX_VALUE (2147483647) still fit.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "size")

    /**
     * The capacity of 38 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 16 for "AlbumDownloadDTO" and 1 for ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AlbumDownloadDTO").append(')')
    }

    /**
     * Every local starts as null, so a missing key leaves its field null. If a key appears twice,
     * the later value wins because each branch simply overwrites the local.
     */
    override fun fromJson(reader: JsonReader): AlbumDownloadDTO {
        reader.beginObject()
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here also yields null, because the adapters are nullable.
                0 -> createdTime = nullableStringAdapter.fromJson(reader)
                1 -> expires = nullableStringAdapter.fromJson(reader)
                2 -> fps = nullableDoubleAdapter.fromJson(reader)
                3 -> height = nullableIntAdapter.fromJson(reader)
                4 -> link = nullableStringAdapter.fromJson(reader)
                5 -> md5 = nullableStringAdapter.fromJson(reader)
                6 -> quality = nullableStringAdapter.fromJson(reader)
                7 -> size = nullableLongAdapter.fromJson(reader)
                8 -> type = nullableStringAdapter.fromJson(reader)
                9 -> width = nullableIntAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader ends up positioned after this object for
        // whoever reads next.
        reader.endObject()
        return AlbumDownloadDTO(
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
     * A null value is rejected instead of being written as JSON null. Callers that hold nullable
     * values must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AlbumDownloadDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_time")
        nullableStringAdapter.toJson(writer, value.createdTime)
        writer.name("expires")
        nullableStringAdapter.toJson(writer, value.expires)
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
