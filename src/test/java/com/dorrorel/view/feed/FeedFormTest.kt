/*
 * Walks the measurement pager in three modes: a new feed from progress, the first-run flow with
 * the name for an unsynced user, and editing a feed from its details. The helpers read the pager's
 * page index and whether the "Complete your measurements" warning shows. enter types into one
 * field and presses Next, so a valid entry advances the page by one. Each test ends by checking
 * the requests the pager sent, the feeds stored on the server and where the app went.
 */
package com.dorrorel.view.feed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.feeddetails.FeedDetailsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

// Adding and editing measurements in the feed pager, from the launcher: from progress's add action, from the
// login's route for an unsynced user with no name, and from a feed's details.
@RunWith(RobolectricTestRunner::class)
class FeedFormTest : AppTest() {
    private val server = AppHost.server

    // the framework's clock (DateUtils.isToday) reads Robolectric's, which starts elsewhere: today is today here
    @Before fun today() { SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) }

    /**
     * This is the ViewPager's zero-based page index.
     */
    private fun page(activity: Activity) = activity.findViewById<ViewPager>(R.id.feedPager)!!.currentItem
    private fun warning(activity: Activity) = AppHost.texts(activity).any { it.startsWith("Complete your measurements") }

    /** Types [value] on the page's field and goes on. */
    private fun enter(activity: Activity, field: String, value: String) {
        AppHost.type(activity, field, value)
        AppHost.click(activity, "Next")
        // The condition is already true, so the wait ends at its first check.
        AppHost.await { true }
    }

    @Test
    fun aNewFeedFromProgressIsSentToTheServerAndShownInTheChart() {
        val user = server.addUser("form1@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        val activity = AppHost.logInToDashboard(user.email, "secret")
        activity.findViewById<View>(R.id.progressFragment)!!.performClick()
        AppHost.await(what = "progress") { AppHost.destination(activity) == "progressFragment" }
        activity.findViewById<View>(R.id.plus_action)!!.performClick()
        AppHost.await(what = "the pager") { AppHost.destination(activity) == "feedViewPager" }

        // NEW: belly, hips, thigh, then the choice of photos
        enter(activity, "fieldCircumference", "84")
        enter(activity, "fieldHipCircumference", "102")
        enter(activity, "thighCircumferenceEditText", "57")
        // Three entries starting from page 0 leave the pager on page 3, the photos page.
        assertEquals(3, page(activity))
        AppHost.click(activity, "Skip photos")

        AppHost.await(what = "progress again") { AppHost.destination(activity) == "progressFragment" }
        val sent = server.requests("POST", "feeds/").last().fields
        // The POST sends each circumference as a decimal string, so 84 becomes "84.0".
        assertEquals(listOf("84.0", "102.0", "57.0"), listOf(sent["belly_circumference"], sent["hip_circumference"], sent["thigh_circumference"]))
        // The server keeps the value as a Float, so it is converted before the comparison.
        assertEquals(84.0, (server.feeds(user).single()["belly_circumference"] as Float).toDouble(), 0.0)
        AppHost.await(what = "the new bar and the snackbar") {
            // The chart's first bar carries the new value, 84.
            activity.findViewById<com.github.mikephil.charting.charts.BarChart>(R.id.barChart)!!.data?.dataSet?.values?.firstOrNull()?.y == 84f &&
                AppHost.texts(activity).contains("Measurements added")
        }
        // one feed a day: the add action is gone
        assertTrue(!activity.findViewById<View>(R.id.plus_action)!!.isShown)
    }

    @Test
    fun anUnsyncedUserWithNoNameGivesTheNameAndFirstMeasurementsWhichBlockUntilValid() {
        val user = server.addUser("form2@example.com", "secret") { isSubscriber = true; isSynced = false }
        val activity = AppHost.logIn(user.email, "secret")
        AppHost.await(what = "the pager") { AppHost.destination(activity) == "feedViewPager" }

        // FIRST: the name, the introduction video, belly, hips, thigh; an empty name blocks
        AppHost.click(activity, "Next")
        // Next with an empty name keeps the pager on page 0 and shows the warning; the tap on the
        // warning below hides it.
        assertEquals(0, page(activity))
        assertTrue(warning(activity))
        activity.findViewById<View>(R.id.feedWarning)!!.performClick()
        enter(activity, "profileNameEditText", "Zoja")
        AppHost.click(activity, "Next")
        // Entering the name moved to page 1, the video, and this Next reaches page 2, the belly.
        assertEquals(2, page(activity))
        // a circumference of 20 or less blocks the page, however often Next is pressed
        enter(activity, "fieldCircumference", "20")
        AppHost.click(activity, "Next")
        // After the 20 was entered, a second Next still leaves the pager on page 2.
        assertEquals(2, page(activity))
        assertTrue(warning(activity))
        activity.findViewById<View>(R.id.feedWarning)!!.performClick()
        assertTrue(!warning(activity))
        // A value of 21 passes and moves on, and the hips and thigh entries then reach the photos
        // page.
        enter(activity, "fieldCircumference", "21")
        enter(activity, "fieldHipCircumference", "95")
        enter(activity, "thighCircumferenceEditText", "55")
        AppHost.click(activity, "Skip photos")

        AppHost.await(what = "the training pager") { AppHost.destination(activity) == "trainingPagerFragment" }
        // The name reaches the server through a PATCH of the user, which the next line checks.
        AppHost.await(what = "the name on the server") { user.name == "Zoja" }
        assertEquals("Zoja", server.requests("PATCH", "auth/users/${user.id}/").last().fields["name"])
        assertEquals(21.0, (server.feeds(user).single()["belly_circumference"] as Float).toDouble(), 0.0)
    }

    @Test
    fun theSplashSendsAnUnsyncedUserWithNoNameBackToThePagerOnTheNextStart() {
        val user = server.addUser("form4@example.com", "secret") { isSubscriber = true; isSynced = false }
        val first = AppHost.logIn(user.email, "secret")
        AppHost.await(what = "the pager") { AppHost.destination(first) == "feedViewPager" }
        // Finishing the first activity lets the next launch start again from the splash.
        first.finish()

        // the app started again, still signed in
        val activity = AppHost.launch().get()
        // The new activity goes straight to the pager, which shows its name page.
        AppHost.await(what = "the pager from the splash") { AppHost.destination(activity) == "feedViewPager" }
        assertTrue(AppHost.texts(activity).contains("Your name"))
    }

    @Test
    fun editingTodaysFeedFromItsDetailsUpdatesItOnTheServer() {
        val user = server.addUser("form3@example.com", "secret") { name = "Ula"; isSubscriber = true; isProfileComplete = true }
        // addFeed returns the feed's id, used for the PATCH path below.
        val id = server.addFeed(user, 82f, 101f, 58f, Date())
        val activity = FeedDetailsTest.openDetails(user, 0)
        activity.findViewById<View>(R.id.fitbarMenuButton)!!.performClick()
        AppHost.click(activity, "Edit")
        AppHost.await(what = "the pager") { AppHost.destination(activity) == "feedViewPager" }

        // EDIT: the pages hold the feed's values
        assertTrue(AppHost.texts(activity).contains("82."))
        enter(activity, "fieldCircumference", "80")
        // Hips and thigh keep their values, and two presses of Next pass them on to the photos
        // page.
        AppHost.click(activity, "Next")
        AppHost.click(activity, "Next")
        AppHost.click(activity, "Skip photos")

        AppHost.await(what = "the details again") { AppHost.destination(activity) == "feedDetailsFragment" && AppHost.texts(activity).contains("80.0 cm") }
        // Here the value comes as a number rather than a string as in the POST, so it is read
        // through Number.
        assertEquals(80.0, (server.requests("PATCH", "feeds/$id/").last().fields["belly_circumference"] as Number).toDouble(), 0.0)
        assertEquals(80f, server.feeds(user).single()["belly_circumference"])
    }
}
