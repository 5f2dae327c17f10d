/*
 * Holds the signed-in user's profile flags. Most properties are non-nullable, so Moshi's generated
 * adapter fails if one of their keys is missing. The three sync flags default to false, so their
 * keys may be left out.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyProfileDTO(
    @Json(name = "id")
    val id: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "show_intro")
    val showIntro: Boolean,
    @Json(name = "has_subscription")
    val isSubscriber: Boolean,
    @Json(name = "is_synced")
    val isSynced: Boolean,
    @Json(name = "has_videostatuses_synced")
    val areSyncedVideoStatuses: Boolean = false,
    @Json(name = "has_hydration_synced")
    val isSyncedHydration: Boolean = false,
    @Json(name = "has_feeds_synced")
    val areSyncedFeeds: Boolean = false,
    @Json(name = "is_profile_complete")
    val isProfileComplete: Boolean,
    @Json(name = "is_banned_on_chat")
    val isBannedOnChat: Boolean,
    @Json(name = "is_newsletter_subscriber")
    val isNewsletterSubscriber: Boolean
)
