/*
 * Converts between a JSON object with snake_case keys and LiveDetailsDTO through Moshi's streaming
 * reader and writer. The constructor looks up one child adapter per property type from the given
 * Moshi instance, and both directions reuse them. fromJson accepts keys in any order and skips
 * keys it does not know. It leaves any missing key as null, because every property is nullable.
 * toJson always writes all nine keys in one fixed order and hands each value, null included, to
 * its child adapter.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveDetailsDTO>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: 0 is cdn_url and 8 is vimeo_url. Reordering this list without
     * renumbering the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cdn_url", "embed", "player_url", "request", "user", "video", "view", "vimeo_api_url", "vimeo_url")
    /**
     * The four string properties (cdnUrl, playerUrl, vimeoApiUrl and vimeoUrl) all share this
     * adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cdnUrl")
    private val nullableEmbedDTOAdapter: JsonAdapter<EmbedDTO?> = moshi.adapter(EmbedDTO::class.java, emptySet(), "embed")
    private val nullableRequestDTOAdapter: JsonAdapter<RequestDTO?> = moshi.adapter(RequestDTO::class.java, emptySet(), "request")
    private val nullableUserDTOAdapter: JsonAdapter<UserDTO?> = moshi.adapter(UserDTO::class.java, emptySet(), "user")
    private val nullableVideoDTOAdapter: JsonAdapter<VideoDTO?> = moshi.adapter(VideoDTO::class.java, emptySet(), "video")
    /**
     * javaObjectType requests the boxed Integer, so a JSON null can decode to a null view instead
     * of needing a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "view")

    override fun toString(): String {
        // The capacity of 36 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 14 for "LiveDetailsDTO" and 1 for ")".
        val s = StringBuilder(36).append("GeneratedJsonAdapter(").append("LiveDetailsDTO").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): LiveDetailsDTO {
        reader.beginObject()
        var cdnUrl: String? = null
        var embed: EmbedDTO? = null
        var playerUrl: String? = null
        var request: RequestDTO? = null
        var user: UserDTO? = null
        var video: VideoDTO? = null
        var view: Int? = null
        var vimeoApiUrl: String? = null
        var vimeoUrl: String? = null
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local variable.
        while (reader.hasNext()) {
            // When selectName returns -1, the key is not in options. The reader must then skip
            // both the name and its value, or the next pass would read the value as a key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cdnUrl = this.nullableStringAdapter.fromJson(reader)
                1 -> embed = this.nullableEmbedDTOAdapter.fromJson(reader)
                2 -> playerUrl = this.nullableStringAdapter.fromJson(reader)
                3 -> request = this.nullableRequestDTOAdapter.fromJson(reader)
                4 -> user = this.nullableUserDTOAdapter.fromJson(reader)
                5 -> video = this.nullableVideoDTOAdapter.fromJson(reader)
                6 -> view = this.nullableIntAdapter.fromJson(reader)
                7 -> vimeoApiUrl = this.nullableStringAdapter.fromJson(reader)
                8 -> vimeoUrl = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LiveDetailsDTO(
            cdnUrl = cdnUrl,
            embed = embed,
            playerUrl = playerUrl,
            request = request,
            user = user,
            video = video,
            view = view,
            vimeoApiUrl = vimeoApiUrl,
            vimeoUrl = vimeoUrl
        )
    }

    /**
     * Output keys always follow this order, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: LiveDetailsDTO?) {
        // This adapter never writes a bare null for the whole object. Callers that need that must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cdn_url")
        this.nullableStringAdapter.toJson(writer, value.cdnUrl)
        writer.name("embed")
        this.nullableEmbedDTOAdapter.toJson(writer, value.embed)
        writer.name("player_url")
        this.nullableStringAdapter.toJson(writer, value.playerUrl)
        writer.name("request")
        this.nullableRequestDTOAdapter.toJson(writer, value.request)
        writer.name("user")
        this.nullableUserDTOAdapter.toJson(writer, value.user)
        writer.name("video")
        this.nullableVideoDTOAdapter.toJson(writer, value.video)
        writer.name("view")
        this.nullableIntAdapter.toJson(writer, value.view)
        writer.name("vimeo_api_url")
        this.nullableStringAdapter.toJson(writer, value.vimeoApiUrl)
        writer.name("vimeo_url")
        this.nullableStringAdapter.toJson(writer, value.vimeoUrl)
        writer.endObject()
    }
}
