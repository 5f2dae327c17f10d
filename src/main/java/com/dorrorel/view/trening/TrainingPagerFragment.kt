/*
 * Hosts a two-page ViewPager for the training alert, while its presenter holds the state being
 * edited. Arguments from newInstance give the presenter its source kind, existing alert and
 * editing flag. The presenter then calls showAlertBuilder, which builds both pages around one
 * TrainingAlertBuilder. The pages report back through TrainingPagerCallbacks, and onReminderSaved
 * forwards the time and switch before saving. showTrainingAlert schedules the alarms, and
 * showUserProfile, showNoAlert, showPlanScreen and close each lead away from the screen.
 */
package com.dorrorel.view.trening

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.alert.AlertManager
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.reminder.TrainingAlertPresenter
import com.dorrorel.k.reminder.TrainingAlertView
import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.show
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.merge_data.MergeDataFragment
import kotlinx.android.synthetic.main.fragment_training_pager.*

/**
 * Sets up the training alert: the days page, then the reminder page. After saving, a FEED source
 * goes on by the user's profile and a PLAN source goes back to the plan overview (TrainingReminderFragment).
 */
class TrainingPagerFragment : BaseMvpFragment<TrainingAlertPresenter, TrainingAlertView>(),
    TrainingAlertView, TrainingPagerCallbacks, BackPressHandler, FitBarListener {

    // Used only to preset the time picker. It stays null until the presenter calls
    // showAlertBuilder.
    private var alertBuilder: TrainingAlertBuilder? = null

    override fun getPresenterClass(): Class<TrainingAlertPresenter> = TrainingAlertPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                // context!! throws if the fragment is not attached.
                return (context!!.applicationContext as DependenciesProvider).provideTrainingAlertPresenter() as T
            }
        }
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments != null) {
            // Only the item kind is required, since the cast on the next line cannot take a
            // missing value.
            require(requireArguments().containsKey(ITEM_KIND_KEY)) {
                "Failed to get $ITEM_KIND_KEY argument necessary to populate: ${TrainingAlertPresenter::class.java.name}"
            }
            presenter.source = requireArguments().getSerializable(ITEM_KIND_KEY) as ItemKind
            // A missing or null alert reads as null, and a missing editing flag reads as false.
            presenter.trainingAlert = requireArguments().getParcelable(TRAINING_ALERT_KEY)
            presenter.editing = requireArguments().getBoolean(EDITING_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_training_pager, container, false)
    }

    override fun showAlertBuilder(alertBuilder: TrainingAlertBuilder) {
        this.alertBuilder = alertBuilder
        // A new adapter replaces the pages on each call, and both pages are given this same
        // builder.
        trainingPager.adapter = TrainingPagerAdapter(alertBuilder, childFragmentManager)
    }

    override fun showDaySelectorScreen() {
        // Page 0 is TrainingDaysFragment and page 1 is ReminderFragment, the order in which
        // TrainingPagerAdapter lists them.
        trainingPager.currentItem = 0
    }

    override fun showReminderSettingsScreen() {
        trainingPager.currentItem = 1
    }

    override fun onDaysSelected() {
        // The days page only signals; switching pages is left to the presenter.
        presenter.openReminderSettings()
    }

    override fun onReminderSaved(hour: Int, minute: Int, enabled: Boolean) {
        // Order matters: the time and the switch are handed over first, so they are in place when
        // onSaveClicked runs.
        presenter.onTimeChanged(hour, minute)
        presenter.onEnabledChanged(enabled)
        presenter.onSaveClicked()
    }

    /**
     * A 24-hour picker preset to the builder's time; the choice goes to the presenter.
     */
    override fun showTimePickerDialog() {
        // Before showAlertBuilder has run there is no builder, so the picker opens at 12:00. The
        // last argument, true, selects 24-hour mode.
        TimePickerDialog(
            requireContext(),
            R.style.TimePickerDialogTheme,
            TimePickerDialog.OnTimeSetListener { _, hour, minutes ->
                presenter.onTimeChanged(hour, minutes)
            },
            alertBuilder?.getHour() ?: 12,
            alertBuilder?.getMinutes() ?: 0,
            true
        ).show()
    }

    override fun showSaving() {
        // Only alpha is animated, so the progress view stays laid out whether it is shown or
        // hidden.
        trainingProgress.animate().alpha(1f)
    }

    override fun hideLoading() {
        trainingProgress.animate().alpha(0f)
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun showError(message: String?) {
        SnackbarHelper.createStyledSnackbar(
            trainingPagerContainer,
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Schedules the weekly alarms of the saved alert.
     */
    override fun showTrainingAlert(alert: TrainingAlert) {
        context?.let {
            // Skipped while the fragment is detached, because context is then null.
            AlertManager.instance.updateTrainingAlert(it, alert)
        }
    }

    override fun showUserProfile(userProfile: MyProfile) {
        // The bundle for MergeDataFragment is built from the profile's three sync flags and its
        // completeness flag.
        findNavController().navigateSafe(
            R.id.action_trainingPagerFragment_to_mergeDataFragment,
            MergeDataFragment.newInstance(
                userProfile.areSyncedVideoStatuses,
                userProfile.isSyncedHydration,
                userProfile.areSyncedFeeds,
                userProfile.isProfileComplete
            )
        )
    }

    override fun showNoAlert() {
        // Goes on to the dashboard.
        findNavController().navigateSafe(R.id.action_trainingPagerFragment_to_dashboardFragment)
    }

    override fun showPlanScreen() {
        // showPlanScreen and close take the same path: this fragment is popped, or the activity is
        // finished.
        popBackstackOrFinishActivity(this)
    }

    override fun close() {
        popBackstackOrFinishActivity(this)
    }

    /**
     * Back on the reminder page returns to the days page.
     */
    override fun handleBackPress() {
        if (trainingPager.currentItem > 0) presenter.openDaySelector() else presenter.onBackSelected()
    }

    override fun bindFitBar(fitBar: FitBar) {
        fitBar.prepare()
        fitBar.addBoth()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        fitBar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.displayTitle(getString(R.string.training_alert_title))
        // The bar's back button goes through handleBackPress, so on the reminder page it also
        // steps back to the days page first.
        fitBar.addBackButton { handleBackPress() }
        fitBar.show()
    }

    companion object {
        private const val ITEM_KIND_KEY = "ikk"
        private const val TRAINING_ALERT_KEY = "tak"
        private const val EDITING_KEY = "ek"

        /**
         * The plan overview hands on its alert, and editing when the server holds it (PATCH instead of POST).
         */
        @JvmStatic
        fun newInstance(itemKind: ItemKind, trainingAlert: TrainingAlert? = null, editing: Boolean = false): Bundle = Bundle().apply {
            // This returns a Bundle of navigation arguments, not a fragment, and onPresenterReady
            // reads these keys back. For example, (PLAN, alert, true) stores ikk=PLAN, tak=alert
            // and ek=true.
            putSerializable(ITEM_KIND_KEY, itemKind)
            // A null alert is stored as null, which onPresenterReady reads back as null.
            putParcelable(TRAINING_ALERT_KEY, trainingAlert)
            putBoolean(EDITING_KEY, editing)
        }
    }
}
