package com.dorrorel.view.merge_data

import android.content.Context
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Merging what an unsynced user kept on the device into their account after signing in, from the launcher.
@RunWith(RobolectricTestRunner::class)
class MergeDataTest : AppTest() {
    private val server = AppHost.server

    /** What the app kept on the device before the account was synced: feeds, the hydration alert, watched videos. */
    private fun keepOnDevice(feeds: String) {
        // A day in milliseconds, used to date the watched video a day back.
        val day = 86_400_000L
        // commit() writes at once, so the values are in place before the app signs in and reads
        // them. The stored hydration alert carries id -1.
        RuntimeEnvironment.getApplication().getSharedPreferences("fa", Context.MODE_PRIVATE).edit()
            .putString("FLK", feeds)
            .putString("HAK", """{"id":-1,"startHour":8,"endHour":20,"isEnabled":true}""")
            .putString("LVSK", """{"0":[{"videoID":601,"videoNumber":1,"watchedDateMillis":${System.currentTimeMillis() - day},"isWatched":true,"lockedDateMillis":0,"isLocked":false,"isIntro":false}]}""")
            .commit()
    }

    /**
     * A feed with no photos: every image id is -1.
     */
    private fun feed(millis: Long, belly: Float, hip: Float, thigh: Float) =
        """{"creationTimeMilliseconds":$millis,"bellyCircumference":$belly,"hipCircumference":$hip,"thighCircumference":$thigh,""" +
            """"imageFrontId":-1,"imageFront":"","imageSideId":-1,"imageSide":"","imageBackId":-1,"imageBack":""}"""

    @Test
    fun anUnsyncedUsersLocalDataIsSentToTheServerAfterSigningIn() {
        val user = server.addUser("merge1@example.com", "secret") { name = "Ola"; isSubscriber = true; isSynced = false }
        val created = System.currentTimeMillis() - 3 * 86_400_000L
        keepOnDevice("[" + feed(created, 90f, 104f, 60f) + "]")
        // Storage read and write are granted before sign-in, for the merge of a device that holds
        // feeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = AppHost.logIn(user.email, "secret")

        AppHost.await(what = "the merge screen's question") { AppHost.destination(activity) == "mergeDataFragment" && AppHost.dialogTexts().contains("Merge photos?") }
        // the watched videos and the hydration alert went first
        val status = (server.requests("POST", "androidvideostatus/").last().fields["0"] as List<*>).single() as Map<*, *>
        assertEquals(listOf(601.0, true), listOf(status["videoID"], status["isWatched"]))
        assertEquals(listOf(8, 20, true), server.hydrationAlert(user)!!.let { listOf(it["start_hour"], it["end_hour"], it["notification_enabled"]) })
        AppHost.click(activity, "Merge")

        // then the feeds; an incomplete profile goes on to the training plan
        AppHost.await(what = "the training pager") { AppHost.destination(activity) == "trainingPagerFragment" }
        val feed = server.feeds(user).single()
        assertEquals(listOf(90f, 104f, 60f), listOf(feed["belly_circumference"], feed["hip_circumference"], feed["thigh_circumference"]))
        // The expected time drops the milliseconds, because the server's datetime carries whole
        // seconds: 5 250 ms becomes 5 000. The string is parsed as UTC.
        assertEquals((created / 1000) * 1000, java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .parse(feed["creation_datetime"] as String)!!.time)
        // After the merge the server marks the user as synced.
        assertTrue(user.isSynced)
    }

    @Test
    fun anUnsyncedUserWithNoNameButLocalFeedsOnlyGivesTheName() {
        val user = server.addUser("merge2@example.com", "secret") { isSubscriber = true; isSynced = false }
        keepOnDevice("[" + feed(System.currentTimeMillis() - 86_400_000L, 90f, 104f, 60f) + "]")
        val activity = AppHost.logIn(user.email, "secret")

        // A user with no name is sent to the feed pager instead of the merge screen.
        AppHost.await(what = "the pager") { AppHost.destination(activity) == "feedViewPager" }
        // ONLY_NAME: the one page saves the name
        AppHost.type(activity, "profileNameEditText", "Iga")
        AppHost.click(activity, "Save")
        AppHost.await(what = "the training pager") { AppHost.destination(activity) == "trainingPagerFragment" }
        AppHost.await(what = "the name on the server") { user.name == "Iga" }
        // Only the name was sent; the feed kept on the device did not reach the server.
        assertTrue(server.feeds(user).isEmpty())
    }
}
