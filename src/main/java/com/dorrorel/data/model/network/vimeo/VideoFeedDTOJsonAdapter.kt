/*
 * Reads a JSON object with the keys options and uri into a VideoFeedDTO and writes both keys back
 * in that order. Its two value adapters are fetched from the Moshi instance once, in the
 * constructor. Unknown keys are skipped, and missing keys leave their property null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class VideoFeedDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoFeedDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

    /**
     * Types.newParameterizedType builds the runtime type List<String>, which Moshi needs in order
     * to find a list adapter, because List::class.java alone carries no element type.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "uri")

    public override fun fromJson(reader: JsonReader): VideoFeedDTO {
        var options: List<String?>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                options = this.nullableListOfNullableStringAdapter.fromJson(reader)
                1 ->
                uri = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name in place, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoFeedDTO(
                options = options,
                uri = uri
                )
    }

    public override fun toJson(writer: JsonWriter, value: VideoFeedDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("uri")
        this.nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    /**
     * 34 = 21 prefix characters + 12 for the class name + 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("VideoFeedDTO").append(')')
            }
}
