/*
 * Holds a reminder's hour, minute and notification flag and sends them to a ReminderView through
 * executeViewChange. On first bind and on every rebind, it resends the stored time through
 * onTimeSelected and then the flag, so a new view shows the kept state. The handlers store the
 * user's choice before they update the view.
 */
package com.dorrorel.k.reminder

import com.dorrorel.base.BasePresenter
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class ReminderPresenter : BasePresenter<ReminderView>() {

    var notificationsEnabled: Boolean = false
    /**
     * Hour and minute both start at -1 and are sent as they are on first bind, unless something
     * sets them beforehand.
     */
    var hour: Int = -1
    var minute: Int = -1

    override fun onFirstBind() {
        super.onFirstBind()
        onTimeSelected(hour, minute)
        publishState()
    }

    override fun onRebind() {
        super.onRebind()
        onTimeSelected(hour, minute)
        publishState()
    }

    fun selectClock() {
        Timber.d("Clock selected")
        // Reads the current hour (0 to 23) and minute but does not store them in hour or minute.
        val calendar = Calendar.getInstance(Locale("en", "GB"))
        executeViewChange { it.showTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) }
    }

    private fun publishState() {
        executeViewChange { it.showNotificationsEnabled(notificationsEnabled) }
    }

    fun onNotificationsToggled(isEnabled: Boolean) {
        Timber.d("Training notifications enabled selected: $isEnabled")
        notificationsEnabled = isEnabled
        executeViewChange { it.setNotificationsChecked(isEnabled) }
    }

    fun onSaveClicked() {
        Timber.d("Save selected")
        executeViewChange { it.closeScreen() }
    }

    fun onTimeSelected(hourOfDay: Int, minutes: Int) {
        Timber.d("Times selected hour: $hourOfDay, minutes: $minutes")
        hour = hourOfDay
        minute = minutes
        executeViewChange { it.showSelectedTime(hourOfDay, minutes) }
    }
}
