/*
 * Converts AlbumsDTO to and from a JSON object with Moshi, handing the list, paging and integer
 * fields to adapters built once from the given Moshi instance. Reading matches each key against a
 * fixed option table, keeps the last value seen per key and skips unknown keys. Writing emits all
 * five keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsDTO>() {
    /**
     * The option order sets the indices that selectName returns: 0 for data through 4 for total.
     * Reordering it means reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "page", "paging",
            "per_page", "total")

    private val nullableListOfNullableAlbumsDataDTOAdapter: JsonAdapter<List<AlbumsDataDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AlbumsDataDTO::class.java),
            emptySet(), "data")

    /**
     * One nullable Int adapter serves page, per_page and total. The last argument only names the
     * field for Moshi's error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "page")

    private val nullableAlbumsPagingDTOAdapter: JsonAdapter<AlbumsPagingDTO?> =
            moshi.adapter(AlbumsPagingDTO::class.java, emptySet(), "paging")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AlbumsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumsDTO {
        var `data`: List<AlbumsDataDTO>? = null
        var page: Int? = null
        var paging: AlbumsPagingDTO? = null
        var perPage: Int? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options. A key that appears twice
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> `data` = nullableListOfNullableAlbumsDataDTOAdapter.fromJson(reader)
                1 -> page = nullableIntAdapter.fromJson(reader)
                2 -> paging = nullableAlbumsPagingDTOAdapter.fromJson(reader)
                3 -> perPage = nullableIntAdapter.fromJson(reader)
                4 -> total = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null, so an empty object {} yields an AlbumsDTO with every field null.
        return AlbumsDTO(
            `data` = `data`,
            page = page,
            paging = paging,
            perPage = perPage,
            total = total
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its field is null.
        writer.beginObject()
        writer.name("data")
        nullableListOfNullableAlbumsDataDTOAdapter.toJson(writer, value.`data`)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value.page)
        writer.name("paging")
        nullableAlbumsPagingDTOAdapter.toJson(writer, value.paging)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
