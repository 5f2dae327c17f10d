/*
 * Parses and writes VideoPrivacyDTO JSON objects by matching each key against a fixed option list
 * and passing values to two shared adapters, one for nullable Booleans and one for nullable
 * Strings. fromJson gathers fields in locals, skips unknown keys and builds the DTO only after
 * endObject. toJson writes all five keys in the same order, including those whose value is null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoPrivacyDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPrivacyDTO>() {
    /**
     * Positions 0 to 4 here must line up with the branches in fromJson; for example, the key
     * "embed" is selected as 3 and lands in embed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add",
        "comments",
        "download",
        "embed",
        "view")

    /**
     * One Boolean adapter serves both add and download, and the String adapter below serves
     * comments, embed and view.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "add")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comments")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VideoPrivacyDTO").append(')') }

    override fun fromJson(reader: JsonReader): VideoPrivacyDTO {
        var add: Boolean? = null
        var comments: String? = null
        var download: Boolean? = null
        var embed: String? = null
        var view: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
        return VideoPrivacyDTO(
            add = add,
            comments = comments,
            download = download,
            embed = embed,
            view = view
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoPrivacyDTO?) {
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
