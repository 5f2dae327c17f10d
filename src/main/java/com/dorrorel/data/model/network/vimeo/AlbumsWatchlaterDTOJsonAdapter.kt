/*
 * Maps AlbumsWatchlaterDTO to and from a JSON object with the keys options, total and uri. Three
 * field adapters taken from Moshi at construction handle a nullable list of nullable strings, a
 * nullable boxed Int and a nullable String. fromJson has to consume the whole object between
 * beginObject and endObject before it builds the DTO. toJson mirrors this by writing each key name
 * just before handing its value to the matching field adapter.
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
class AlbumsWatchlaterDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<AlbumsWatchlaterDTO>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "options")

    /**
     * Int::class.javaObjectType asks for java.lang.Integer rather than the primitive int, so Moshi
     * returns an adapter that can carry null for total.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uri")

    override fun toString(): String = "GeneratedJsonAdapter(" + "AlbumsWatchlaterDTO" + ")"

    override fun fromJson(reader: JsonReader): AlbumsWatchlaterDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // For example, {"uri":"x","extra":1} sets uri to x, skips extra, and leaves
                // options and total null.
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsWatchlaterDTO(
                options = options,
                total = total,
                uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsWatchlaterDTO?) {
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
