/*
 * Shows seven day check boxes plus a next button whose enabled state and progress text come from
 * the presenter. A fresh presenter gets the builder's day map from the arguments. Each box change
 * calls onDayChecked with its day key, and the presenter answers with setProgress and
 * showInProgress or showComplete. Next tells the parent TrainingPagerCallbacks that the days are
 * chosen, and that parent asks its own presenter to open the reminder settings.
 */
package com.dorrorel.view.trening

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.reminder.TrainingDaysPresenter
import com.dorrorel.k.reminder.TrainingDaysView
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder
import com.dorrorel.view.base.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_training_days.*

/**
 * Training days page. The presenter edits the builder's day map in place, so the host saves the
 * days checked here.
 */
class TrainingDaysFragment : BaseMvpFragment<TrainingDaysPresenter, TrainingDaysView>(), TrainingDaysView {

    /**
     * Day keys 1 (Monday) to 7 (Sunday), as TrainingAlert holds them.
     */
    private val dayViews = mapOf(
        1 to R.id.trainingDay1, 2 to R.id.trainingDay2, 3 to R.id.trainingDay3, 4 to R.id.trainingDay4,
        5 to R.id.trainingDay5, 6 to R.id.trainingDay6, 7 to R.id.trainingDay7
    )

    override fun getPresenterClass(): Class<TrainingDaysPresenter> = TrainingDaysPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider).provideTrainingAlertInfoPresenter() as T
            }
        }
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments != null) {
            // A missing key throws IllegalArgumentException, while null arguments skip the
            // seeding.
            require(requireArguments().containsKey(ALERT_BUILDER_KEY)) {
                "Failed to get $ALERT_BUILDER_KEY argument necessary to populate: ${TrainingDaysPresenter::class.java.name}"
            }
            // Only the days are taken from the builder; the hour and the switch are read by
            // ReminderFragment.
            presenter.daysList = requireArguments().getParcelable<TrainingAlertBuilder>(ALERT_BUILDER_KEY)!!.getDays()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_training_days, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys come from dayViews, so onDayChecked receives 1 to 7. For example, checking
        // trainingDay3 sends (3, true).
        dayViews.forEach { (day, id) ->
            view.findViewById<CheckBox>(id).setOnCheckedChangeListener { _, isChecked ->
                presenter.onDayChecked(day, isChecked)
            }
        }
        // Without a TrainingPagerCallbacks parent, the click does nothing.
        trainingDaysNext.setOnClickListener {
            (parentFragment as? TrainingPagerCallbacks)?.onDaysSelected()
        }
    }

    override fun setProgress(current: Int, total: Int) {
        // For example, current 2 and total 3 fill the training_days_progress format with (2, 3).
        trainingDaysProgress.text = getString(R.string.training_days_progress, current, total)
    }

    override fun showInProgress() {
        // Next stays disabled until the presenter calls showComplete.
        trainingDaysNext.isEnabled = false
    }

    override fun showComplete() {
        trainingDaysNext.isEnabled = true
    }

    override fun showDays(days: Map<Int, Boolean>) {
        // Keys outside 1 to 7 find no view and are skipped. Setting isChecked fires the listeners
        // from onViewCreated whenever a box changes state, so the shown days also flow into
        // onDayChecked.
        days.forEach { (day, checked) ->
            dayViews[day]?.let { requireView().findViewById<CheckBox>(it).isChecked = checked }
        }
    }

    companion object {
        /**
         * This is the same key string as ReminderFragment's; each page reads only its own bundle.
         */
        private const val ALERT_BUILDER_KEY = "abk"

        fun newInstance(alertBuilder: TrainingAlertBuilder) = TrainingDaysFragment().apply {
            arguments = Bundle().apply { putParcelable(ALERT_BUILDER_KEY, alertBuilder) }
        }
    }
}
