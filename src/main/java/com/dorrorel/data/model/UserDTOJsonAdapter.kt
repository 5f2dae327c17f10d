/*
 * Converts between a JSON object and UserDTO with Moshi. fromJson walks the object key by key and
 * matches each name against a fixed option list. It reads each value through one of three value
 * adapters, which are built once from the supplied Moshi, and then builds the UserDTO. toJson
 * writes the same eleven keys back in a fixed order, whatever order they were read in.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserDTO>() {
    /**
     * A name's position in this list is the index selectName returns, so this list and the
     * branches in fromJson must change together; "mod" is 4 in both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account_type", "id", "liked",
        "logged_in", "mod", "owner", "team_id", "team_origin_user_id", "vimeo_api_client_token",
        "vimeo_api_interaction_tokens", "watch_later")

    /**
     * One instance serves both String properties; the last argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountType")

    /**
     * The boxed Integer type lets this adapter hold null; all five Int properties share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Numbers read through this adapter come back as Double, so a "team_id" of 42 becomes 42.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "mod")

    /**
     * 29 is the exact length of the text built: 21 for the prefix, 7 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDTO {
        // Every local starts null, so a key that is missing from the JSON leaves that property
        // null in the result.
        var accountType: String? = null
        var id: Int? = null
        var liked: Int? = null
        var loggedIn: Int? = null
        var mod: Any? = null
        var owner: Int? = null
        var teamId: Any? = null
        var teamOriginUserId: Any? = null
        var vimeoApiClientToken: String? = null
        var vimeoApiInteractionTokens: Any? = null
        var watchLater: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is assigned twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> accountType = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> liked = nullableIntAdapter.fromJson(reader)
                3 -> loggedIn = nullableIntAdapter.fromJson(reader)
                4 -> mod = nullableAnyAdapter.fromJson(reader)
                5 -> owner = nullableIntAdapter.fromJson(reader)
                6 -> teamId = nullableAnyAdapter.fromJson(reader)
                7 -> teamOriginUserId = nullableAnyAdapter.fromJson(reader)
                8 -> vimeoApiClientToken = nullableStringAdapter.fromJson(reader)
                9 -> vimeoApiInteractionTokens = nullableAnyAdapter.fromJson(reader)
                10 -> watchLater = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names give -1; the name and its whole value, nested content
                    // included, are discarded so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserDTO(
            accountType = accountType,
            id = id,
            liked = liked,
            loggedIn = loggedIn,
            mod = mod,
            owner = owner,
            teamId = teamId,
            teamOriginUserId = teamOriginUserId,
            vimeoApiClientToken = vimeoApiClientToken,
            vimeoApiInteractionTokens = vimeoApiInteractionTokens,
            watchLater = watchLater
        )
    }

    override fun toJson(writer: JsonWriter, value: UserDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_type")
        nullableStringAdapter.toJson(writer, value.accountType)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("liked")
        nullableIntAdapter.toJson(writer, value.liked)
        writer.name("logged_in")
        nullableIntAdapter.toJson(writer, value.loggedIn)
        writer.name("mod")
        nullableAnyAdapter.toJson(writer, value.mod)
        writer.name("owner")
        nullableIntAdapter.toJson(writer, value.owner)
        writer.name("team_id")
        nullableAnyAdapter.toJson(writer, value.teamId)
        writer.name("team_origin_user_id")
        nullableAnyAdapter.toJson(writer, value.teamOriginUserId)
        writer.name("vimeo_api_client_token")
        nullableStringAdapter.toJson(writer, value.vimeoApiClientToken)
        writer.name("vimeo_api_interaction_tokens")
        nullableAnyAdapter.toJson(writer, value.vimeoApiInteractionTokens)
        writer.name("watch_later")
        nullableIntAdapter.toJson(writer, value.watchLater)
        writer.endObject()
    }
}
