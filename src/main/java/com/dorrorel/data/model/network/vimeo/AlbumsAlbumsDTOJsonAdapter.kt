/*
 * Reads and writes AlbumsAlbumsDTO as a JSON object with keys options, total and uri. Three
 * delegate adapters, one per property type, are fetched from Moshi up front and reused for every
 * call. fromJson fills nullable locals as keys arrive, in any order, skipping unknown ones, then
 * constructs the DTO; toJson writes the three keys back in table order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
class AlbumsAlbumsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsAlbumsDTO>() {
    /**
     * Indexes 0, 1 and 2 here line up with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    /**
     * javaObjectType selects the boxed Integer type so that this adapter can return null for
     * total.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    /**
     * 37 = 21 prefix characters + 15 for the type name + 1 parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AlbumsAlbumsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumsAlbumsDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If a key appears twice, the later value wins because each match only reassigns
                // the local.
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
        reader.endObject()
        return AlbumsAlbumsDTO(
                options = options,
                total = total,
                uri = uri
                )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsAlbumsDTO?) {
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
