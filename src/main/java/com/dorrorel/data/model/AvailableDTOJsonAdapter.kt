/*
 * Maps AvailableDTO to and from a JSON object with the keys file_id, id and is_current, all parsed
 * as nullable integers through one shared Moshi adapter. fromJson skips unknown keys together with
 * their values. It tolerates missing or null keys and leaves the property null, so an empty object
 * {} yields AvailableDTO(null, null, null).
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AvailableDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_id", "id", "is_current")

    /**
     * javaObjectType selects the boxed Integer, whose Moshi adapter accepts JSON null, unlike the
     * adapter for primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "fileId")

    /**
     * 34 is 21 for the prefix, 12 for AvailableDTO and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AvailableDTO").append(')') }

    public override fun fromJson(reader: JsonReader): AvailableDTO {
        var fileId: Int? = null
        var id: Int? = null
        var isCurrent: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = nullableIntAdapter.fromJson(reader)
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> isCurrent = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AvailableDTO(
            fileId = fileId,
            id = id,
            isCurrent = isCurrent
        )
    }

    public override fun toJson(writer: JsonWriter, value: AvailableDTO?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values."
                    )
        }

        writer.beginObject()
        // Null properties are still passed to the writer; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("file_id")
        nullableIntAdapter.toJson(writer, value.fileId)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_current")
        nullableIntAdapter.toJson(writer, value.isCurrent)
        writer.endObject()
    }
}
