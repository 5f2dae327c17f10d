/*
 * Converts VideoStatusDTO to and from its JSON object with Moshi, mapping snake_case keys such as
 * video_id onto constructor parameters. fromJson reads the object in one pass, matching each key
 * against options and reading its value with the field adapter for its type. It then builds the
 * result through a reflective default-arguments constructor that is cached in constructorRef. The
 * two dates are optional and tracked in a bit mask, while the seven other fields must be present
 * and non-null. toJson writes all nine keys back in the same order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class VideoStatusDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoStatusDTO>() {

    /**
     * Each key's position here is the index that selectName returns, so this list must stay in
     * step with the branches of the when in fromJson. A key that is not listed yields -1 and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "video_id",
        "album",
        "video_order_id",
        "watched_datetime",
        "locked_datetime",
        "is_watched",
        "is_locked",
        "is_intro"
    )

    /**
     * Each adapter serves every field of its type: longAdapter handles id and video_id,
     * nullableDateAdapter both dates, and booleanAdapter all three flags. The last string is the
     * field name passed to Moshi's lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),"id")
    private val apiAlbumDTOAdapter: JsonAdapter<ApiAlbumDTO> = moshi.adapter(ApiAlbumDTO::class.java, emptySet(),"album")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),"videoOrderId")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),"watchedDateTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),"isWatched")

    @Volatile
    private var constructorRef: Constructor<VideoStatusDTO>? = null

    /**
     * A capacity of 36 is exactly the length of GeneratedJsonAdapter(VideoStatusDTO).
     */
    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(").append("VideoStatusDTO").append(')') }
    }

    override fun fromJson(reader: JsonReader): VideoStatusDTO = reader.run {
        beginObject()
        var id: Long? = null
        var videoId: Long? = null
        var album: ApiAlbumDTO? = null
        var videoOrderId: Int? = null
        var watchedDateTime: Date? = null
        var lockedDateTime: Date? = null
        var isWatched: Boolean? = null
        var isLocked: Boolean? = null
        var isIntro: Boolean? = null
        // Bit n stands for constructor parameter n. A set bit asks the default-arguments
        // constructor to use that parameter's declared default, so the mask starts at -1 with
        // every bit set.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                }

                1 -> {
                    videoId = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("videoId", "video_id", this)
                }

                2 -> {
                    album = apiAlbumDTOAdapter.fromJson(this) ?: throw Util.unexpectedNull("album", "album", this)
                }

                3 -> {
                    videoOrderId =
                        intAdapter.fromJson(this) ?: throw Util.unexpectedNull("videoOrderId", "video_order_id", this)
                }

                4 -> {
                    watchedDateTime = nullableDateAdapter.fromJson(this)
                    // Clears bit 4 (value 16) once the key is seen, even when its value is a JSON
                    // null, so the parsed value replaces the default. With both dates present, the
                    // mask becomes -1 and ~16 and ~32, which is -49.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    lockedDateTime = nullableDateAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    isWatched = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("isWatched", "is_watched", this)
                }

                7 -> {
                    isLocked = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("isLocked", "is_locked", this)
                }

                8 -> {
                    isIntro = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("isIntro", "is_intro", this)
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The signature is the nine field types plus an Int mask and Kotlin's default-constructor
        // marker, which is the shape of the synthetic constructor that reads mask0.
        val localConstructor: Constructor<VideoStatusDTO> = constructorRef ?:
        VideoStatusDTO::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, ApiAlbumDTO::class.java, Int::class.javaPrimitiveType, Date::class.java, Date::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // Required values are checked only here, after endObject. An absent key is reported by
        // missingProperty in argument order, starting with id, while a present null was already
        // rejected by unexpectedNull. The final null fills the marker slot.
        return@run localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            videoId ?: throw Util.missingProperty("videoId", "video_id", reader),
            album ?: throw Util.missingProperty("album", "album", reader),
            videoOrderId ?: throw Util.missingProperty("videoOrderId", "video_order_id", reader),
            watchedDateTime,
            lockedDateTime,
            isWatched ?: throw Util.missingProperty("isWatched", "is_watched", reader),
            isLocked ?: throw Util.missingProperty("isLocked", "is_locked", reader),
            isIntro ?: throw Util.missingProperty("isIntro", "is_intro", reader),
            mask0,
            null
        )
    }

    /**
     * Every key is written on each call, including a date key whose value is null.
     */
    override fun toJson(writer: JsonWriter, value: VideoStatusDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("video_id")
        longAdapter.toJson(writer, value.videoId)
        writer.name("album")
        apiAlbumDTOAdapter.toJson(writer, value.album)
        writer.name("video_order_id")
        intAdapter.toJson(writer, value.videoOrderId)
        writer.name("watched_datetime")
        nullableDateAdapter.toJson(writer, value.watchedDateTime)
        writer.name("locked_datetime")
        nullableDateAdapter.toJson(writer, value.lockedDateTime)
        writer.name("is_watched")
        booleanAdapter.toJson(writer, value.isWatched)
        writer.name("is_locked")
        booleanAdapter.toJson(writer, value.isLocked)
        writer.name("is_intro")
        booleanAdapter.toJson(writer, value.isIntro)
        writer.endObject()
    }
}
