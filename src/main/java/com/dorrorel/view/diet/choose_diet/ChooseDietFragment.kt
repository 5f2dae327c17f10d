/*
 * Shows a list of diets, passes the user's pick to the presenter, and opens the BMR screen once a
 * selection is confirmed. The presenter pushes diets in through showDiets, which hands them to a
 * DietAdapter. A row tap comes back through onDietClick and is forwarded as presenter.selectDiet.
 * showDietSelected then navigates on with createArguments(true). The fragment also configures the
 * shared FitBar and routes both the toolbar back button and the hardware back press to
 * popBackstackOrFinishActivity.
 */
package com.dorrorel.view.diet.choose_diet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.diet.presenter.DietsPresenter
import com.dorrorel.diet.presenter.DietsView
import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.bmr.BmrFragment
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.dashboard.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_choose_diet.*

class ChooseDietFragment : BaseMvpFragment<DietsPresenter, DietsView>(), DietsView, FitBarListener,
    BackPressHandler, DietClickListener, BottomNavFragment {

    // Created once per fragment instance, so it outlives any single view; setupRecycler reattaches
    // it each time a new view is built.
    private val adapter = DietAdapter()

    // Uses the synthetic diet_recycler, so it must only run after the layout is inflated, as
    // onViewCreated does.
    private fun setupRecycler() {
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.margin_12)
        val decoration = SpaceItemDecoration(
            itemSpacing,
            SpaceItemDecoration.Orientation.VERTICAL
        )
        // Each new view gets its own RecyclerView, so adding the decoration here does not stack
        // spacing on an old list.
        diet_recycler.addItemDecoration(decoration)

        diet_recycler.adapter = adapter

        // The fragment itself receives row taps through onDietClick.
        adapter.setListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_diet, container, false)
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.selectBottomNavItem(4)
    }

    // Only the diet's id travels to the presenter, not the Diet object.
    override fun onDietClick(diet: Int) = presenter.selectDiet(diet)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic unknown-error string, so a Snackbar is shown
        // either way.
        SnackbarHelper.createStyledSnackbar(
            chooseDietContainer,
            message ?: getString(R.string.api_unknown_error),
            0
        ).show()
    }

    override fun showDiets(diets: List<Diet>) = adapter.setDiets(diets)

    override fun showDietSelected() {
        // Passes true to the BMR screen's arguments so it opens in the mode this flow needs.
        findNavController().navigateSafe(
            R.id.action_chooseDietFragment_to_bmrFragment,
            BmrFragment.createArguments(true)
        )
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        if (!fromStorage && arguments == null) {
        }
    }

    override fun bindFitBar(fitBar: FitBar) = with(fitBar) {
        prepare()
        addBoth()
        setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        displayTitle(getString(R.string.diet_title))
        // The toolbar back button does the same thing as handleBackPress.
        addBackButton { popBackstackOrFinishActivity() }
        show()
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            /**
             * Ignores presenterClass and returns the application's localCache cast to T, so the
             * cast is only checked where the result is used.
             */
            override fun <T : ViewModel?> createPresenter(presenterClass: java.lang.Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider).localCache as T
            }
        }
    }

    override fun getPresenterClass(): Class<DietsPresenter> = DietsPresenter::class.java

    override fun handleBackPress() {
        popBackstackOrFinishActivity()
    }
}
