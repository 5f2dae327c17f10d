/*
 * Converts VideoPortfoliosDTO to and from JSON with Moshi's streaming reader and writer, passing
 * each field's value to a delegate adapter that the Moshi instance supplies at construction.
 * Reading collects the three known keys into local variables, skips every other key, and builds
 * the DTO only after the object closes. Writing emits all three keys in a fixed order, even when a
 * value is null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPortfoliosDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPortfoliosDTO>() {
    /**
     * The index order here sets the branches in fromJson: options is 0, total is 1 and uri is 2,
     * so any reorder must be repeated there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("options",
            "total",
            "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null reads as null
     * instead of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VideoPortfoliosDTO").append(')') }

    override fun fromJson(reader: JsonReader): VideoPortfoliosDTO {
        // A key missing from the JSON leaves its variable null, so the DTO gets null for that
        // field rather than the read failing.
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> options = this.nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = this.nullableIntAdapter.fromJson(reader)
                2 -> uri = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoPortfoliosDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoPortfoliosDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("options")
        this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("total")
        this.nullableIntAdapter.toJson(writer, value.total)
        writer.name("uri")
        this.nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
