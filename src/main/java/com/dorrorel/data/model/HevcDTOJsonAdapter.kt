/*
 * Converts HevcDTO to and from a JSON object with two keys, "hdr" and "sdr", each holding a list
 * of untyped elements. fromJson reads the keys in any order into local variables and builds the
 * DTO only after the whole object is read. toJson writes both keys in a fixed order. One list
 * adapter, resolved once from the Moshi instance passed in, serves both fields.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HevcDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HevcDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hdr", "sdr")

    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "hdr")

    /**
     * Capacity 29 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 7
     * for "HevcDTO" and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("HevcDTO").append(')') 
    }

    public override fun fromJson(reader: JsonReader): HevcDTO {
        reader.beginObject()
        var hdr: List<Any?>? = null
        var sdr: List<Any?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hdr = nullableListOfNullableAnyAdapter.fromJson(reader)
                1 -> sdr = nullableListOfNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HevcDTO(
            hdr = hdr,
            sdr = sdr
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HevcDTO?): Unit {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hdr")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.hdr)
        writer.name("sdr")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.sdr)
        writer.endObject()
    }
}
