/*
 * Receives the weekly training alarm broadcast. When the action and id extra match what
 * buildTrainingIntent sets, it shows a training notification for that id.
 */
package com.dorrorel.alert

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrorel.R
import com.dorrorel.notification.NotificationHelper

class TrainingAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        Timber.i("training: onReceive() called with: context :: $context and  intent ::$intent")

        if (context == null || intent == null || intent.action == null)
            return

        // A different action or a missing id extra leaves the broadcast without a notification.
        if (intent.action.equals(context.getString(R.string.training_alarm_pending_action), true)
                && intent.hasExtra("id")) {
            val id = intent.extras!!.getInt("id")

            Timber.i("trigger training notification called with: id :: $id and intent ::$intent")

            NotificationHelper.notifyTraining(context, id)

        }

    }

}
