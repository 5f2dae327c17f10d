/*
 * Builds the broadcast PendingIntents for hydration and training alarms and schedules them on
 * AlarmManager as daily or weekly repeating alarms. The builders choose each intent's request
 * code. That code lets AlertManager later rebuild an equal PendingIntent and cancel it. The
 * schedulers compute the first trigger time in an en-GB calendar and move it forward when it has
 * already passed.
 */
package com.dorrorel.alert

import timber.log.Timber
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.dorrorel.R
import java.util.Calendar
import java.util.Locale

/**
 * The request code is startHour, so each hour of the day gets its own PendingIntent. Extras play
 * no part in PendingIntent matching, so a cancel with any endHour still finds that hour's alarm.
 * FLAG_UPDATE_CURRENT overwrites the extras.
 */
internal fun buildHydrationIntent(context: Context, startHour: Int, endHour: Int): PendingIntent {
    val intent = Intent(context.applicationContext, HydrationAlarmReceiver::class.java)
    intent.action = context.getString(R.string.hydration_alarm_pending_action)
    intent.putExtra("start_hour", startHour)
    intent.putExtra("end_hour", endHour)
    return PendingIntent.getBroadcast(context, startHour, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

/**
 * The request code is the id, so each distinct id gets its own alarm. AlertManager passes a
 * Calendar day number here.
 */
internal fun buildTrainingIntent(context: Context, id: Int): PendingIntent {
    val intent = Intent(context.applicationContext, TrainingAlarmReceiver::class.java)
    intent.action = context.getString(R.string.training_alarm_pending_action)
    intent.putExtra("id", id)
    return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

// Maps the app's day number (1 = Monday ... 7 = Sunday) to a Calendar day of week.
internal val Int.mapDayOfWeek: Int
    get() = when (this) {
        1 -> Calendar.MONDAY
        2 -> Calendar.TUESDAY
        3 -> Calendar.WEDNESDAY
        4 -> Calendar.THURSDAY
        5 -> Calendar.FRIDAY
        6 -> Calendar.SATURDAY
        7 -> Calendar.SUNDAY
        else -> throw IllegalArgumentException("day Set is out off bounds")
    }

internal fun PendingIntent.setDailyAlarm(hourOfDay: Int, alarmManager: AlarmManager) {
    val datetimeToAlarm = Calendar.getInstance(Locale("en", "GB"))
    datetimeToAlarm[Calendar.HOUR_OF_DAY] = hourOfDay
    datetimeToAlarm[Calendar.MINUTE] = 0
    datetimeToAlarm[Calendar.SECOND] = 0
    datetimeToAlarm[Calendar.MILLISECOND] = 0

    // Example: at 14:30 with hourOfDay 9, today's 09:00 has already passed, so the first alarm is
    // tomorrow at 09:00 and then every day.
    if (datetimeToAlarm.before(Calendar.getInstance(Locale("en", "GB")))) {
        datetimeToAlarm.add(Calendar.DAY_OF_MONTH, 1)
    }

    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, datetimeToAlarm.timeInMillis, AlarmManager.INTERVAL_DAY, this)
    Timber.d("Alert hydration set for : day:: ${datetimeToAlarm[Calendar.DAY_OF_MONTH]} : month :: ${datetimeToAlarm[Calendar.MONTH] + 1} : time :: ${datetimeToAlarm[Calendar.HOUR_OF_DAY]} : min :: ${datetimeToAlarm[Calendar.MINUTE]})")
}

internal fun PendingIntent.setWeeklyAlarm(hour: Int, minute: Int, dayOfWeek: Int, alarmManager: AlarmManager) {
    val datetimeToAlarm = Calendar.getInstance(Locale("en", "GB"))
    datetimeToAlarm[Calendar.HOUR_OF_DAY] = hour
    datetimeToAlarm[Calendar.MINUTE] = minute
    datetimeToAlarm[Calendar.SECOND] = 0
    datetimeToAlarm[Calendar.MILLISECOND] = 0
    // The en-GB locale starts the week on Monday, so this picks that day inside the current
    // Monday-to-Sunday week. On a Wednesday, asking for Monday gives a past date, which the check
    // below moves on by one week.
    datetimeToAlarm[Calendar.DAY_OF_WEEK] = dayOfWeek

    if (datetimeToAlarm.before(Calendar.getInstance(Locale("en", "GB")))) {
        datetimeToAlarm.add(Calendar.WEEK_OF_YEAR, 1)
    }

    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, datetimeToAlarm.timeInMillis, AlarmManager.INTERVAL_DAY * 7, this)
    Timber.d("Alert training set for : day:: ${datetimeToAlarm[Calendar.DAY_OF_WEEK]} : week of year :: ${datetimeToAlarm[Calendar.WEEK_OF_YEAR]} : time :: ${datetimeToAlarm[Calendar.HOUR_OF_DAY]} : min :: ${datetimeToAlarm[Calendar.MINUTE]})")
}
