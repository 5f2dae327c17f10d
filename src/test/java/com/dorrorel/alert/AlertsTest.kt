/*
 * Checks that the app rebuilds its hydration and training alarms from the server after
 * BOOT_COMPLETED, and that fired alarms post notifications. signedIn seeds a user with both alerts
 * on the server, signs in, and waits out the dashboard's own restores so their alarms are in place
 * before a test begins. reboot then empties the shadow AlarmManager and sends the broadcast.
 * alarmsOf tells the two kinds apart by the action of each alarm's PendingIntent, and at reduces a
 * trigger time to day, hour and minute. Each test signs in its own e-mail, since the server and
 * its request log last for the whole JVM.
 */
package com.dorrorel.alert

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.dorrorel.R
import com.dorrorel.host.AppHost
import com.dorrorel.host.AppTest
import com.dorrorel.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

// The reminders' alarms: restored from the server after a reboot, and posting their notifications when they fire.
@RunWith(RobolectricTestRunner::class)
class AlertsTest : AppTest() {
    /**
     * The server is created once per JVM by AppHost, and its request log keeps earlier tests'
     * calls, so every count below is taken as a difference from a count made before.
     */
    private val server = AppHost.server

    /** A user who signed in on this device, with a hydration alert from 9 to 11 and training on Tuesdays and Fridays at 17:45. */
    private fun signedIn(email: String, hydration: Boolean = true): Activity {
        // The test below expects the training days 2 and 5 to come back as Calendar.TUESDAY and
        // Calendar.FRIDAY, whose values are 3 and 6.
        server.addUser(email, "secret1") { name = "Ada"; isSubscriber = true; isProfileComplete = true }.let {
            if (hydration) server.setHydrationAlert(it, 9, 11, true)
            server.setTrainingPlan(it, listOf(2, 5), 17, 45, true)
        }
        // This is counted before signing in so that only the two restores made on this dashboard's
        // opening are awaited, not calls from earlier tests.
        val restores = server.requests("GET", "training/my_training/").size
        val activity = AppHost.logInToDashboard(email, "secret1")
        // the dashboard restores the alerts twice on opening: let both answers reach it first
        AppHost.await(what = "the dashboard's restores") { server.requests("GET", "training/my_training/").size >= restores + 2 }
        // The 1.5 s wait gives the work that follows the restores' answers time to finish. The
        // condition ignores the app's state, while await keeps idling the main looper.
        val settled = System.currentTimeMillis() + 1500
        AppHost.await { System.currentTimeMillis() > settled }
        return activity
    }

    /**
     * This is the Robolectric shadow of the AlarmManager, whose scheduledAlarms lists what the app
     * has set and not yet cancelled.
     */
    private fun alarms(context: Context) = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * The action is read from the string resource, so alarms scheduled with any other action are
     * left out.
     */
    private fun alarmsOf(context: Context, action: Int) =
        alarms(context).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.action == context.getString(action) }

    /** A reboot drops every alarm; Android then sends BOOT_COMPLETED. */
    private fun reboot(context: Context, hydration: Boolean = true) {
        // Cancelling through the real AlarmManager removes each alarm from the shadow's list,
        // leaving it empty as after a reboot. Only then does the broadcast ask the app to restore
        // them.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms(context).scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // With hydration false, the first half of the check holds from the start, so the wait ends
        // as soon as the training alarms are back.
        AppHost.await(what = "the restored alarms") {
            alarmsOf(context, R.string.hydration_alarm_pending_action).isNotEmpty() == hydration && alarmsOf(context, R.string.training_alarm_pending_action).isNotEmpty()
        }
    }

    /**
     * The trigger time is read in the default time zone. Index 0 is the day of the week, 1 the
     * hour and 2 the minute.
     */
    private fun at(alarm: ShadowAlarmManager.ScheduledAlarm) = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        .let { listOf(it[Calendar.DAY_OF_WEEK], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }

    @Test
    fun afterARebootTheAlarmsAreRestoredFromTheServer() {
        val activity = signedIn("boot1@example.com")
        val before = server.requests("GET", "training/my_training/").size
        reboot(activity)

        // The alert from 9 to 11 yields one alarm per hour, here 9, 10 and 11, sorted because the
        // shadow's list order is not relied on.
        assertEquals(listOf(9, 10, 11), alarmsOf(activity, R.string.hydration_alarm_pending_action).map { at(it)[1] }.sorted())
        assertEquals(listOf(listOf(Calendar.TUESDAY, 17, 45), listOf(Calendar.FRIDAY, 17, 45)),
            alarmsOf(activity, R.string.training_alarm_pending_action).map { at(it) }.sortedBy { it[0] })
        // Exactly one more fetch of the training plan means the reboot's restore asked the server
        // once.
        assertEquals(before + 1, server.requests("GET", "training/my_training/").size)
    }

    @Test
    fun aFailedRestoreLeavesTheOtherAlarmsRestored() {
        // no hydration alert on the server (404): the training alarms come back all the same
        val activity = signedIn("boot3@example.com", hydration = false)
        // The hydration fetch is counted before the reboot so that the wait below can tell when
        // the restore's own request has been made.
        val before = server.requests("GET", "hydration_alert/my_hydration_alert/").size
        reboot(activity, hydration = false)

        assertEquals(2, alarmsOf(activity, R.string.training_alarm_pending_action).size)
        // reboot returns once the training alarms exist, and the hydration request may not have
        // been answered yet, so the empty check waits for it.
        AppHost.await(what = "the hydration alert asked for") { server.requests("GET", "hydration_alert/my_hydration_alert/").size == before + 1 }
        assertEquals(emptyList<Any>(), alarmsOf(activity, R.string.hydration_alarm_pending_action))
    }

    @Test
    fun firedAlarmsPostTheirNotificationsOnTheirChannelsAndATapOpensTheApp() {
        val activity = signedIn("boot2@example.com")
        reboot(activity)
        val notifications = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Only the first alarm of each kind is fired, so exactly two notifications are expected.
        alarms(activity).fireAlarm(alarmsOf(activity, R.string.hydration_alarm_pending_action).first())
        alarms(activity).fireAlarm(alarmsOf(activity, R.string.training_alarm_pending_action).first())
        AppHost.await(what = "the notifications") { shadowOf(notifications).allNotifications.size == 2 }

        // The notifications are keyed by title, so two with the same title would collapse into one
        // key and fail the set check below.
        val posted = shadowOf(notifications).allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("Time to drink", "Time to train"), posted.keys)
        assertEquals("Drink a glass of water now.", posted["Time to drink"]!!.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(notifications.getNotificationChannel(posted["Time to drink"]!!.channelId))
        assertEquals("Hydration reminders", notifications.getNotificationChannel(posted["Time to drink"]!!.channelId).name)
        assertEquals("Training reminders", notifications.getNotificationChannel(posted["Time to train"]!!.channelId).name)

        // Sending the content intent starts an activity, and the shadow application records it as
        // the next started one.
        posted["Time to train"]!!.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }
}
