/*
 * Converts AlbumPrivacyDTO to and from a JSON object with five keys. fromJson walks the object's
 * entries and matches each name against a fixed options table. It sends each value to one of two
 * shared nullable adapters, one for Boolean and one for String, then builds the DTO once the
 * object closes. toJson writes the same five keys in a fixed order and writes null fields as JSON
 * null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class AlbumPrivacyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPrivacyDTO>() {
    /**
     * The index order here fixes the branches in fromJson: add=0, comments=1, download=2, embed=3,
     * view=4. Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add", "comments", "download",
        "embed", "view")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "add")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "comments")

    override fun toString(): String = "GeneratedJsonAdapter(${"AlbumPrivacyDTO"})"

    override fun fromJson(reader: JsonReader): AlbumPrivacyDTO {
        reader.beginObject()
        var add: Boolean? = null
        var comments: String? = null
        var download: Boolean? = null
        var embed: String? = null
        var view: String? = null
        // Keys may come in any order. A repeated key overwrites the earlier value, and a missing
        // key leaves its field null.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> add = this.nullableBooleanAdapter.fromJson(reader)
                1 -> comments = this.nullableStringAdapter.fromJson(reader)
                2 -> download = this.nullableBooleanAdapter.fromJson(reader)
                3 -> embed = this.nullableStringAdapter.fromJson(reader)
                4 -> view = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested or not, so
                    // extra keys don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumPrivacyDTO(add, comments, download, embed, view)
    }

    override fun toJson(writer: JsonWriter, value: AlbumPrivacyDTO?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        value as AlbumPrivacyDTO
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
