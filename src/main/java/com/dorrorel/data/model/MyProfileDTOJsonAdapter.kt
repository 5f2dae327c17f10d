/*
 * Converts JSON objects to MyProfileDTO and back with Moshi. fromJson accepts keys in any order,
 * matches each against options by index and stores its value in a local. It then calls
 * MyProfileDTO's default-argument constructor through reflection. Eight keys are required. The
 * three sync flags may be absent, and a bitmask tells the constructor to use their defaults.
 * toJson writes all eleven keys. The three value adapters and the cached constructor are shared by
 * every call.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyProfileDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyProfileDTO>() {

    /**
     * Order matters: selectName returns the position in this list, and that position is the case
     * number in fromJson's when. For example, "is_synced" is 4, so inserting a name here shifts
     * every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "show_intro",
        "has_subscription",
        "is_synced",
        "has_videostatuses_synced",
        "has_hydration_synced",
        "has_feeds_synced",
        "is_profile_complete",
        "is_banned_on_chat",
        "is_newsletter_subscriber",
    )

    /**
     * Adapters are looked up once, when this adapter is built, and reused by every fromJson and
     * toJson call.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * One Boolean adapter serves all ten boolean keys in both directions.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "showIntro"
    )

    /**
     * Caches the constructor found on the first fromJson. It is volatile so a reference stored by
     * one thread is visible to others. Two threads racing on the first call each look it up and
     * store it.
     */
    @Volatile
    private var constructorRef: Constructor<MyProfileDTO>? = null

    /**
     * The capacity of 34 equals the result length: 21 characters for "GeneratedJsonAdapter(", 12
     * for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("MyProfileDTO")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MyProfileDTO {
        // Locals stay null until their key is read, so a null at construction time means the key
        // never appeared. If a key repeats, its last value wins.
        var id: Long? = null
        var name: String? = null
        var showIntro: Boolean? = null
        var isSubscriber: Boolean? = null
        var isSynced: Boolean? = null
        // These three start as false, not null, because they are passed unchecked to primitive
        // boolean parameters and reflection rejects null there. When the key is absent, this false
        // is ignored because its mask bit selects the default.
        var areSyncedVideoStatuses: Boolean? = false
        var isSyncedHydration: Boolean? = false
        var areSyncedFeeds: Boolean? = false
        var isProfileComplete: Boolean? = null
        var isBannedOnChat: Boolean? = null
        var isNewsletterSubscriber: Boolean? = null

        // Bits of properties read from JSON are cleared; set bits select constructor defaults
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull, a
                    // different error from the missingProperty raised later for an absent key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                }
                2 -> {
                    showIntro = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "showIntro",
                            "show_intro",
                            reader
                        )
                }
                3 -> {
                    isSubscriber = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isSubscriber",
                            "has_subscription",
                            reader
                        )
                }
                4 -> {
                    isSynced = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSynced", "is_synced",
                        reader
                    )
                }
                5 -> {
                    areSyncedVideoStatuses = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "areSyncedVideoStatuses",
                            "has_videostatuses_synced",
                            reader
                        )
                    // Clears bit 5 (0x20), which matches the sixth constructor parameter, so the
                    // value just read is used instead of the default. For example, if only
                    // has_feeds_synced is present, the mask ends as 0xffffff7f and the other two
                    // flags take their defaults.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isSyncedHydration = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isSyncedHydration",
                            "has_hydration_synced",
                            reader
                        )
                    // Bit 6 (0x40) matches the seventh parameter, isSyncedHydration.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    areSyncedFeeds = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "areSyncedFeeds",
                            "has_feeds_synced",
                            reader
                        )
                    // Bit 7 (0x80) matches the eighth parameter, areSyncedFeeds.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isProfileComplete = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isProfileComplete",
                            "is_profile_complete",
                            reader
                        )
                }
                9 -> {
                    isBannedOnChat = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isBannedOnChat",
                            "is_banned_on_chat",
                            reader
                        )
                }
                10 -> {
                    isNewsletterSubscriber = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isNewsletterSubscriber",
                            "is_newsletter_subscriber",
                            reader
                        )
                }
            }
        }
        reader.endObject()

        // The parameter list matches Kotlin's synthetic default-argument constructor: the eleven
        // property types, then the Int bitmask and the DefaultConstructorMarker type. If
        // MyProfileDTO's properties or their order change, this list and the newInstance arguments
        // must change with them, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<MyProfileDTO> = this.constructorRef
            ?: MyProfileDTO::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }

        // Arguments go in constructor order. Each of the eight required values throws
        // missingProperty if its key never appeared, while the three sync flags are passed as they
        // are and resolved by the mask.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            showIntro ?: throw Util.missingProperty("showIntro", "show_intro", reader),
            isSubscriber ?: throw Util.missingProperty("isSubscriber", "has_subscription", reader),
            isSynced ?: throw Util.missingProperty("isSynced", "is_synced", reader),
            areSyncedVideoStatuses,
            isSyncedHydration,
            areSyncedFeeds,
            isProfileComplete ?: throw Util.missingProperty(
                "isProfileComplete",
                "is_profile_complete",
                reader
            ),
            isBannedOnChat ?: throw Util.missingProperty(
                "isBannedOnChat", "is_banned_on_chat", reader
            ),
            isNewsletterSubscriber ?: throw Util.missingProperty(
                "isNewsletterSubscriber", "is_newsletter_subscriber", reader
            ),

            mask0,

            /* DefaultConstructorMarker = */
            null
        )
    }

    /**
     * Writes all eleven keys every time, in the fixed order below, whatever keys the parsed input
     * had. The names mirror options, so the output reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value: MyProfileDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("show_intro")
        booleanAdapter.toJson(writer, value.showIntro)
        writer.name("has_subscription")
        booleanAdapter.toJson(writer, value.isSubscriber)
        writer.name("is_synced")
        booleanAdapter.toJson(writer, value.isSynced)
        writer.name("has_videostatuses_synced")
        booleanAdapter.toJson(writer, value.areSyncedVideoStatuses)
        writer.name("has_hydration_synced")
        booleanAdapter.toJson(writer, value.isSyncedHydration)
        writer.name("has_feeds_synced")
        booleanAdapter.toJson(writer, value.areSyncedFeeds)
        writer.name("is_profile_complete")
        booleanAdapter.toJson(writer, value.isProfileComplete)
        writer.name("is_banned_on_chat")
        booleanAdapter.toJson(writer, value.isBannedOnChat)
        writer.name("is_newsletter_subscriber")
        booleanAdapter.toJson(writer, value.isNewsletterSubscriber)
        writer.endObject()
    }
}
