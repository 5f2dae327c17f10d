/*
 * A dialog showing a finished training's title, a completed or not-completed message with its
 * duration, and a horizontal list of training days. newInstance stores the TrainingSummary in the
 * arguments, and onPresenterReady hands it to a freshly created presenter. The presenter then
 * answers through showCompleted or showNotCompleted, showTrainings and showError. Pressing close
 * asks the presenter to run the completion check, and the dialog closes itself only when
 * onCheckFinished is called back.
 */
package com.dorrorel.view.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.miazgacompletion.DorrorelCompletionPresenter
import com.dorrorel.miazgacompletion.DorrorelCompletionView
import com.dorrorel.model.TrainingSummary
import com.dorrorel.view.base.BaseMvpDialogFragment
import com.dorrorel.view.binding.TextFormatter
import java.util.Calendar

/**
 * Shown after a training video ends: the training's result, the last days of training and, on
 * close, the program completion check.
 */
class TrainingSummaryFragment :
    BaseMvpDialogFragment<DorrorelCompletionPresenter, DorrorelCompletionView, TrainingSummaryView>(),
    DorrorelCompletionView {

    /**
     * Created once per fragment instance, so it outlives view recreation. Each new RecyclerView
     * built in onViewCreated is attached to this same adapter and keeps its items.
     */
    private val calendarAdapter = CalendarAdapter()

    companion object {

        fun newInstance(
            trainingSummary: TrainingSummary
        ): TrainingSummaryFragment {

            val bundle = Bundle()
            // onPresenterReady reads the summary back under the same "TSK" key.
            bundle.putParcelable("TSK", trainingSummary)

            val dialog = TrainingSummaryFragment()
            dialog.arguments = bundle

            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.training_summary_calendar).apply {
            // The list is horizontal and not reversed, so the days run left to right.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = calendarAdapter
        }
        // Closing runs the completion check first; the dialog goes away in onCheckFinished.
        requireView().findViewById<Button>(R.id.training_summary_close).setOnClickListener {
            presenter.checkIfDorrorelCompleted()
        }
    }

    override fun showCompleted(trainingPlan: TrainingSummary, currentDate: Calendar) {
        // Both outcomes share showSummary and differ only in the message resource.
        showSummary(trainingPlan, R.string.training_summary_completed)
    }

    override fun showNotCompleted(trainingPlan: TrainingSummary, currentDate: Calendar) {
        showSummary(trainingPlan, R.string.training_summary_not_completed)
    }

    private fun showSummary(trainingPlan: TrainingSummary, messageRes: Int) {
        requireView().findViewById<TextView>(R.id.training_summary_title).text = trainingPlan.trainingTitle
        requireView().findViewById<TextView>(R.id.training_summary_message).text =
            getString(messageRes) + " " + TextFormatter.formatDuration(trainingPlan.trainingDuration, resources)
    }

    override fun showError(message: String?) {
        // The error text replaces the summary message in the same view. A null message falls back
        // to the generic error string.
        requireView().findViewById<TextView>(R.id.training_summary_message).text =
            message ?: getString(R.string.api_unknown_error)
    }

    override fun showTrainings(trainings: List<TrainingSummaryCalendarItem>) {
        // Replaces the calendar's items with the list from the presenter.
        calendarAdapter.setItems(trainings)
    }

    override fun onCheckFinished() {
        // The presenter calls this when the completion check ends, which is the only place the
        // dialog closes itself.
        dismiss()
    }

    override fun createPresenterFactory() = object : BasePresenterFactory() {

        // The application must implement DependenciesProvider. The unchecked cast to T relies on
        // getPresenterClass naming the type that provideTrainingSummaryPresenter returns.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> createPresenter(
            modelClass: Class<T>
        ) = context!!.applicationContext.let { it as DependenciesProvider }
            .provideTrainingSummaryPresenter().let { it as T }
    }

    override fun getPresenterClass() = DorrorelCompletionPresenter::class.java

    /**
     * Passes the member-less marker interface TrainingSummaryView to the base class as the owner
     * type.
     */
    override fun getOwnerClass() = TrainingSummaryView::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_training_summary, container, false)
    }

    /**
     * The summary is given only to a fresh presenter; one restored from storage keeps its own.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        // When fromStorage is true, the presenter already holds its summary. Null arguments are
        // skipped without error, as when the dialog is built without newInstance.
        if (!fromStorage && arguments != null) {
            if (requireArguments().containsKey("TSK")) {
                // The key check does not cover a stored null. In that case getParcelable returns
                // null and !! throws NullPointerException.
                presenter.trainingPlan = requireArguments().getParcelable("TSK")!!
            } else {
                // A bundle without the "TSK" key fails fast here, naming the presenter that needed
                // it.
                throw IllegalArgumentException(
                    "Failed to get TSK argument necessary to populate: " +
                            DorrorelCompletionPresenter::class.java.name
                )
            }
        }
    }

}
