/*
 * Tests the training plan overview reached from the drawer. openPlan registers a subscriber with a
 * complete profile, lets the caller store a plan for that user on the server, logs in to the
 * dashboard and picks the plan entry in the navigation menu. checkedDays reads which of seven
 * numbered checkboxes are ticked. Each test compares that with the server's stored plan after
 * editing it through the training pages.
 */
package com.dorrorel.view.trening

import android.app.Activity
import android.widget.CheckBox
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The training plan overview, from the launcher: a subscriber logs in and opens the drawer's "Training plan".
@RunWith(RobolectricTestRunner::class)
class TrainingPlanTest : AppTest() {
    private val server = AppHost.server

    /**
     * stored runs on the new user before login, so a plan set there is what the overview loads.
     */
    private fun openPlan(email: String, stored: (StandInServer.User) -> Unit = {}): Activity {
        stored(server.addUser(email, "secret1") { name = "Ewa"; isSubscriber = true; isProfileComplete = true })
        val activity = AppHost.logInToDashboard(email, "secret1")
        // Clicks Close only when a view with that text exists, since viewWithText may give null.
        AppHost.viewWithText(activity, "Close")?.performClick()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.trainingReminderFragment, 0)
        AppHost.await(what = "the plan overview") { AppHost.destination(activity) == "trainingReminderFragment" }
        return activity
    }


    /**
     * Looks each checkbox up by name, prefix plus 1 to 7, and keeps the numbers of the ticked
     * ones; ticked planDay1, planDay3 and planDay5 give [1, 3, 5].
     */
    private fun checkedDays(activity: Activity, prefix: String) = (1..7).filter {
        activity.findViewById<CheckBox>(activity.resources.getIdentifier("$prefix$it", "id", activity.packageName))!!.isChecked
    }

    @Test
    fun thePlanShowsItsDaysAndReminderAndEditingUpdatesItOnTheServer() {
        var id = 0
        // Days 1, 3 and 5 at 7:15 with reminders on; the plan's id is kept for the PATCH path
        // checked below.
        val activity = openPlan("overview1@example.com") { id = server.setTrainingPlan(it, listOf(1, 3, 5), 7, 15, true) }
        AppHost.await(what = "the plan") { AppHost.texts(activity).contains("Training reminders: on") }
        assertEquals(listOf(1, 3, 5), checkedDays(activity, "planDay"))
        AppHost.click(activity, "Edit plan")

        AppHost.await(what = "the training days") { AppHost.destination(activity) == "trainingPagerFragment" && AppHost.texts(activity).contains("3 / 5 training days") }
        assertEquals(listOf(1, 3, 5), checkedDays(activity, "trainingDay"))
        // Adding days 2 and 4 makes five days, which the overview then shows as 1 to 5.
        activity.findViewById<CheckBox>(R.id.trainingDay2)!!.performClick()
        activity.findViewById<CheckBox>(R.id.trainingDay4)!!.performClick()
        AppHost.click(activity, "Next")
        // The reminder page shows the stored hour 7 and minute 15 as 07:15.
        assertTrue(AppHost.texts(activity).contains("07:15"))
        activity.findViewById<android.view.View>(R.id.reminderSave)!!.performClick()

        AppHost.await(what = "the plan again") { AppHost.destination(activity) == "trainingReminderFragment" && checkedDays(activity, "planDay") == listOf(1, 2, 3, 4, 5) }
        // One update to the existing plan, not a new plan.
        assertEquals(1, server.requests("PATCH", "training/$id/").size)
        assertEquals(listOf(1, 2, 3, 4, 5), server.trainingPlan(server.user("overview1@example.com")!!)!!["days"])
    }

    @Test
    fun withoutAPlanNothingIsSetAndEditingCreatesIt() {
        val activity = openPlan("overview2@example.com")
        AppHost.await(what = "the plan asked for") { server.requests("GET", "training/my_training/").isNotEmpty() && AppHost.texts(activity).contains("Edit plan") }
        // the server has none (404): no day is set and no error is shown
        assertEquals(emptyList<Int>(), checkedDays(activity, "planDay"))
        assertFalse(AppHost.texts(activity).contains("Not found."))
        AppHost.click(activity, "Edit plan")

        AppHost.await(what = "the training days") { AppHost.destination(activity) == "trainingPagerFragment" && AppHost.texts(activity).contains("0 / 5 training days") }
        // Five days: 1, 2, 3, 5 and 7.
        listOf(R.id.trainingDay1, R.id.trainingDay2, R.id.trainingDay3, R.id.trainingDay5, R.id.trainingDay7).forEach { activity.findViewById<CheckBox>(it)!!.performClick() }
        AppHost.click(activity, "Next")
        activity.findViewById<android.view.View>(R.id.reminderSave)!!.performClick()

        // Reminders were never switched on, so the saved plan shows them off.
        AppHost.await(what = "the plan again") { AppHost.destination(activity) == "trainingReminderFragment" && AppHost.texts(activity).contains("Training reminders: off") }
        assertEquals(listOf(1, 2, 3, 5, 7), checkedDays(activity, "planDay"))
        assertEquals(listOf(1, 2, 3, 5, 7), server.trainingPlan(server.user("overview2@example.com")!!)!!["days"])
    }
}
