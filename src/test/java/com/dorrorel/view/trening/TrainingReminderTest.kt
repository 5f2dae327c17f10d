/*
 * Tests the training setup pages that a subscriber without a complete profile reaches after login:
 * picking days, a reminder time and notifications, then saving. openSetup creates such a user and
 * waits for the setup pager. trainingAlarms reads the weekly alarms the app scheduled, so a test
 * can check them against the plan the server stored. One test also covers a save the server
 * refuses, and another a relaunch that routes through the splash screen.
 */
package com.dorrorel.view.trening

import android.app.Activity
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

// The training reminder setup: the login's route for a subscriber whose profile is synced and named but not complete.
@RunWith(RobolectricTestRunner::class)
class TrainingReminderTest : AppTest() {
    private val server = AppHost.server

    private fun openSetup(email: String): Activity {
        // Without isProfileComplete the login is expected to open the setup pager rather than the
        // dashboard.
        server.addUser(email, "secret1") { name = "Kasia"; isSubscriber = true }
        val activity = AppHost.logIn(email, "secret1")
        AppHost.await(what = "the training reminder setup") { AppHost.destination(activity) == "trainingPagerFragment" }
        return activity
    }


    private fun view(activity: Activity, id: Int) = activity.findViewById<View>(id)!!

    /** The weekly training alarms: (Calendar day of week, hour, minute) of each. */
    private fun trainingAlarms(activity: Activity) =
        shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.action == activity.getString(R.string.training_alarm_pending_action) }
            .onEach { assertEquals(AlarmManager.INTERVAL_DAY * 7, it.interval) }
            .map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.let { c ->
                Triple(c[Calendar.DAY_OF_WEEK], c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE]) } }
            .sortedBy { it.first }

    @Test
    fun daysTimeAndNotificationsAreSavedOnTheServerAndScheduleWeeklyAlarms() {
        val activity = openSetup("plan1@example.com")
        assertTrue(AppHost.texts(activity).contains("0 / 5 training days"))
        // Four days: below the five the next button needs.
        listOf(R.id.trainingDay1, R.id.trainingDay2, R.id.trainingDay3, R.id.trainingDay4).forEach { view(activity, it).performClick() }
        // fewer than five days: no next step yet
        assertFalse(view(activity, R.id.trainingDaysNext).isEnabled)
        // Day 6 makes five.
        view(activity, R.id.trainingDay6).performClick()
        assertTrue(AppHost.texts(activity).contains("5 / 5 training days"))
        AppHost.click(activity, "Next")

        view(activity, R.id.reminderTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            // Sets 18:30 in the picker and confirms with its positive button.
            updateTime(18, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppHost.await(what = "the time chosen") { AppHost.texts(activity).contains("18:30") }
        // One click turns notifications on, stored as notification_enabled true.
        view(activity, R.id.reminderNotifications).performClick()
        view(activity, R.id.reminderSave).performClick()

        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        val plan = server.trainingPlan(server.user("plan1@example.com")!!)!!
        assertEquals(listOf(listOf(1, 2, 3, 4, 6), 18, 30, true), listOf(plan["days"], plan["hour"], plan["minute"], plan["notification_enabled"]))
        // Plan days 1, 2, 3, 4 and 6 map to Monday through Thursday and Saturday, so day 1 is
        // Monday; each alarm fires at 18:30.
        assertEquals(listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.SATURDAY).map { Triple(it, 18, 30) }
            .sortedBy { it.first }, trainingAlarms(activity))
    }

    @Test
    fun aServerErrorIsShownAndTheRouteGoesOn() {
        val activity = openSetup("plan2@example.com")
        // a plan saved meanwhile (from another device): the server refuses a second one
        server.setTrainingPlan(server.user("plan2@example.com")!!, listOf(1, 3, 5), 7, 0, false)
        assertTrue(AppHost.texts(activity).contains("0 / 5 training days"))
        (1..5).forEach { view(activity, resources(activity, "trainingDay$it")).performClick() }
        AppHost.click(activity, "Next")
        view(activity, R.id.reminderSave).performClick()

        AppHost.await(what = "the server's message") { AppHost.texts(activity).contains("The training plan already exists.") }
        // After the error the route still reaches the dashboard, and no training alarm is
        // scheduled.
        AppHost.await(what = "the dashboard") { AppHost.destination(activity) == "dashboardFragment" }
        assertEquals(emptyList<Triple<Int, Int, Int>>(), trainingAlarms(activity))
    }

    @Test
    fun aSignedInUserWithoutAPlanGoesFromTheSplashToTheSetup() {
        // signed in on this device earlier, the setup left unfinished; the app is opened again
        openSetup("plan3@example.com")
        // A fresh launch, with the user still signed in and still without a plan.
        val activity = AppHost.launch().get()
        assertEquals("splashFragment", AppHost.destination(activity))
        AppHost.await(what = "the training reminder setup") { AppHost.destination(activity) == "trainingPagerFragment" }
        assertTrue(AppHost.texts(activity).contains("0 / 5 training days"))
    }

    /**
     * getIdentifier returns 0 when no id has that name.
     */
    private fun resources(activity: Activity, idName: String) = activity.resources.getIdentifier(idName, "id", activity.packageName)
}
