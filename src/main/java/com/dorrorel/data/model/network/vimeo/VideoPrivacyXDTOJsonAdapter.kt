/*
 * Streams VideoPrivacyXDTO to and from JSON with the same keys, order and delegation as the
 * VideoPrivacyDTO adapter: a Boolean adapter for add and download, and a String adapter for
 * comments, embed and view. Reading fills locals for recognised keys and discards the rest, so a
 * payload without any of the keys still yields a DTO of nulls. Writing always emits all five keys.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoPrivacyXDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPrivacyXDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("add", "comments", "download", "embed", "view")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "add")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comments")

    /**
     * The capacity 38 equals the length of the built string: 21 characters for the prefix, 16 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("VideoPrivacyXDTO").append(')') }

    override fun fromJson(reader: JsonReader): VideoPrivacyXDTO {
        var add: Boolean? = null
        var comments: String? = null
        var download: Boolean? = null
        var embed: String? = null
        var view: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is not an error, because its later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> add = this.nullableBooleanAdapter.fromJson(reader)
                1 -> comments = this.nullableStringAdapter.fromJson(reader)
                2 -> download = this.nullableBooleanAdapter.fromJson(reader)
                3 -> embed = this.nullableStringAdapter.fromJson(reader)
                4 -> view = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoPrivacyXDTO(
            add = add,
            comments = comments,
            download = download,
            embed = embed,
            view = view
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoPrivacyXDTO?) {
        // Throwing keeps this adapter non-null, so callers that may pass null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        this.nullableBooleanAdapter.toJson(writer, value.add)
        writer.name("comments")
        this.nullableStringAdapter.toJson(writer, value.comments)
        writer.name("download")
        this.nullableBooleanAdapter.toJson(writer, value.download)
        writer.name("embed")
        this.nullableStringAdapter.toJson(writer, value.embed)
        writer.name("view")
        this.nullableStringAdapter.toJson(writer, value.view)
        writer.endObject()
    }
}
