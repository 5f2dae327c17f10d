/*
 * Shows the plan's seven training days as check boxes and whether its reminder is on. All of these
 * values are pushed by the presenter through the setDayN, showAlertOn and showAlertOff callbacks.
 * The edit button, the system back press and the bar's back button only notify the presenter. The
 * presenter answers with callbacks such as editPlan, showNoSubscription or navigateBack. Loading
 * and errors come in through their own callbacks as well.
 */
package com.dorrorel.view.trening

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.ItemKind
import com.dorrorel.model.TrainingAlert
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.trainingplan.edit.EditPlanPresenter
import com.dorrorel.trainingplan.edit.EditPlanView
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
import kotlinx.android.synthetic.main.fragment_training_plan.*

/**
 * The training plan overview: the plan's training days and whether its reminder is on. Editing
 * opens the training alert pages with a PLAN source, which come back here after saving.
 */
class TrainingReminderFragment : BaseMvpFragment<EditPlanPresenter, EditPlanView>(),
    EditPlanView, BackPressHandler, FitBarListener {

    override fun getPresenterClass(): Class<EditPlanPresenter> = EditPlanPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                // context!! throws when detached, and the cast requires the application to
                // implement DependenciesProvider.
                return (context!!.applicationContext as DependenciesProvider).provideTrainingReminderPresenter() as T
            }
        }
    }

    // No arguments are read; everything shown comes from presenter callbacks.
    override fun onPresenterReady(fromStorage: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_training_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click only notifies the presenter and does not navigate by itself.
        planEdit.setOnClickListener { presenter.onEditPlanClicked() }
    }

    private fun setDayChecked(day: CheckBox, checked: Boolean) {
        // No change listener is set on these boxes here, so setting isChecked from code sends
        // nothing back to the presenter.
        day.isChecked = checked
    }

    // setDay1Checked to setDay7Checked map one to one onto planDay1 to planDay7.
    override fun setDay1Checked(checked: Boolean) = setDayChecked(planDay1, checked)

    override fun setDay2Checked(checked: Boolean) = setDayChecked(planDay2, checked)

    override fun setDay3Checked(checked: Boolean) = setDayChecked(planDay3, checked)

    override fun setDay4Checked(checked: Boolean) = setDayChecked(planDay4, checked)

    override fun setDay5Checked(checked: Boolean) = setDayChecked(planDay5, checked)

    override fun setDay6Checked(checked: Boolean) = setDayChecked(planDay6, checked)

    override fun setDay7Checked(checked: Boolean) = setDayChecked(planDay7, checked)

    override fun showAlertOn() {
        // Only the label text changes; the same view shows both on and off.
        planAlertState.setText(R.string.training_plan_alert_on)
    }

    override fun showAlertOff() {
        planAlertState.setText(R.string.training_plan_alert_off)
    }

    /**
     * An existing plan is edited (PATCH); after a 404 there is none, so the pages create one.
     */
    override fun editPlan(trainingAlert: TrainingAlert?, editable: Boolean) {
        // editing is true only when the plan is editable and an alert exists. (true, alert) gives
        // true, (true, null) gives false and (false, alert) gives false, and a null alert reaches
        // the pager as null.
        findNavController().navigateSafe(
            R.id.action_trainingReminderFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.PLAN, trainingAlert, editable && trainingAlert != null)
        )
    }

    /**
     * Without a subscription the plan cannot be edited.
     */
    override fun showNoSubscription() {
        // The notice appears, and planEdit becomes GONE and takes no space, so the edit click can
        // no longer reach the presenter.
        planNoSubscription.visibility = View.VISIBLE
        planEdit.visibility = View.GONE
    }

    override fun showLoading() {
        // Only alpha is animated, so the loading view stays in the layout when hidden.
        planLoading.animate().alpha(1f)
    }

    override fun hideLoading() {
        planLoading.animate().alpha(0f)
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic error text, and the snackbar is attached to
        // trainingPlanContainer.
        SnackbarHelper.createStyledSnackbar(
            trainingPlanContainer,
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun navigateBack() {
        // This is the only method here that leaves the screen, by popping this fragment or
        // finishing the activity.
        popBackstackOrFinishActivity(this)
    }

    override fun handleBackPress() {
        // The system back press only notifies the presenter, the same as the bar's back button
        // below.
        presenter.onBackClicked()
    }

    override fun bindFitBar(fitBar: FitBar) {
        fitBar.prepare()
        fitBar.addBoth()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        fitBar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.displayTitle(getString(R.string.training_plan_title))
        // This takes the same path as handleBackPress.
        fitBar.addBackButton { presenter.onBackClicked() }
        fitBar.show()
    }
}
