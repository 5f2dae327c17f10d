/*
 * Tests the training dashboard end to end. Each test adds a user and server data, signs in by
 * e-mail, and checks lists, dialogs, scheduled alarms and a stored flag. rows reads every
 * RecyclerView item by scrolling to each position and laying the list out, so rows that start off
 * screen are read too. alarms reads the alarm manager's shadow and maps the alarms of one action,
 * keyed by an int extra, to their repeat intervals. Waits with an assertion inside check that
 * something stays absent for a fixed time, failing as soon as it appears.
 */
package com.dorrorel.view.dashboard

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

// The training dashboard, reached from the launcher by signing in by e-mail.
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTest() {
    private val server = AppHost.server

    private fun logIn(email: String, password: String): Activity {
        val activity = AppHost.logIn(email, password)
        return activity
    }

    // the alarms the app scheduled, by the receiver's action: each with its intent's extra and its repeat interval
    private fun alarms(action: Int, extra: String): Map<Int, Long> {
        val context = RuntimeEnvironment.getApplication()
        val manager = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        return manager.scheduledAlarms.map { shadowOf(it.operation).savedIntent to it.intervalMs }
            .filter { (intent, _) -> intent.action == context.getString(action) }
            .associate { (intent, interval) -> intent.getIntExtra(extra, -1) to interval }
    }

    // every row of a list, each scrolled into view as a user would
    private fun <T> rows(activity: Activity, recycler: Int, read: (View) -> T): List<T> {
        val list = activity.findViewById<RecyclerView>(recycler) ?: return emptyList()
        // A missing adapter counts as zero items and gives an empty list. mapNotNull drops any
        // position whose view the layout manager still has not produced.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.scrollToPosition(position)
            // Measuring and laying out at the list's current size applies the scroll at once, so
            // findViewByPosition can return the row.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.layoutManager?.findViewByPosition(position)?.let(read)
        }
    }

    @Test
    fun theDashboardShowsTheNameTheNewsAndTheTrainingAlbumsWithTheirWatchedState() {
        val user = server.addUser("dash1@example.com", "secret1") { name = "Ewa"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoVideo(501, "Old news", 90, createdTime = "2026-12-01T09:00:00+0000")
        server.addVimeoVideo(502, "New news", 150, createdTime = "2026-12-01T12:30:00+0000")
        server.addToVimeoAlbum(6548644, 501, 502)
        // the Vimeo account is the server's: other tests' albums follow these (orders 10 and up)
        server.addVimeoAlbum(7001, "Start;1 video", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_0", "ENABLED_TRUE", "VIDEO_COUNT_1"))
        server.addVimeoAlbum(7002, "Next", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_1", "AVAILABLE_AFTER_0"))
        server.addVimeoAlbum(7003, "Last", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_2", "AVAILABLE_AFTER_1", "VIDEO_COUNT_1"))
        server.addVimeoAlbum(7004, "Hidden", listOf("DASHBOARD_ORDER_3", "ENABLED_TRUE"))
        // the first album's only video is watched: the second album opens; the second's is not: the third stays locked
        server.addVideoStatus(user, 601, albumId = 0, order = 1, isWatched = true)
        server.addVideoStatus(user, 602, albumId = 1, order = 1, isWatched = false)
        val activity = logIn("dash1@example.com", "secret1")

        AppHost.await(what = "the dashboard's lists") {
            // Three or more training rows are enough, because albums added by other tests can
            // follow these.
            AppHost.destination(activity) == "dashboardFragment" &&
                rows(activity, R.id.news_recycler) { it }.size == 2 && rows(activity, R.id.training_recycler) { it }.size >= 3
        }
        AppHost.await(what = "the greeting") { AppHost.texts(activity).contains("Hello, Ewa!") }
        // newest first (12:30 after 9:00 on the same day), each with its duration
        assertEquals(listOf(listOf("2 min", "New news"), listOf("1 min", "Old news")), rows(activity, R.id.news_recycler) { AppHost.visibleTexts(it) })
        assertEquals(listOf(listOf("Start", "1 video"), listOf("Next"), listOf("Last")),
            rows(activity, R.id.training_recycler) { AppHost.visibleTexts(it) }.take(3))
        // locked albums are grey
        val grey = rows(activity, R.id.training_recycler) { it.findViewById<ImageView>(R.id.image)!!.colorFilter != null }
        // A row counts as locked when its image has a colour filter; only the third album's row
        // should have one.
        assertEquals(listOf(false, false, true), grey.take(3))
        assertTrue(server.requests("GET", "/me/albums/6548644/videos").isNotEmpty())
        // The app's requests to the server must carry a Bearer token once the user is signed in.
        assertTrue(server.requests("GET", "videostatus/").last().authorization!!.startsWith("Bearer "))
        // the bottom bar's second item opens the chat
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.findViewById<View>(R.id.shoutboxFragment)!!.performClick()
        AppHost.await(what = "the chat") { AppHost.destination(activity) == "shoutboxFragment" }
    }

    @Test
    fun theWebPopupShowsUntilDoNotShowAgainIsChosen() {
        server.addUser("dash2@example.com", "secret2") { name = "Iza"; isSubscriber = true; isProfileComplete = true }
        val activity = logIn("dash2@example.com", "secret2")
        AppHost.await(what = "the web popup") { AppHost.dialogTexts().contains("Visit our website") }
        AppHost.click(activity, "Do not show again")
        AppHost.await(what = "the popup closed") { !AppHost.dialogTexts().contains("Visit our website") }

        // the next start, still signed in, lands on the dashboard without the popup
        val next = AppHost.launch().get()
        AppHost.await(what = "the dashboard again") {
            AppHost.destination(next) == "dashboardFragment" && AppHost.texts(next).contains("Hello, Iza!")
        }
        // The wait polls until 1.5 s of wall-clock time have passed; the assertion inside fails
        // the test the moment the popup shows.
        val end = System.currentTimeMillis() + 1_500
        AppHost.await(what = "a while without the popup") {
            assertFalse(AppHost.dialogTexts().contains("Visit our website"))
            System.currentTimeMillis() > end
        }
    }

    @Test
    fun aWebOnlyAlbumTellsItIsOnTheWebsiteAndALockedOneStaysShut() {
        server.addUser("dash3@example.com", "secret3") { name = "Ola"; isSubscriber = true; isProfileComplete = true }
        server.addVimeoAlbum(7101, "Web", listOf("ONLY_WEB", "DASHBOARD_ORDER_10"))
        server.addVimeoAlbum(7102, "Locked", listOf("DASHBOARD_SHOWCASE", "DASHBOARD_ORDER_11"))
        val activity = logIn("dash3@example.com", "secret3")
        AppHost.await(what = "the web popup") { AppHost.dialogTexts().contains("Visit our website") }
        AppHost.click(activity, "Close")
        AppHost.await(what = "the albums") { rows(activity, R.id.training_recycler) { it }.size >= 2 }

        // rows calls the lambda on each row, so here it clicks the row whose only visible text is
        // "Locked"; the returned list is ignored.
        rows(activity, R.id.training_recycler) { row -> if (AppHost.visibleTexts(row) == listOf("Locked")) row.performClick() }
        AppHost.await { true }
        assertEquals("dashboardFragment", AppHost.destination(activity))
        // Clicking the locked album neither navigates nor opens the unavailable notice.
        assertFalse(AppHost.dialogTexts().contains("Album unavailable"))

        rows(activity, R.id.training_recycler) { row -> if (AppHost.visibleTexts(row) == listOf("Web")) row.performClick() }
        AppHost.await(what = "the album's notice") { AppHost.dialogTexts().contains("Album unavailable") }
        // The album notice has no "Do not show again" button, which tells it apart from the
        // website popup.
        assertFalse(AppHost.dialogTexts().contains("Do not show again"))
        assertEquals("dashboardFragment", AppHost.destination(activity))
    }

    @Test
    fun openingTheDashboardRestoresTheAlertsFromTheServerAndStoresTheWelcomeVideoFlag() {
        val user = server.addUser("dash4@example.com", "secret4") { name = "Ala"; isSubscriber = true; isProfileComplete = true }
        // Plan days 1 and 3 are expected back as alarms keyed by Calendar.MONDAY and
        // Calendar.WEDNESDAY, each repeating every seven days.
        server.setTrainingPlan(user, days = listOf(1, 3), hour = 18, minute = 30)
        server.setHydrationAlert(user, startHour = 8, endHour = 20)
        val activity = logIn("dash4@example.com", "secret4")

        AppHost.await(what = "the alarms") {
            // 13 hydration alarms means one per hour from 8 to 20 inclusive: 20 - 8 + 1 = 13.
            alarms(R.string.training_alarm_pending_action, "id").size == 2 && alarms(R.string.hydration_alarm_pending_action, "start_hour").size == 13
        }
        assertEquals("dashboardFragment", AppHost.destination(activity))
        // weekly on Monday and Wednesday, hourly reminders from 8 to 20 once a day
        assertEquals(mapOf(Calendar.MONDAY to AlarmManager.INTERVAL_DAY * 7, Calendar.WEDNESDAY to AlarmManager.INTERVAL_DAY * 7),
            alarms(R.string.training_alarm_pending_action, "id"))
        // associateWith maps each hour from 8 to 20 to a daily interval, the exact map alarms must
        // return.
        assertEquals((8..20).associateWith { AlarmManager.INTERVAL_DAY }, alarms(R.string.hydration_alarm_pending_action, "start_hour"))
        assertTrue(server.requests("GET", "training/my_training/").last().authorization!!.startsWith("Bearer "))
        assertTrue(server.requests("GET", "hydration_alert/my_hydration_alert/").isNotEmpty())
        // The flag is read with false as default, so the test passes only if the app stored true
        // under that key.
        assertTrue(activity.getSharedPreferences("fa", Context.MODE_PRIVATE).getBoolean("WVSK", false))
    }

    @Test
    fun aDisabledTrainingAlertAndNoHydrationAlertOnTheServerScheduleNothing() {
        val user = server.addUser("dash5@example.com", "secret5") { name = "Eda"; isSubscriber = true; isProfileComplete = true }
        // The training plan exists but is disabled, and no hydration alert is set, so the server
        // has nothing to schedule.
        server.setTrainingPlan(user, days = listOf(2), hour = 7, minute = 0, enabled = false)
        // Request counts are taken before sign-in because the server is shared. The wait then
        // needs at least one new request for each alert.
        val (trainings, hydrations) = server.requests("GET", "training/my_training/").size to server.requests("GET", "hydration_alert/my_hydration_alert/").size
        val activity = logIn("dash5@example.com", "secret5")

        AppHost.await(what = "both alerts asked for") {
            server.requests("GET", "training/my_training/").size > trainings && server.requests("GET", "hydration_alert/my_hydration_alert/").size > hydrations
        }
        val end = System.currentTimeMillis() + 1_500
        AppHost.await(what = "a while without alarms") {
            assertEquals(emptyMap<Int, Long>(), alarms(R.string.training_alarm_pending_action, "id"))
            assertEquals(emptyMap<Int, Long>(), alarms(R.string.hydration_alarm_pending_action, "start_hour"))
            System.currentTimeMillis() > end
        }
        // No alarm was scheduled during the 1.5 s window, and the user is still on the dashboard.
        assertEquals("dashboardFragment", AppHost.destination(activity))
    }
}
