/*
 * Reads and writes AlbumsVideosXDTO as a three-key JSON object through delegates fetched from
 * Moshi once per instance: a List<String> adapter, a boxed Int adapter and a String adapter.
 * Unknown keys are skipped on read. Writing always emits options, total and uri in that order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsVideosXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsVideosXDTO>() {

    /**
     * The index of each key here must match its branch in fromJson: 0 for options, 1 for total and
     * 2 for uri.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be read as null; Moshi's
     * primitive int adapter rejects null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * 38 = 21 for the prefix + 16 for "AlbumsVideosXDTO" + 1 for ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AlbumsVideosXDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumsVideosXDTO {
        reader.beginObject()
        // Named optionList because a local called options would shadow the Options table that
        // selectName uses below.
        var optionList: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> optionList = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input leave their property null, and a repeated key keeps its last
        // value.
        return AlbumsVideosXDTO(options = optionList, total = total, uri = uri)
    }

    override fun toJson(writer: JsonWriter, value: AlbumsVideosXDTO?) {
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
