/*
 * Converts AlbumsLikesDTO to and from a JSON object with the keys options, total and uri using
 * Moshi. Delegate adapters for the list, Int and String fields are fetched once in the
 * constructor. fromJson routes each key's value to its delegate by table index and returns the DTO
 * once the object closes. toJson emits the same three keys in the same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsLikesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsLikesDTO>() {
    /**
     * The order of these names fixes the indexes 0 to 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        val type = Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
        nullableListOfNullableStringAdapter =
            moshi.adapter(type, emptySet(), "options")
        // javaObjectType asks for the boxed Integer adapter, which fits the nullable Int? field.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "uri")
    }

    override fun fromJson(reader: JsonReader): AlbumsLikesDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped name and value; for {"uri":"a","x":1} uri is
            // set and x is ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absent keys leave null fields; a duplicated key keeps its last value.
        return AlbumsLikesDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsLikesDTO?) {
        // A null top-level value cannot be written.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AlbumsLikesDTO" + ")"
    }
}
