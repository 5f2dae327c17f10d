/*
 * Turns a JSON object with options, total and uri keys into AlbumItemsDTO and back, using the same
 * keys and value types as AlbumFoldersXDTOJsonAdapter. Values are collected by name index while
 * reading, and the DTO is created only after the closing brace. Writing always emits the three
 * names in option order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumItemsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumItemsDTO>() {
    /**
     * The order of these names fixes the indices 0 to 2 that fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java,),
            emptySet(), "options")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * The capacity of 35 is 21 prefix characters, 13 for the class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("AlbumItemsDTO").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AlbumItemsDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The field is written as this.options because the local list named options would
            // otherwise hide it.
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                // JSON null leaves total null, while a number like 2.5, or one beyond Int range,
                // makes the read throw.
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumItemsDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumItemsDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null field is written as JSON null, which Moshi's writer drops together with its name
        // unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
