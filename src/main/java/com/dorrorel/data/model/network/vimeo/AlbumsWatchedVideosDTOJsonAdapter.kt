/*
 * Reads and writes AlbumsWatchedVideosDTO as a JSON object whose keys options, total and uri match
 * the names in the DTO's @Json annotations. Each field has its own Moshi sub-adapter, resolved
 * once from the injected Moshi in the constructor. Parsing walks the object's members and collects
 * their values into nullable locals, and serialization writes each key name just before its value.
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
class AlbumsWatchedVideosDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<AlbumsWatchedVideosDTO>() {
    /**
     * selectName matches a member name against these pre-encoded names and returns its position,
     * and the when branches in fromJson rely on that index order.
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

    override fun toString(): String = "GeneratedJsonAdapter(" + "AlbumsWatchedVideosDTO" + ")"

    override fun fromJson(reader: JsonReader): AlbumsWatchedVideosDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in the list yields -1, and it is skipped together with its value so that
            // the reader stays aligned on the next member.
            when (reader.selectName(this.options)) {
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
        return AlbumsWatchedVideosDTO(
                options = options,
                total = total,
                uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsWatchedVideosDTO?) {
        // Only a non-null DTO can be written, because this adapter does not handle a top-level
        // null itself.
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
