package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Converts AlbumsMembershipDTO to and from a JSON object with the keys options and uri through
 * Moshi. Delegates for the string list and the string are fetched once in the constructor and
 * shared by both directions. fromJson routes each value by its key's table index, and toJson
 * writes options then uri.
 */
class AlbumsMembershipDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsMembershipDTO>() {
    /**
     * options maps to index 0 and uri to 1, matching the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        val type = Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
        nullableListOfNullableStringAdapter =
            moshi.adapter(type, emptySet(), "options")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "uri")
    }

    override fun fromJson(reader: JsonReader): AlbumsMembershipDTO {
        var options: List<String?>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in the table, such as total, gives -1 and is skipped with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> uri = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing key leaves its field null, so {} gives AlbumsMembershipDTO(null, null).
        return AlbumsMembershipDTO(
            options = options,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsMembershipDTO?) {
        // A null top-level value is rejected.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AlbumsMembershipDTO" + ")"
    }
}
