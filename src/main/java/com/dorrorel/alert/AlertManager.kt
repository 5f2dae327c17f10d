/*
 * Turns a HydrationAlert or TrainingAlert into AlarmManager alarms through the builders and
 * schedulers in AlarmIntents. Each update first cancels the alarms the alert could own. Only if
 * the alert is enabled does it schedule them again, so a disabled alert ends with its alarms
 * removed. One shared instance is reached through the companion object.
 */
package com.dorrorel.alert

import timber.log.Timber
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.TrainingAlert

class AlertManager private constructor() {

    fun updateHydrationAlert(context: Context, hydrationAlert: HydrationAlert) {
        cancelHydrationAlarms(context, hydrationAlert)
        if (hydrationAlert.isEnabled) {
            scheduleHydrationAlarms(context, hydrationAlert)
        }
    }

    private fun cancelHydrationAlarms(context: Context, hydrationAlert: HydrationAlert) {
        Timber.d("Alert removed")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val endHour = hydrationAlert.endHour
        // All 24 hours are cancelled, not only the current range, because the request code is the
        // hour and an earlier alert may have used any start hour.
        for (startHour in 0..23) {
            val pendingIntent: PendingIntent = buildHydrationIntent(context, startHour, endHour)
            alarmManager.cancel(pendingIntent)
        }
    }

    // Sets an hourly alarm for every hour between the start and end hour, also across midnight.
    private fun scheduleHydrationAlarms(context: Context, hydrationAlert: HydrationAlert) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val hour = hydrationAlert.startHour
        val endHour = hydrationAlert.endHour

        for (startHour in 0..23) {
            val pendingIntent: PendingIntent = buildHydrationIntent(context, startHour, endHour)
            when {
                // The range wraps past midnight when start is later than end. With start 22 and
                // end 6, hours 0 to 6 and 22 to 23 are set and hours 7 to 21 are cancelled.
                hour > endHour -> when {
                    startHour in 0..endHour || startHour in hour..23 -> pendingIntent.setDailyAlarm(startHour, alarmManager)
                    else -> alarmManager.cancel(pendingIntent)
                }
                // Same-day range: start 8 and end 20 set hours 8 to 20. When start equals end,
                // only that one hour is set.
                startHour in hour..endHour -> pendingIntent.setDailyAlarm(startHour, alarmManager)
                else -> alarmManager.cancel(pendingIntent)
            }
        }
    }

    fun updateTrainingAlert(context: Context, trainingAlert: TrainingAlert) {
        cancelTrainingAlarms(context, trainingAlert)
        if (trainingAlert.isEnabled) {
            scheduleTrainingAlarms(context, trainingAlert)
        }
    }

    private fun cancelTrainingAlarms(context: Context, trainingAlert: TrainingAlert) {
        Timber.d("Alert removed")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val days = trainingAlert.days
        if (days.isNotEmpty()) {
            // Destructures only the first component of each day entry. mapDayOfWeek throws
            // IllegalArgumentException for a day outside 1 to 7, and that stops the loop.
            days.forEach { (day) ->
                val pendingIntent: PendingIntent = buildTrainingIntent(context, day.mapDayOfWeek)
                alarmManager.cancel(pendingIntent)
            }
        }
    }

    private fun scheduleTrainingAlarms(context: Context, trainingAlert: TrainingAlert) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val hour = trainingAlert.hour
        val minute = trainingAlert.minutes
        val days = trainingAlert.days
        if (days.isNotEmpty()) {
            days.forEach { (day, active) ->
                val intId: Int = day.mapDayOfWeek
                val pendingIntent: PendingIntent = buildTrainingIntent(context, intId)
                // An inactive day has its alarm cancelled, so a day switched off in an enabled
                // alert also loses its weekly alarm.
                if (active) {
                    pendingIntent.setWeeklyAlarm(hour, minute, intId, alarmManager)
                } else {
                    alarmManager.cancel(pendingIntent)
                }
            }
        }
    }

    companion object {
        val instance = AlertManager()
    }

}
