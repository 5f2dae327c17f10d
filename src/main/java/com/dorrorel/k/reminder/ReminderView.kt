/*
 * Declares the screen actions that ReminderPresenter calls: showing times, setting the
 * notification switch and closing the screen.
 */
package com.dorrorel.k.reminder

import com.dorrorel.base.BaseView

interface ReminderView : BaseView {

    fun showSelectedTime(hour: Int, minute: Int)

    fun showNotificationsEnabled(enabled: Boolean)

    fun showTime(hourOfDay: Int, minute: Int)

    fun setNotificationsChecked(checked: Boolean)

    fun closeScreen()

}
