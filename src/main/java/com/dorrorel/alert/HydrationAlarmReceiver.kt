/*
 * Receives the hourly hydration alarm broadcast and shows a hydration notification for the hour
 * the alarm was scheduled for.
 */
package com.dorrorel.alert

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrorel.R
import com.dorrorel.notification.NotificationHelper

class HydrationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        Timber.i("hydration: onReceive() called with: context :: $context and  intent ::$intent")

        if (context == null || intent == null || intent.action == null)
            return

        // The action match ignores case, and both hour extras must be present. Only start_hour is
        // passed on; end_hour is only logged.
        if (intent.action.equals(context.getString(R.string.hydration_alarm_pending_action), true) &&
                intent.hasExtra("end_hour") && intent.hasExtra("start_hour")) {
            val startTime = intent.extras!!.getInt("start_hour")

            Timber.i("trigger hydration notification called with: start hour :: $startTime and end time :: ${intent.extras!!.getInt("end_hour")} and intent ::$intent")
            NotificationHelper.notifyHydration(context, startTime)

        }
    }
}
