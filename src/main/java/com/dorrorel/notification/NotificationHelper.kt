/*
 * Builds and posts hydration and training notifications on channels created through createChannel.
 * Each notify method builds a quiet notification and a louder alert, then posts both under the
 * same id. Channel ids are built as package name, app name and channel name joined by dashes, so
 * createChannel must be called with names equal to the channel string resources before posting on
 * Android O and later.
 */
package com.dorrorel.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorrorel.R
import com.dorrorel.view.MainActivity

object NotificationHelper {
    /**
     * Quiet hydration notification, dismissed on tap, that alerts only the first time it is posted
     * under an id.
     */
    private fun buildHydrationNotification(context: Context): NotificationCompat.Builder {
        // Must match the id built in createChannel when the name passed there is this string
        // resource, or the notification targets a channel that does not exist.
        val channelId = context.packageName + "-" + context.getString(R.string.app_name) + "-" + context.getString(R.string.app_notification_channel_hydration)

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setSmallIcon(R.drawable.ic_notification_small)
        builder.setContentTitle(context.resources.getString(R.string.notification_hydration_title))
        builder.setContentText(context.resources.getString(R.string.notification_hydration_message))
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)
        builder.setChannelId(channelId)

        return builder
    }

    /**
     * Same as the hydration notification, but marked ongoing so the user cannot swipe it away.
     */
    private fun buildTrainingNotification(context: Context): NotificationCompat.Builder {
        val channelId = context.packageName + "-" + context.getString(R.string.app_name) + "-" + context.getString(R.string.app_notification_channel_training)

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setSmallIcon(R.drawable.ic_notification_small)
        builder.setContentTitle(context.resources.getString(R.string.notification_training_title))
        builder.setContentText(context.resources.getString(R.string.notification_training_message))
        builder.setOngoing(true)
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)
        builder.setChannelId(channelId)

        return builder
    }

    /**
     * Alert variant: it adds a large icon, default notification sound, vibration and a tap intent,
     * and leaves out setOnlyAlertOnce, so it alerts on each post.
     */
    private fun buildHydrationAlert(context: Context): NotificationCompat.Builder {
        val channelId = context.packageName + "-" + context.getString(R.string.app_name) + "-" + context.getString(R.string.app_notification_channel_hydration)

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setSmallIcon(R.drawable.ic_notification_small)
        // Decodes the app icon again on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon))

        builder.setContentTitle(context.resources.getString(R.string.notification_hydration_title))
        builder.setContentText(context.resources.getString(R.string.notification_hydration_message))

        builder.setAutoCancel(true)
        // On Android O and later, sound and vibration follow the channel settings, so these two
        // calls matter only on older versions.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // The pattern starts with a delay and then alternates vibrate and pause, in milliseconds:
        // wait 1s, vibrate 1s, pause 1s, vibrate 1s, pause 1s.
        builder.setVibrate(longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L))

        val notificationIntent = Intent(context, MainActivity::class.java)
        // Tapping opens MainActivity in a new task and clears any existing task, so the back stack
        // starts fresh.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with an intent to the same component yields the same PendingIntent for
        // both alert kinds.
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE))

        return builder
    }

    /**
     * Training alert: the hydration alert setup plus the ongoing flag.
     */
    private fun buildTrainingAlert(context: Context): NotificationCompat.Builder {
        val channelId = context.packageName + "-" + context.getString(R.string.app_name) + "-" + context.getString(R.string.app_notification_channel_training)

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setSmallIcon(R.drawable.ic_notification_small)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon))

        builder.setContentTitle(context.resources.getString(R.string.notification_training_title))
        builder.setContentText(context.resources.getString(R.string.notification_training_message))

        builder.setOngoing(true)
        builder.setAutoCancel(true)
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setVibrate(longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L))

        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE))

        return builder
    }
    
    /**
     * The name is both the user-visible channel name and the last part of the channel id, so it
     * has to equal the string the build methods append.
     */
    fun createChannel(context: Context, importance: Int, showBadge: Boolean, name: String, description: String) {
        // Channels exist only from API 26 on, and below that this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            // The user-visible description of the channel.
            val channelId = context.packageName + "-" + context.getString(R.string.app_name) + "-" + name
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.description = description
            mChannel.setShowBadge(showBadge)

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // If the system service is unavailable, no channel is created and no error is raised.
            notificationManager?.createNotificationChannel(mChannel)
        }
    }

    /**
     * Posts the quiet notification and then the alert under the same id, so the alert replaces the
     * first one and is the one left visible.
     */
    fun notifyHydration(context: Context, id: Int) {
        val builder = buildHydrationNotification(context)
        val alert = buildHydrationAlert(context)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(id, builder.build())
        notificationManager.notify(id, alert.build())
    }

    /**
     * Same two-step posting as notifyHydration, using the training builders.
     */
    fun notifyTraining(context: Context, id: Int) {
        val builder = buildTrainingNotification(context)
        val alert = buildTrainingAlert(context)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(id, builder.build())
        notificationManager.notify(id, alert.build())
    }
}
