/*
 * Dialog that tells the user a dorrorel is completed and names the next one, or says none is
 * available. newInstance puts the status into the arguments. Once the presenter is ready and did
 * not come from storage, onPresenterReady copies that status into it, and showDorrorelStatus draws
 * the status. The presenter is the application's trainingCache, taken from DependenciesProvider.
 */
package com.dorrorel.view.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.miazgacompletion.DorrorelStatusPresenter
import com.dorrorel.miazgacompletion.DorrorelStatusView
import com.dorrorel.view.base.BaseMvpDialogFragment

class DorrorelCompletedFragment :
    BaseMvpDialogFragment<DorrorelStatusPresenter, DorrorelStatusView, DorrorelCompletedPresenter>(),
    DorrorelStatusView {

    companion object {

        fun newInstance(
            currentDorrorelStatus: CurrentDorrorelStatus
        ): DorrorelCompletedFragment {

            val bundle = Bundle()
            // Read back under the same key in onPresenterReady, which throws if the key is absent.
            bundle.putParcelable("CMSK", currentDorrorelStatus)

            val dialog = DorrorelCompletedFragment()
            dialog.arguments = bundle

            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.dorrorel_completed_button).setOnClickListener { dismiss() }
    }

    override fun showDorrorelStatus(currentDorrorelStatus: CurrentDorrorelStatus) {
        requireView().findViewById<TextView>(ViewIds.dorrorel_completed_title)
            .text = getString(R.string.dorrorel_completed_title, currentDorrorelStatus.currentDorrorel)
        // With no next dorrorel, the message switches to a fixed string that takes no argument.
        if (currentDorrorelStatus.nextDorrorel != null) {
            requireView().findViewById<TextView>(ViewIds.dorrorel_completed_message)
                .text = getString(
                R.string.dorrorel_completed_message, currentDorrorelStatus.nextDorrorel)
        } else {
            requireView().findViewById<TextView>(ViewIds.dorrorel_completed_message)
                .text = getString(R.string.dorrorel_completed_message_next_unavailable)
        }
    }

    /**
     * Ignores modelClass and always returns the trainingCache object, cast to T without a check.
     * The context!! throws if the fragment has no context when this runs.
     */
    override fun createPresenterFactory() = object : BasePresenterFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> createPresenter(
            modelClass: Class<T>
        ) = context!!.applicationContext.let { it as DependenciesProvider }
            .trainingCache.let { it as T }
    }

    override fun getPresenterClass() = DorrorelStatusPresenter::class.java

    override fun getOwnerClass() = DorrorelCompletedPresenter::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dorrorel_completed, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Skipped when the presenter comes from storage, so a restored presenter keeps its status
     * rather than being overwritten from the arguments. If arguments are present but the key is
     * missing, it fails at once with IllegalArgumentException.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments != null) {
            if (requireArguments().containsKey("CMSK")) {
                presenter.dorrorelStatus =
                    requireArguments().getParcelable("CMSK")!!
            } else {
                throw IllegalArgumentException(
                    "Failed to get CMSK argument necessary to populate: " +
                            DorrorelStatusPresenter::class.java.name
                )
            }
        }
    }

}
