/*
 * Reads and writes AlbumsGroupsDTO as a JSON object with the keys options, total and uri through
 * Moshi. The constructor asks the given Moshi instance for one delegate adapter per field type and
 * keeps them for every later call. fromJson walks the object key by key, matches each name against
 * a fixed option table and hands the value to the matching delegate. toJson writes the three keys
 * in a fixed order through the same delegates.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsGroupsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsGroupsDTO>() {
    /**
     * Positions here (options 0, total 1, uri 2) are the numbers the when in fromJson branches on,
     * so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // Describes List<String> as a Java type so Moshi can supply a delegate for a JSON array of
        // strings.
        val type = Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
        nullableListOfNullableStringAdapter =
            moshi.adapter(type, emptySet(), "options")
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "uri")
    }

    override fun fromJson(reader: JsonReader): AlbumsGroupsDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's table index or -1; for {"total":5,"link":"x"} total goes
            // to branch 1, and link to -1, where its name and value are both skipped.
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
        // Keys never seen leave their field null, so {} yields AlbumsGroupsDTO(null, null, null).
        return AlbumsGroupsDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsGroupsDTO?) {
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
        return "GeneratedJsonAdapter(" + "AlbumsGroupsDTO" + ")"
    }
}
