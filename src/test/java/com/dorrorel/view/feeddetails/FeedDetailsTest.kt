package com.dorrorel.view.feeddetails

import android.app.Activity
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import com.dorrorel.view.progress.ProgressTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

// A feed's details, opened from the progress chart, from the launcher: its values, and removing its photos or itself.
@RunWith(RobolectricTestRunner::class)
class FeedDetailsTest : AppTest() {
    private val server = AppHost.server


    companion object {
        /** Signs in, opens progress and the details of the feed of the chart's bar [index]. */
        fun openDetails(user: StandInServer.User, index: Int): Activity {
            val activity = AppHost.logInToDashboard(user.email, "secret")
            activity.findViewById<View>(R.id.progressFragment)!!.performClick()
            // Waits for progress and for a first bar above zero. An empty chart counts as 0
            // through the elvis, so the wait goes on until bars exist. tapBar needs at least one
            // bar for its width division.
            AppHost.await(what = "the chart") { AppHost.destination(activity) == "progressFragment" && ProgressTest.bars(activity).firstOrNull() ?: 0f > 0f }
            ProgressTest.tapBar(activity, index)
            // The feed card shows only after a bar is chosen, so it is awaited before it is
            // clicked.
            AppHost.await(what = "the chosen feed") { activity.findViewById<View>(R.id.feed_container)!!.isShown }
            activity.findViewById<View>(R.id.feed_container)!!.performClick()
            AppHost.await(what = "the details") { AppHost.destination(activity) == "feedDetailsFragment" }
            return activity
        }
    }

    /**
     * Opens the toolbar menu, picks the removal item, then confirms it with the dialog's Remove
     * button.
     */
    private fun removeFromMenu(activity: Activity, item: String) {
        activity.findViewById<View>(R.id.fitbarMenuButton)!!.performClick()
        AppHost.click(activity, item)
        AppHost.click(activity, "Remove")
    }

    @Test
    fun theDetailsShowTheFeedAndRemoveItsPhotosThenItselfOnTheServer() {
        val user = server.addUser("det1@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        // Dated two days of milliseconds back, so the menu offers no Edit. The photo map's keys F
        // and S are passed as they stand.
        val id = server.addFeed(user, 82f, 101f, 58f, Date(System.currentTimeMillis() - 2 * 86_400_000L),
            mapOf("F" to "${server.url}/s3/front.jpeg", "S" to "${server.url}/s3/side.jpeg"))
        // A second, newer feed keeps the chart non-empty after the first is removed. Its belly
        // value, 79.5, is the bar left at the end.
        server.addFeed(user, 79.5f, 99f, 57f, Date())
        // Bar 0 is the older feed, whose values 82, 101 and 58 cm are checked next.
        val activity = openDetails(user, 0)

        assertTrue(AppHost.texts(activity).containsAll(listOf("82.0 cm", "101.0 cm", "58.0 cm")))
        // older than a day: no editing
        activity.findViewById<View>(R.id.fitbarMenuButton)!!.performClick()
        assertTrue(AppHost.texts(activity).containsAll(listOf("Remove photo", "Remove measurements")) && !AppHost.texts(activity).contains("Edit"))
        // A second click on the menu button closes the menu again, so removeFromMenu opens it
        // afresh.
        activity.findViewById<View>(R.id.fitbarMenuButton)!!.performClick()

        removeFromMenu(activity, "Remove photo")
        AppHost.await(what = "the photos removed") { AppHost.texts(activity).contains("Photo removed") }
        // Removing photos sends a DELETE to the feed's delete_photos path. The server's record
        // then holds an empty photo list, and the screen stays on details.
        assertTrue(server.requests("DELETE", "feeds/$id/delete_photos/").isNotEmpty())
        assertEquals(emptyList<Any>(), server.feeds(user).first()["photos"])
        assertEquals("feedDetailsFragment", AppHost.destination(activity))

        removeFromMenu(activity, "Remove measurements")
        // the message shows for a while on its own; the screen goes back to progress meanwhile
        AppHost.await(what = "the message") { AppHost.texts(activity).contains("Measurements removed") }
        AppHost.await(what = "progress") { AppHost.destination(activity) == "progressFragment" }
        // Only the newer feed remains on the server.
        assertEquals(listOf(79.5f), server.feeds(user).map { it["belly_circumference"] })
        AppHost.await(what = "the chart") { ProgressTest.bars(activity).first() == 79.5f }
    }

    @Test
    fun removingAFeedTheServerNoLongerHasShowsTheServersError() {
        val user = server.addUser("det2@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val id = server.addFeed(user, 82f, 101f, 58f, Date())
        val activity = openDetails(user, 0)
        // The feed is removed on the server after the screen has loaded, so the app still offers
        // it. The removal then gets the server's error text, which the screen shows while it stays
        // on details.
        server.removeFeed(user, id)

        removeFromMenu(activity, "Remove measurements")
        AppHost.await(what = "the error") { AppHost.texts(activity).contains("Not found.") }
        assertEquals("feedDetailsFragment", AppHost.destination(activity))
    }
}
