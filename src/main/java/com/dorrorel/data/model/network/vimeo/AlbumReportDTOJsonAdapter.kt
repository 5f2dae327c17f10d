/*
 * Converts AlbumReportDTO to and from a JSON object with the keys options, reason and uri.
 * fromJson reads the entries in any order, matches each name by index, and builds the DTO after
 * the object closes. toJson writes all three keys in a fixed order and writes nulls as JSON null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class AlbumReportDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumReportDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options", "reason", "uri")
    /**
     * One adapter serves both the options and reason lists. It reads JSON arrays of strings whose
     * elements may be null.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "options")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String = "GeneratedJsonAdapter(${"AlbumReportDTO"})"

    override fun fromJson(reader: JsonReader): AlbumReportDTO {
        reader.beginObject()
        var options: List<String?>? = null
        var reason: List<String?>? = null
        var uri: String? = null
        while (reader.hasNext()) {
            // For example, {"uri":"/a","extra":1} yields options=null, reason=null, uri="/a", with
            // extra skipped.
            when (reader.selectName(this.options)) {
                0 -> options = this.nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> reason = this.nullableListOfNullableStringAdapter.fromJson(reader)
                2 -> uri = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumReportDTO(options, reason, uri)
    }

    override fun toJson(writer: JsonWriter, value: AlbumReportDTO?) {
        // Null input throws here. A caller that needs null written must wrap the adapter with
        // nullSafe().
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        value as AlbumReportDTO
        writer.beginObject()
        writer.name("options")
        this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("reason")
        this.nullableListOfNullableStringAdapter.toJson(writer, value.reason)
        writer.name("uri")
        this.nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
