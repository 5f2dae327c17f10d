/*
 * Converts ChatItemDTO to and from JSON with Moshi. fromJson gathers each known key into a
 * nullable local, skips unknown keys and constructs the DTO only after the object closes. This
 * lets an explicit null in a required field be rejected as soon as it is read, while a missing
 * required key is rejected at construction. toJson writes all five keys in the same order as the
 * options list.
 */
package com.dorrorel.data.model

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatItemDTOJsonAdapter public constructor(moshi: Moshi) : JsonAdapter<ChatItemDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_name",
        "author_id",
        "message",
        "timestamp",
        "banned_user_id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorName")

    /**
     * The primitive type selects Moshi's non-null long adapter, whereas bannedUserId below uses
     * the boxed type so that it can hold null.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "authorId")

    private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
        moshi.adapter(Timestamp::class.java, emptySet(), "timestamp")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bannedUserId")

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChatItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatItemDTO {
        var authorName: String? = null
        var authorId: Long? = null
        var message: String? = null
        var timestamp: Timestamp? = null
        var bannedUserId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with a message naming both
                // the Kotlin property and the JSON key; for example, {"author_name":null} reports
                // authorName and author_name.
                0 -> authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorName", "author_name", reader
                )
                1 -> authorId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorId", "author_id", reader
                )
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "message", reader
                )
                3 -> timestamp = nullableTimestampAdapter.fromJson(reader)
                4 -> bannedUserId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its local null and throws missingProperty
        // here, so {"author_name":"a","message":"m"} fails on authorId, while timestamp and
        // banned_user_id may be absent.
        return ChatItemDTO(
            authorName = authorName ?: throw Util.missingProperty("authorName", "author_name", reader),
            authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            timestamp = timestamp,
            bannedUserId = bannedUserId
        )
    }

    override fun toJson(writer: JsonWriter, value: ChatItemDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("author_id")
        longAdapter.toJson(writer, value.authorId)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("timestamp")
        // Timestamp is written by whichever adapter the Moshi instance passed to the constructor
        // supplies for that class.
        nullableTimestampAdapter.toJson(writer, value.timestamp)
        writer.name("banned_user_id")
        nullableLongAdapter.toJson(writer, value.bannedUserId)
        writer.endObject()
    }
}
