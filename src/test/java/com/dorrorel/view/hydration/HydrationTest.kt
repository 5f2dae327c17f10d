package com.dorrorel.view.hydration

import android.app.Activity
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import com.dorrorel.R
import com.dorrorel.alert.BootReceiver
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.stub.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

// Hydration hours, from the launcher: a subscriber logs in and opens the bottom bar's "Hydration".
@RunWith(RobolectricTestRunner::class)
class HydrationTest : AppTest() {
    private val server = AppHost.server

    /**
     * The stored hook runs on the new user before sign-in, so a test can give the user an alert
     * for the dashboard to restore. restores is read first, so the waits below count only GETs
     * made after this point.
     */
    private fun openHydration(email: String, stored: (StandInServer.User) -> Unit = {}): Activity {
        stored(server.addUser(email, "secret1") { name = "Ola"; isSubscriber = true; isProfileComplete = true })
        val restores = server.requests("GET", "hydration_alert/my_hydration_alert/").size
        val activity = AppHost.logInToDashboard(email, "secret1")
        // the dashboard restores the stored alert twice on opening: let both answers reach it first
        AppHost.await(what = "the dashboard's restores") { server.requests("GET", "hydration_alert/my_hydration_alert/").size >= restores + 2 }
        // A further second of wall-clock time is waited out through AppHost.await before the
        // dashboard is used.
        val settled = System.currentTimeMillis() + 1000
        AppHost.await { System.currentTimeMillis() > settled }
        // A Close button is clicked when one shows; with none, ?. skips the click.
        AppHost.viewWithText(activity, "Close")?.performClick()
        AppHost.tap(activity, "Hydration")
        AppHost.await(what = "the hydration hours") { AppHost.destination(activity) == "hydrationHoursFragment" }
        // Opening the screen asks for the stored alert a third time since sign-in. Waiting for
        // that request means the stored hours are in before a test picks or reads them.
        AppHost.await(what = "the stored alert asked for") { server.requests("GET", "hydration_alert/my_hydration_alert/").size >= restores + 3 }
        return activity
    }

    /**
     * Clicks the field and takes the newest dialog as a TimePickerDialog; the cast fails if
     * another dialog is newer. It then sets hour:00 and presses the positive button.
     */
    private fun pickHour(activity: Activity, field: Int, hour: Int) {
        activity.findViewById<View>(field)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }


    /**
     * Only alarms whose PendingIntent holds the app's hydration action count. Each trigger time
     * becomes its hour of day in the default time zone. The list is sorted, so the order in which
     * the alarms were scheduled does not matter.
     */
    private fun hydrationAlarmHours(activity: Activity): List<Int> =
        shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.action == activity.getString(R.string.hydration_alarm_pending_action) }
            .map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) }.sorted()

    private fun bootReceiverState(activity: Activity) =
        activity.packageManager.getComponentEnabledSetting(ComponentName(activity, BootReceiver::class.java))

    @Test
    fun hoursPickedAndSavedAreSentToTheServerAndScheduleHourlyAlarms() {
        val activity = openHydration("water1@example.com")
        // Counted before saving, so the check below asks for exactly one new POST.
        val posted = server.requests("POST", "hydration_alert/").size
        pickHour(activity, R.id.hydrationStartTime, 8)
        pickHour(activity, R.id.hydrationEndTime, 20)
        // Turns notifications on, which the stored alert later shows as notification_enabled true.
        AppHost.click(activity, "Notifications")
        assertTrue(AppHost.texts(activity).containsAll(listOf("08:00", "20:00", "Reminders from 8:00 to 20:00")))
        AppHost.click(activity, "Save")

        AppHost.await(what = "the screen closed") { AppHost.destination(activity) == "dashboardFragment" }
        assertEquals(posted + 1, server.requests("POST", "hydration_alert/").size)
        val stored = server.hydrationAlert(server.user("water1@example.com")!!)!!
        assertEquals(listOf(8, 20, true), listOf(stored["start_hour"], stored["end_hour"], stored["notification_enabled"]))
        // one daily alarm for each hour from 8 to 20, and the boot receiver restores them after a reboot
        assertEquals((8..20).toList(), hydrationAlarmHours(activity))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState(activity))
    }

    @Test
    fun theStoredAlertIsShownAndTurningItOffUpdatesItAndCancelsTheAlarms() {
        var id = 0
        // The stored alert has an end hour below its start hour. The id returned is the one the
        // PATCH path must carry.
        val activity = openHydration("water2@example.com") { id = server.setHydrationAlert(it, 22, 6, true) }
        AppHost.await(what = "the stored hours") { AppHost.texts(activity).containsAll(listOf("22:00", "06:00")) }
        val check = activity.findViewById<CheckBox>(R.id.hydrationAlertCheck)!!
        assertTrue(check.isChecked)
        // Unticking the alert and saving PATCHes the existing alert instead of POSTing a new one.
        check.performClick()
        AppHost.click(activity, "Save")

        AppHost.await(what = "the screen closed") { AppHost.destination(activity) == "dashboardFragment" }
        assertEquals(1, server.requests("PATCH", "hydration_alert/$id/").size)
        assertEquals(false, server.hydrationAlert(server.user("water2@example.com")!!)!!["notification_enabled"])
        // With the alert off, no hydration alarm is left scheduled and the boot receiver is
        // disabled.
        assertEquals(emptyList<Int>(), hydrationAlarmHours(activity))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState(activity))
    }

    @Test
    fun equalHoursAreNotSavedAndAServerErrorIsShown() {
        var id = 0
        val activity = openHydration("water3@example.com") { id = server.setHydrationAlert(it, 9, 17, true) }
        AppHost.await(what = "the stored hours") { AppHost.texts(activity).containsAll(listOf("09:00", "17:00")) }

        // An end of 9 equals the stored start of 9, so the screen refuses to save and sends no
        // PATCH.
        pickHour(activity, R.id.hydrationEndTime, 9)
        AppHost.click(activity, "Save")
        AppHost.await(what = "the hours message") { AppHost.texts(activity).contains("The start and end hours must differ.") }
        assertTrue(server.requests("PATCH", "hydration_alert/$id/").isEmpty())

        // the alert was removed meanwhile (from another device): the server refuses the update
        server.removeHydrationAlert(server.user("water3@example.com")!!)
        // A start of 12 against an end of 9 differs, so this time the PATCH is sent and the
        // server's error text is shown.
        pickHour(activity, R.id.hydrationStartTime, 12)
        AppHost.click(activity, "Save")
        AppHost.await(what = "the server's message") { AppHost.texts(activity).contains("Not found.") }
        // Exactly one PATCH was sent, because the refused first save sent none.
        assertEquals(1, server.requests("PATCH", "hydration_alert/$id/").size)
    }
}
