/*
 * Lets the user pick a reminder time and toggle notifications, while the presenter holds the hour,
 * minute and switch state. newInstance puts a TrainingAlertBuilder in the arguments, and a fresh
 * presenter is seeded from it in onPresenterReady. Clicks go to the presenter, which calls back
 * showTime to open a picker, showSelectedTime to label the chosen time, and closeScreen on save.
 * closeScreen hands the presenter's values to the parent fragment if that parent implements
 * TrainingPagerCallbacks.
 */
package com.dorrorel.view.trening

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.reminder.ReminderPresenter
import com.dorrorel.k.reminder.ReminderView
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder
import com.dorrorel.view.base.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_training_reminder.*

/**
 * Reminder page: the training hour and the notification switch, handed to the host on save.
 */
class ReminderFragment : BaseMvpFragment<ReminderPresenter, ReminderView>(), ReminderView {

    override fun getPresenterClass(): Class<ReminderPresenter> = ReminderPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                // context!! throws when detached, and the cast requires the application to
                // implement DependenciesProvider.
                return (context!!.applicationContext as DependenciesProvider).provideTrainingAlertTimePresenter() as T
            }
        }
    }

    /**
     * A fresh presenter starts from the builder's time and switch.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments != null) {
            // require throws IllegalArgumentException with this message when the key is absent.
            // Null arguments skip the seeding entirely.
            require(requireArguments().containsKey(ALERT_BUILDER_KEY)) {
                "Failed to get $ALERT_BUILDER_KEY argument necessary to populate: ${ReminderPresenter::class.java.name}"
            }
            // The builder is read only when the presenter is created. Later edits live in the
            // presenter and reach the host only through closeScreen.
            val alertBuilder = requireArguments().getParcelable<TrainingAlertBuilder>(ALERT_BUILDER_KEY)!!
            presenter.hour = alertBuilder.getHour()
            presenter.minute = alertBuilder.getMinutes()
            presenter.notificationsEnabled = alertBuilder.isEnabled()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_training_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The time row does not open a picker itself; the presenter calls showTime for that.
        reminderTime.setOnClickListener { presenter.selectClock() }
        // Setting isChecked from code (showNotificationsEnabled, setNotificationsChecked) also
        // fires this listener when the state changes. The presenter therefore hears those values
        // back through onNotificationsToggled.
        reminderNotifications.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNotificationsToggled(isChecked)
        }
        reminderSave.setOnClickListener { presenter.onSaveClicked() }
    }

    override fun showSelectedTime(hour: Int, minute: Int) {
        // -1 means no time chosen yet.
        reminderTime.text = if (hour == -1) "" else getString(R.string.training_hour_selected_time, hour, minute)
    }

    override fun showNotificationsEnabled(enabled: Boolean) {
        reminderNotifications.isChecked = enabled
    }

    override fun setNotificationsChecked(checked: Boolean) {
        reminderNotifications.isChecked = checked
    }

    /**
     * A 24-hour picker preset to the given time.
     */
    override fun showTime(hourOfDay: Int, minute: Int) {
        // The last argument, true, selects 24-hour mode, so the listener receives an hour from 0
        // to 23 and the minute, both passed on to the presenter.
        TimePickerDialog(
            requireContext(),
            R.style.TimePickerDialogTheme,
            TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
                presenter.onTimeSelected(hour, minutes)
            },
            hourOfDay,
            minute,
            true
        ).show()
    }

    // The safe cast yields null when there is no parent or the parent is not a
    // TrainingPagerCallbacks, and then saving calls nothing. Otherwise, for example, hour 7,
    // minute 30 and switch on reach onReminderSaved(7, 30, true).
    override fun closeScreen() {
        (parentFragment as? TrainingPagerCallbacks)?.onReminderSaved(presenter.hour, presenter.minute, presenter.notificationsEnabled)
    }

    companion object {
        /**
         * TrainingPagerAdapter gives this page and TrainingDaysFragment the same builder instance,
         * each under this key in its own bundle.
         */
        private const val ALERT_BUILDER_KEY = "abk"

        fun newInstance(alertBuilder: TrainingAlertBuilder) = ReminderFragment().apply {
            arguments = Bundle().apply { putParcelable(ALERT_BUILDER_KEY, alertBuilder) }
        }
    }
}
