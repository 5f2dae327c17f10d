/*
 * Converts between JSON objects and AlbumsVideosXXDTO by reading and writing the three keys
 * options, total and uri by hand. A sub-adapter for each field type is fetched from the Moshi
 * instance once, at construction, and both directions reuse it. fromJson fills local variables as
 * keys arrive in any order and builds the object only after the closing brace, while toJson writes
 * the keys in the fixed order options, total, uri.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress(
    "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "ClassName"
)
class AlbumsVideosXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsVideosXXDTO>() {
    /**
     * The indices of these names (0, 1, 2) must match the when branches in fromJson, so reordering
     * the names without reordering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "options")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uri")

    override fun toString(): String = "GeneratedJsonAdapter(" + "AlbumsVideosXXDTO" + ")"

    override fun fromJson(reader: JsonReader): AlbumsVideosXXDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is absent from the JSON leaves its local variable null, so the DTO gets
            // null for that field.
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
        reader.endObject()
        return AlbumsVideosXXDTO(
                options = options,
                total = total,
                uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsVideosXXDTO?) {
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
