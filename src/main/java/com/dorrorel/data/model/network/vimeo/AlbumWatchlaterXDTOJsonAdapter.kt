/*
 * Converts AlbumWatchlaterXDTO to and from a JSON object keyed "added", "added_time", "options"
 * and "uri", handing each value to the adapter Moshi supplies for its type. fromJson leaves absent
 * keys null, lets a repeated key overwrite the earlier value and skips unknown keys. toJson writes
 * all four names in fixed order. Whether null values actually appear depends on the writer's
 * serializeNulls setting.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumWatchlaterXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumWatchlaterXDTO>() {

    /**
     * Name order fixes the indices 0 to 3 that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("added", "added_time", "options", "uri")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "added")
    /**
     * Moshi's adapter for Any reads objects as maps and arrays as lists. It reads every number as
     * a Double, so an "added_time" of 1000000000 comes back as 1.0E9. On writing, it picks an
     * adapter from the value's runtime class.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "addedTime")
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * 41 = 21 + 19 + 1, the lengths of the three appended parts.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("AlbumWatchlaterXDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumWatchlaterXDTO {
        reader.beginObject()
        var added: Boolean? = null
        var addedTime: Any? = null
        var options: List<String>? = null
        var uri: String? = null
        while (reader.hasNext()) {
            // this. is needed because the local options list shadows the option table property.
            when (reader.selectName(this.options)) {
                 0 -> added = nullableBooleanAdapter.fromJson(reader)
                 1 -> addedTime = nullableAnyAdapter.fromJson(reader)
                 2 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                 3 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumWatchlaterXDTO(
            added = added,
            addedTime = addedTime,
            options = options,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumWatchlaterXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("added")
        nullableBooleanAdapter.toJson(writer, value.added)
        writer.name("added_time")
        nullableAnyAdapter.toJson(writer, value.addedTime)
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
