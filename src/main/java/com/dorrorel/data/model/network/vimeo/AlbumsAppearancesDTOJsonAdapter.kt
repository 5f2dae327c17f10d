/*
 * Serializes AlbumsAppearancesDTO to and from a JSON object with the keys options, total and uri.
 * The name table and the three delegate adapters are built once per adapter instance and shared by
 * every read and write. Reading matches keys through the table, drops any it does not know, and
 * creates the DTO only after the closing brace; writing emits all three keys in table order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
class AlbumsAppearancesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsAppearancesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    /**
     * Sized to fit exactly: 21 prefix characters, 20 for the type name, 1 parenthesis, 42 in all.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AlbumsAppearancesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumsAppearancesDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before the DTO is built, leaving the reader positioned after this
        // object for whoever reads next.
        reader.endObject()
        return AlbumsAppearancesDTO(
                options = options,
                total = total,
                uri = uri
                )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsAppearancesDTO?) {
        // A null value is rejected here; a nullSafe() wrapper writes JSON null instead.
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
