/*
 * Shows a computed BMR result and lets the user save it or go back, acting as the view half of a
 * StoreBmrPresenter pair. Callers build its arguments with createArgs; onPresenterReady passes the
 * BmrData and the mode flag to the presenter only when the presenter is new. The presenter then
 * pushes values back through the SummaryView callbacks, which write kcal and macro text or show
 * snackbars. The same cdk flag is read again in onViewCreated to choose which views are shown and
 * what the save button says.
 */
package com.dorrorel.view.bmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.app.contract.StoreBmrPresenter
import com.dorrorel.app.contract.SummaryView
import com.dorrorel.model.BmrData
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_bmr_result.*

class BmrResultFragment : BaseMvpFragment<StoreBmrPresenter, SummaryView>(), SummaryView, BackPressHandler,
    FitBarListener {

    @Suppress("KDocMissingDocumentation")
    companion object {
        /**
         * The keys written here must stay equal to ARG_BMRK and ARG_CDK, which onPresenterReady
         * and onViewCreated use to read the values back.
         */
        @JvmStatic
        fun createArgs(bmrData: BmrData, cdk: Boolean): Bundle {
            val args = Bundle()
            args.putParcelable("bmrk", bmrData)
            args.putBoolean("cdk", cdk)
            return args
        }

        private const val ARG_BMRK = "bmrk"
        private const val ARG_CDK = "cdk"
    }

    // Despite its name, this callback navigates to the diet dashboard; navigateSafe is used for
    // the navigation call.
    override fun hideLoading() {
        findNavController().navigateSafe(R.id.action_bmrResultFragment_to_dietDashboardFragment)
    }

    override fun close() {
        popBackstackOrFinishActivity()
    }

    // Takes a string resource id, not text, and shows it as a long styled snackbar on the result
    // container.
    override fun showProtein(message: Int) {
        SnackbarHelper.createStyledSnackbarRes(bmrResultContainer, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showCalories(bmrBase: Int) {
        bmrResultBase.text = getString(R.string.kcal, bmrBase)
    }

    // Maps the goal code to a label: 0 is reduction, 1 is keep_effect and 2 is build_muscle; any
    // other value, such as 5, also falls back to keep_effect.
    override fun showCount(activityGoal: Int) {
        val goal = when (activityGoal) {
            0 -> getString(R.string.reduction)
            1 -> getString(R.string.keep_effect)
            2 -> getString(R.string.build_muscle)
            else -> getString(R.string.keep_effect)
        }
        bmrResultSubtitle.text = getString(R.string.bmr_result_subtitle, goal)
    }

    // Each line is formatted with the same kcal_to_grams pattern, for example 400 kcal and 100 g
    // of protein.
    override fun showMacros(
        proteinsKcal: Int,
        proteinsGrams: Int,
        carbohydratesKcal: Int,
        carbohydratesGrams: Int,
        fatsKcal: Int,
        fatsGrams: Int
    ) {
        proteinsValue.text = getString(R.string.kcal_to_grams, proteinsKcal, proteinsGrams)
        carbohydratesValue.text = getString(R.string.kcal_to_grams, carbohydratesKcal, carbohydratesGrams)
        fatsValue.text = getString(R.string.kcal_to_grams, fatsKcal, fatsGrams)
    }

    // A null message is replaced by the generic api_unknown_error text, so a snackbar is always
    // shown.
    override fun showMessage(message: String?) {
        SnackbarHelper.createStyledSnackbar(bmrResultContainer, message ?: getString(R.string.api_unknown_error), Snackbar.LENGTH_LONG).show()
    }

    override fun getPresenterClass(): Class<StoreBmrPresenter> = StoreBmrPresenter::class.java

    // When the presenter was restored from storage it already holds its data, so the arguments are
    // applied only to a fresh presenter. A missing key makes require throw
    // IllegalArgumentException; a key that is present but holds a null parcelable skips setBmrData
    // without any error.
    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments != null) {
            require(requireArguments().containsKey(ARG_BMRK)) {
                "Failed to get bmrk argument necessary to populate: ${BmrResultFragment::class.java.name}"
            }
            arguments?.getParcelable<BmrData>(ARG_BMRK)?.let { bmrData ->
                presenter.setBmrData(bmrData)
            }
            require(requireArguments().containsKey(ARG_CDK)) {
                "Failed to get cdk argument necessary to populate: ${BmrResultFragment::class.java.name}"
            }
            presenter.setResultMode(requireArguments().getBoolean(ARG_CDK, false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bmr_result, container, false)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In cdk mode the title and base kcal are hidden and the button starts the diet; otherwise
        // both are visible and the button saves.
        if (arguments?.getBoolean(ARG_CDK, false) == true) {
            bmrResultTitle.setGone()
            bmrResultBase.setGone()
            bmrSave.text = getString(R.string.bmr_start_diet)
        } else {
            bmrResultTitle.setVisible()
            bmrResultBase.setVisible()
            bmrSave.text = getString(R.string.bmr_save)
        }
        // Saving is left entirely to the presenter, whose outcome arrives through hideLoading,
        // close or showMessage.
        bmrSave.setOnClickListener {
            presenter.saveBmr()
        }
    }

    // The object returned to the factory comes from the application context, which must implement
    // DependenciesProvider; context!! throws if the fragment is not attached.
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                val storeBmrPresenter = (context!!.applicationContext as DependenciesProvider).analyticsLogger
                return storeBmrPresenter as T
            }
        }
    }

    // Writes the optimal daily kcal, formatted with the same kcal string as the base value.
    override fun showProgress(bmrOptimal: Int) {
        bmrResultOptimal.text = getString(R.string.kcal, bmrOptimal)
    }

    // The system back press and the toolbar back button both go to presenter.onBackSelected, so
    // back handling happens in one place.
    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    // The bar is configured first and show() is called last, after the gradients, title and back
    // button are in place.
    override fun bindFitBar(bar: FitBar) {
        with(bar) {
            prepare()
            addBoth()
            setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
            toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
            displayTitle(getString(R.string.bmr_toolbar_title))
            addBackButton {
                presenter.onBackSelected()
            }
            show()
        }
    }
}
