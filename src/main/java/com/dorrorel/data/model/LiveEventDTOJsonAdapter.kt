/*
 * Reads and writes LiveEventDTO as a JSON object through Moshi's streaming API, using child
 * adapters that the constructor fetches once. fromJson walks the object's keys, maps each known
 * key to a local variable by its index in options, skips unknown keys, and builds the DTO with
 * null for any key it did not see. toJson writes all six keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveEventDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveEventDTO>() {
    /**
     * The when branches in fromJson rely on the index of each name here, from 0 for archive to 5
     * for status. "sessionUrl" is matched exactly as written, in camelCase, unlike the other keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("archive", "id", "ingest", "sessionUrl", "show_viewer_count", "status")
    private val nullableArchiveAdapter: JsonAdapter<Archive?> = moshi.adapter(Archive::class.java, emptySet(), "archive")
    /**
     * The id, sessionUrl and status properties all share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableIngestAdapter: JsonAdapter<Ingest?> = moshi.adapter(Ingest::class.java, emptySet(), "ingest")
    /**
     * The boxed Boolean type lets a JSON null become a null showViewerCount.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showViewerCount")

    override fun toString(): String {
        // The capacity of 34 is the exact length: 21 characters for "GeneratedJsonAdapter(", 12
        // for "LiveEventDTO" and 1 for ")".
        val s = StringBuilder(34).append("GeneratedJsonAdapter(").append("LiveEventDTO").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): LiveEventDTO {
        reader.beginObject()
        var archive: Archive? = null
        var id: String? = null
        var ingest: Ingest? = null
        var sessionUrl: String? = null
        var showViewerCount: Boolean? = null
        var status: String? = null
        while (reader.hasNext()) {
            // An index of -1 means an unknown key. The reader skips its name and value so it stays
            // positioned on the next key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> archive = this.nullableArchiveAdapter.fromJson(reader)
                1 -> id = this.nullableStringAdapter.fromJson(reader)
                2 -> ingest = this.nullableIngestAdapter.fromJson(reader)
                3 -> sessionUrl = this.nullableStringAdapter.fromJson(reader)
                4 -> showViewerCount = this.nullableBooleanAdapter.fromJson(reader)
                5 -> status = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LiveEventDTO(
            archive = archive,
            id = id,
            ingest = ingest,
            sessionUrl = sessionUrl,
            showViewerCount = showViewerCount,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveEventDTO?) {
        // Writing a null event requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("archive")
        this.nullableArchiveAdapter.toJson(writer, value.archive)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("ingest")
        this.nullableIngestAdapter.toJson(writer, value.ingest)
        writer.name("sessionUrl")
        this.nullableStringAdapter.toJson(writer, value.sessionUrl)
        writer.name("show_viewer_count")
        this.nullableBooleanAdapter.toJson(writer, value.showViewerCount)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
