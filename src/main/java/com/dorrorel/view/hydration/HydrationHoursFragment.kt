package com.dorrorel.view.hydration

import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.alert.AlertManager
import com.dorrorel.alert.BootReceiver
import com.dorrorel.model.HydrationAlert
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.hydration.alert.HydrationHoursPresenter
import com.dorrorel.hydration.alert.HydrationHoursView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import kotlinx.android.synthetic.main.fragment_hydration_hours.*

class HydrationHoursFragment :
    BaseMvpFragment<HydrationHoursPresenter, HydrationHoursView>(),
    HydrationHoursView,
    BackPressHandler,
    FitBarListener {

    // The synthetic view properties used below, such as hydrationStartTime and loadingOverlay, are
    // looked up in this layout, so these ids must stay in it.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hydration_hours, container, false)
    }

    // Each control only forwards its event to the presenter; the fragment changes no state itself.
    // The listeners are attached here because the synthetic views resolve through the created
    // view, which exists only after onCreateView returns.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hydrationStartTime.setOnClickListener {
            presenter.onStartClockClicked()
        }
        hydrationEndTime.setOnClickListener {
            presenter.onEndClockClicked()
        }
        hydrationSaveButton.setOnClickListener {
            presenter.onSaveClicked()
        }
        // This also fires when showNotificationsEnabled sets isChecked to a different value, so a
        // programmatic update reaches onNotificationsToggled too.
        hydrationAlertCheck.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNotificationsToggled(isChecked)
        }
    }

    // Only alpha is animated, starting from whatever value the overlay has now; its visibility is
    // left as it is.
    override fun showLoading() {
        loadingOverlay.animate().alpha(1f)
    }

    override fun hideLoading() {
        loadingOverlay.animate().alpha(0f)
    }

    // A null message falls back to the generic unknown-error text.
    override fun showError(errorMessage: String?) {
        val snack = SnackbarHelper.createStyledSnackbar(
            hydrationHoursContainer,
            errorMessage ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        )
        snack.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The back press is routed through the presenter instead of popping here. The toolbar back
    // button in bindFitBar does the same.
    override fun handleBackPress() {
        presenter.closeView()
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments == null) {
        }
    }

    override fun getPresenterClass(): Class<HydrationHoursPresenter> = HydrationHoursPresenter::class.java

    // The requested class is ignored: the factory always returns the application's
    // hydrationHoursPresenter, unchecked-cast to T. This needs the application to implement
    // DependenciesProvider and the fragment to be attached; otherwise the cast or context!!
    // throws.
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider).hydrationHoursPresenter as T
            }
        }
    }

    override fun close() {
        popBackstackOrFinishActivity(this)
    }

    // Enables or disables the BootReceiver component, with DONT_KILL_APP keeping the process alive
    // during the change. Does nothing when the fragment is detached.
    private fun setBootReceiverEnabled(enabled: Boolean) {
        context?.let {
            val receiver = ComponentName(it, BootReceiver::class.java)
            val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            it.packageManager.setComponentEnabledSetting(
                receiver,
                state,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    // Hands the alert to AlertManager and then mirrors its enabled flag onto the boot receiver.
    // Both steps are skipped when the fragment is detached.
    override fun showStoredAlert(hydrationAlert: HydrationAlert) {
        context?.let {
            AlertManager.instance.updateHydrationAlert(it, hydrationAlert)
            setBootReceiverEnabled(hydrationAlert.isEnabled)
        }
    }

    override fun showTimes(startHour: Int, endHour: Int) {
        hydrationResult.setText(getString(R.string.hydration_result, startHour, endHour))
    }

    // Shows a 24-hour picker seeded with the given time. The chosen minute is dropped, and only
    // the hour goes to the presenter. No dialog is shown without an activity.
    override fun showStartClock(currentHour: Int, currentMinute: Int) {
        activity?.let {
            TimePickerDialog(
                it,
                R.style.TimePickerDialogTheme,
                TimePickerDialog.OnTimeSetListener { _, hour, _ ->
                    presenter.onStartTimeSelected(hour)
                },
                currentHour,
                currentMinute,
                true
            ).show()
        }
    }

    // Same as showStartClock, but the hour goes to onEndTimeSelected.
    override fun showEndClock(currentHour: Int, currentMinute: Int) {
        activity?.let {
            TimePickerDialog(
                it,
                R.style.TimePickerDialogTheme,
                TimePickerDialog.OnTimeSetListener { _, hour, _ ->
                    presenter.onEndTimeSelected(hour)
                },
                currentHour,
                currentMinute,
                true
            ).show()
        }
    }

    // Uses the resource-id builder, so Snackbar.make resolves the message.
    override fun showNothingChanged() {
        val snack = SnackbarHelper.createStyledSnackbarRes(
            hydrationHoursContainer,
            R.string.global_action_wrong_hydration_hours,
            Snackbar.LENGTH_LONG
        )
        snack.show()
    }

    // The hour and minutes are passed to the training_hour_selected_time format in that order.
    override fun showStartTime(selectedHour: Int, selectedMinutes: Int) {
        hydrationStartTime.setText(getString(R.string.training_hour_selected_time, selectedHour, selectedMinutes))
    }

    override fun showEndTime(selectedHour: Int, selectedMinutes: Int) {
        hydrationEndTime.setText(getString(R.string.training_hour_selected_time, selectedHour, selectedMinutes))
    }

    override fun showNotificationsEnabled(notificationsEnabled: Boolean) {
        hydrationAlertCheck.isChecked = notificationsEnabled
    }

    // Configures the shared bar between prepare() and show(). Its back button calls
    // presenter.closeView(), just as handleBackPress does.
    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.addBoth()
        bar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.hydration_hours_title))
        bar.addBackButton {
            presenter.closeView()
        }
        bar.show()
    }
}
