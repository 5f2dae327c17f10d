/*
 * Maps AlbumAvailableAlbumsDTO to and from a JSON object via Moshi. fromJson reads keys in any
 * order into local variables, delegating each value to a type-specific adapter built once in the
 * constructor, then builds the DTO after endObject; toJson emits options, total and uri in that
 * fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class AlbumAvailableAlbumsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumAvailableAlbumsDTO>() {

    /**
     * Positions 0, 1 and 2 map to options, total and uri in the fromJson when, so reordering names
     * here requires reordering the branches there.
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
        capacity = 45
    ) {
        append("GeneratedJsonAdapter(").append("AlbumAvailableAlbumsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumAvailableAlbumsDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped by name and value; a duplicated key keeps its
            // last value.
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
        return AlbumAvailableAlbumsDTO(
            options = options,
            total = total,
            uri = uri,
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumAvailableAlbumsDTO?) {
        // Null is refused here; wrapping the adapter with nullSafe() is the way to emit JSON null.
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
