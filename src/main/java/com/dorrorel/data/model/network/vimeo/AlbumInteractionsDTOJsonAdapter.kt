/*
 * Maps a JSON object with report and watchlater keys to AlbumInteractionsDTO and back. Both values
 * are nested objects. Each is read and written by the adapter Moshi returns for its DTO type, and
 * this class only walks the outer object and picks the target by name index.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumInteractionsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumInteractionsDTO>() {
    /**
     * Index 0 is report and index 1 is watchlater, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("report", "watchlater")

    private val nullableAlbumReportDTOAdapter: JsonAdapter<AlbumReportDTO?> =
        moshi.adapter(AlbumReportDTO::class.java, emptySet(), "report")

    private val nullableAlbumWatchlaterXDTOAdapter: JsonAdapter<AlbumWatchlaterXDTO?> =
        moshi.adapter(AlbumWatchlaterXDTO::class.java, emptySet(), "watchlater")

    /**
     * The capacity of 42 is 21 prefix characters, 20 for the class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(42).apply {
            append("GeneratedJsonAdapter(").append("AlbumInteractionsDTO").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AlbumInteractionsDTO {
        var report: AlbumReportDTO? = null
        var watchlater: AlbumWatchlaterXDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> report = nullableAlbumReportDTOAdapter.fromJson(reader)
                1 -> watchlater = nullableAlbumWatchlaterXDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value of an unknown key, including nested
                    // objects and arrays, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumInteractionsDTO(
            report = report,
            watchlater = watchlater
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumInteractionsDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("report")
        nullableAlbumReportDTOAdapter.toJson(writer, value.report)
        writer.name("watchlater")
        nullableAlbumWatchlaterXDTOAdapter.toJson(writer, value.watchlater)
        writer.endObject()
    }
}
