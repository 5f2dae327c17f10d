/*
 * Converts AlbumPrivacyXDTO to and from a JSON object with five keys. fromJson reads the entries
 * in whatever order they come and matches each name against the options table. It sends each value
 * to a shared Boolean or String adapter and builds the DTO after endObject. toJson always writes
 * all five keys in declaration order, writing null fields as JSON null rather than omitting them.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class AlbumPrivacyXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPrivacyXDTO>() {
    /**
     * Positions map to the branches in fromJson: add=0, comments=1, download=2, embed=3, view=4.
     * Changing the order here without matching the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add", "comments", "download",
        "embed", "view")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "add")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comments")

    override fun toString(): String = "GeneratedJsonAdapter(${"AlbumPrivacyXDTO"})"

    override fun fromJson(reader: JsonReader): AlbumPrivacyXDTO {
        reader.beginObject()
        var add: Boolean? = null
        var comments: String? = null
        var download: Boolean? = null
        var embed: String? = null
        var view: String? = null
        // A key seen twice keeps its last value, and a key never seen stays null in the result.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> add = this.nullableBooleanAdapter.fromJson(reader)
                1 -> comments = this.nullableStringAdapter.fromJson(reader)
                2 -> download = this.nullableBooleanAdapter.fromJson(reader)
                3 -> embed = this.nullableStringAdapter.fromJson(reader)
                4 -> view = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name and then the value must both be skipped to keep the reader in step
                    // for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumPrivacyXDTO(add, comments, download, embed, view)
    }

    override fun toJson(writer: JsonWriter, value: AlbumPrivacyXDTO?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        value as AlbumPrivacyXDTO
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
