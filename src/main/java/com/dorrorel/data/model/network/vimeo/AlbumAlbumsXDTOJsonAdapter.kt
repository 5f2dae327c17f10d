/*
 * Converts AlbumAlbumsXDTO to and from a JSON object with Moshi. fromJson walks the keys in any
 * order, matches each against a fixed name table and hands its value to a type-specific delegate,
 * collecting results in locals before building the DTO; toJson writes options, total and uri in
 * that order. Delegates are resolved once from the Moshi instance when the adapter is built and
 * reused on every call.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class AlbumAlbumsXDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumAlbumsXDTO>() {

    /**
     * Index order here matches the when branches in fromJson: 0 is options, 1 is total, 2 is uri.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "options",
        "total",
        "uri",
    )

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String = buildString(
        capacity = 37
    ) {
        append("GeneratedJsonAdapter(").append("AlbumAlbumsXDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumAlbumsXDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in the table yields -1, and its name and value are skipped, so unknown
            // fields are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the JSON leave their local null, so {"total":3} gives options = null,
        // total = 3, uri = null.
        return AlbumAlbumsXDTO(
            options = options,
            total = total,
            uri = uri,
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumAlbumsXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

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
