/*
 * Maps AlbumsAddVideosDTO onto a two-key JSON object, options and uri, using delegate adapters
 * obtained from Moshi when the adapter is constructed. Reading collects values into locals that
 * start as null and builds the DTO after the object closes, so an absent key leaves its property
 * null. Writing always names both keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
class AlbumsAddVideosDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsAddVideosDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    /**
     * 40 characters: 21 for the prefix, 18 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AlbumsAddVideosDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumsAddVideosDTO {
        var options: List<String?>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The local options shadows the name table, hence this.options.
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming an unknown name, so the name is
                    // skipped first and then its value, whole nested structures included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsAddVideosDTO(
                options = options,
                uri = uri
                )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsAddVideosDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
