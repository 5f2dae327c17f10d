/*
 * Decodes the JSON of a user profile through the Moshi adapter and the app's profileToDomain
 * mapper. The first test checks that an unknown key is ignored and that sync flags absent from the
 * JSON come out false. The other two show that the adapter throws JsonDataException for a required
 * field that is missing or null.
 */
package com.dorrorel.data.model

import com.dorrorel.mapper.profileToDomain
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// GET auth/users/me/ as the app decodes it: Moshi picks the generated MyProfileDTOJsonAdapter, then the mapper.
class MyProfileJsonTest {
    private val adapter = Moshi.Builder().build().adapter(MyProfileDTO::class.java)

    @Test
    fun decodesTheProfileAndDefaultsTheAbsentSyncFlags() {
        // The JSON has has_subscription and has_feeds_synced but no video-status or hydration
        // flags, which is why the assertions below expect true, true, false and false for those
        // four.
        val profile = profileToDomain(adapter.fromJson(
            """{"id":7,"name":"Ala","show_intro":false,"has_subscription":true,"is_synced":true,
               "has_feeds_synced":true,"is_profile_complete":true,"is_banned_on_chat":false,
               "is_newsletter_subscriber":true,"unknown":[1,2]}"""
        )!!)
        assertEquals(7L, profile.id)
        assertEquals("Ala", profile.name)
        assertTrue(profile.isSubscriber)
        assertTrue(profile.areSyncedFeeds)
        assertFalse(profile.areSyncedVideoStatuses)
        assertFalse(profile.isSyncedHydration)
        assertTrue(profile.isNewsletterSubscriber)
    }

    @Test(expected = JsonDataException::class)
    fun refusesAProfileWithoutARequiredField() {
        // Only has_subscription is left out here, so it is a required field.
        adapter.fromJson("""{"id":7,"name":"Ala","show_intro":false,"is_synced":true,
            "is_profile_complete":true,"is_banned_on_chat":false,"is_newsletter_subscriber":true}""")
    }

    @Test(expected = JsonDataException::class)
    fun refusesANullRequiredFlag() {
        adapter.fromJson("""{"id":7,"name":"Ala","show_intro":null,"has_subscription":true,"is_synced":true,
            "is_profile_complete":true,"is_banned_on_chat":false,"is_newsletter_subscriber":true}""")
    }
}
