/*
 * Shows the meals that can be added to a diet day, with a filter panel of five meal-category
 * buttons and five kcal-range buttons. Clicks and row taps from MealsListAdapter are forwarded to
 * MealsPresenter, which answers through the MealsView callbacks here (showMeals, setKcalChip,
 * addCategoryChip, showLoading and others) that redraw the list and button backgrounds. A button
 * counts as selected only by its background colour: purple_1 when selected,
 * purple_1_transparent_20 otherwise. Callers build the arguments with createArguments; the diet
 * name sets the title in onViewCreated, and all three values seed the presenter in
 * onPresenterReady, only when that presenter is new.
 */
package com.dorrorel.view.diet.meals_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.model.MealType
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.diet.meals.MealsPresenter
import com.dorrorel.diet.meals.MealsView
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setInvisible
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addCartButton
import com.dorrorel.view.customviews.addConfigureDietButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.dashboard.SpaceItemDecoration
import com.dorrorel.view.diet.meal_details.MealDetailsFragment

import java.util.Date

class MealsListFragment : BaseMvpFragment<MealsPresenter, MealsView>(), MealsView, FitBarListener, BackPressHandler, MealClickListener, BottomNavFragment {

    /**
     * Held by the fragment rather than by the view, so the same adapter and its meals are
     * reattached when setupRecyclerView runs again for a recreated view.
     */
    private val adapter = MealsListAdapter()

    override fun getPresenterClass(): Class<MealsPresenter> = MealsPresenter::class.java

    /**
     * The factory ignores presenterClass and always returns the meals presenter from the
     * application's DependenciesProvider, cast unchecked to T; context!! throws if the fragment is
     * not attached, and the cast fails if the application does not implement DependenciesProvider.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {

            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                val presenter = (context!!.applicationContext as DependenciesProvider).provideMealsPresenter()
                return presenter as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meals_list, container, false)
    }

    /**
     * On each resume, marks bottom-navigation item 4 as selected when the host is MainActivity; in
     * any other activity the safe cast yields null and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.selectBottomNavItem(4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // requireArguments throws if the fragment has no arguments at all, while a missing name
        // key just leaves the title null.
        requireView().findViewById<TextView>(ViewIds.dietDashboardTitle).text = requireArguments().getString(DIET_NAME_KEY)

        // The filter panel is only shown here; it is hidden again by the close button below.
        requireView().findViewById<Button>(ViewIds.filtersButton).setOnClickListener {
            (requireView().findViewById<ScrollView>(ViewIds.mealsFilters)).setVisible()
        }

        // Closing the panel is the only place here that calls refreshMeals; the category and kcal
        // buttons call the presenter directly without it.
        requireView().findViewById<ImageButton>(ViewIds.closeFiltersButton).setOnClickListener {
            (requireView().findViewById<ScrollView>(ViewIds.mealsFilters)).setGone()
            presenter.refreshMeals()
        }

        requireView().findViewById<ImageButton>(ViewIds.clearFiltersButton).setOnClickListener {
            presenter.clearFilters()
        }

        // Each category button toggles its MealType in the presenter; button backgrounds change
        // only when the presenter calls addCategoryChip, setSelectedCategory or setKcalChip.
        requireView().findViewById<Button>(ViewIds.mealBreakfast).setOnClickListener {
            presenter.toggleCategory(MealType.BREAKFAST)
        }

        requireView().findViewById<Button>(ViewIds.mealLunch).setOnClickListener {
            presenter.toggleCategory(MealType.LUNCH)
        }

        requireView().findViewById<Button>(ViewIds.mealDinner).setOnClickListener {
            presenter.toggleCategory(MealType.DINNER)
        }

        requireView().findViewById<Button>(ViewIds.mealSecondBreakfast).setOnClickListener {
            presenter.toggleCategory(MealType.SECOND_BREAKFAST)
        }

        requireView().findViewById<Button>(ViewIds.mealSnack).setOnClickListener {
            presenter.toggleCategory(MealType.SNACK)
        }

        // The kcal buttons pass 1 to 5 in order, and setKcalChip maps the same numbers back to
        // these buttons, e.g. 3 is kcalRangeThird.
        requireView().findViewById<Button>(ViewIds.kcalRangeFirst).setOnClickListener {
            presenter.setKcalRange(1)
        }

        requireView().findViewById<Button>(ViewIds.kcalRangeSecond).setOnClickListener {
            presenter.setKcalRange(2)
        }

        requireView().findViewById<Button>(ViewIds.kcalRangeThird).setOnClickListener {
            presenter.setKcalRange(3)
        }

        requireView().findViewById<Button>(ViewIds.kcalRangeFourth).setOnClickListener {
            presenter.setKcalRange(4)
        }

        requireView().findViewById<Button>(ViewIds.kcalRangeFifth).setOnClickListener {
            presenter.setKcalRange(5)
        }
    }

    private fun setupRecyclerView() {
        // The fragment itself receives row taps through onMealClick.
        adapter.setMealClickListener(this)

        val largePadding = resources.getDimensionPixelSize(R.dimen.margin_20)
        // Adds margin_20 pixels of vertical spacing between rows; each new RecyclerView gets a
        // fresh decoration.
        val itemDecoration = SpaceItemDecoration(largePadding, SpaceItemDecoration.Orientation.VERTICAL)
        requireView().findViewById<RecyclerView>(ViewIds.mealsList).apply {
            addItemDecoration(itemDecoration)
            // Qualified because inside apply the bare name adapter resolves to the RecyclerView's
            // own adapter property.
            adapter = this@MealsListFragment.adapter
        }
    }

    /**
     * Highlights the button for the given category without clearing the others, so several
     * categories can appear selected at once; any other MealType value changes nothing.
     */
    override fun addCategoryChip(mealCategory: MealType) {
        when (mealCategory) {
            MealType.SECOND_BREAKFAST -> {
                selectButton(requireView().findViewById(ViewIds.mealSecondBreakfast))
            }
            MealType.BREAKFAST -> {
                selectButton(requireView().findViewById(ViewIds.mealBreakfast))
            }
            MealType.DINNER -> {
                selectButton(requireView().findViewById(ViewIds.mealDinner))
            }
            MealType.LUNCH -> {
                selectButton(requireView().findViewById(ViewIds.mealLunch))
            }
            MealType.SNACK -> {
                selectButton(requireView().findViewById(ViewIds.mealSnack))
            }
            else -> {
            }
        }
    }

    /**
     * Clears all five kcal buttons first, so at most one stays highlighted; null, or a value
     * outside 1 to 5, leaves them all cleared. Example: 4 fails the checks for 1, 2 and 3 and
     * highlights actions[3], the fourth button.
     */
    override fun setKcalChip(kcalRange: Int?) {
        val actions = listOf<Button>(
            requireView().findViewById(ViewIds.kcalRangeFirst),
            requireView().findViewById(ViewIds.kcalRangeSecond),
            requireView().findViewById(ViewIds.kcalRangeThird),
            requireView().findViewById(ViewIds.kcalRangeFourth),
            requireView().findViewById(ViewIds.kcalRangeFifth)
        )

        deselectButtons(actions)

        if (kcalRange == null) {
            return
        }

        if (kcalRange == 1) {
            selectButton(actions[0])
            return
        }

        if (kcalRange == 2) {
            selectButton(actions[1])
            return
        }

        if (kcalRange == 3) {
            selectButton(actions[2])
            return
        }

        if (kcalRange == 4) {
            selectButton(actions[3])
            return
        }

        if (kcalRange == 5) {
            selectButton(actions[4])
            return
        }
    }

    /**
     * Falls back to the api_unknown_error string when the presenter passes a null message; the
     * snackbar is anchored on the list container.
     */
    override fun showError(message: String?) {
        SnackbarHelper.createStyledSnackbar(requireView().findViewById(ViewIds.mealsListContainer), message ?: getString(R.string.api_unknown_error), Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Hands navigateSafe the details action together with what MealDetailsFragment.newInstance
     * builds from the meal id, date and category.
     */
    override fun showAddToDiet(id: Int, date: Date, mealCategory: MealType) {
        findNavController().navigateSafe(R.id.action_mealsListFragment_to_mealDetailsFragment, MealDetailsFragment.newInstance(id, date, mealCategory))
    }

    /**
     * Loading is shown and hidden only by animating the overlay's alpha to 1 or 0; its visibility
     * is not changed here.
     */
    override fun showLoading() {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(1f)
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(0f)
    }

    override fun setSelectedCategory(mealCategory: MealType?) {
        // A null category clears the highlight of all five category buttons.
        if (mealCategory == null) {
            val actions = listOf<Button>(
                requireView().findViewById(ViewIds.mealBreakfast),
                requireView().findViewById(ViewIds.mealLunch),
                requireView().findViewById(ViewIds.mealDinner),
                requireView().findViewById(ViewIds.mealSecondBreakfast),
                requireView().findViewById(ViewIds.mealSnack)
            )

            deselectButtons(actions)
            return
        }

        when (mealCategory) {
            MealType.SECOND_BREAKFAST -> {
                deselectButton(requireView().findViewById(ViewIds.mealSecondBreakfast))
            }
            MealType.BREAKFAST -> {
                deselectButton(requireView().findViewById(ViewIds.mealBreakfast))
            }
            MealType.DINNER -> {
                deselectButton(requireView().findViewById(ViewIds.mealDinner))
            }
            MealType.LUNCH -> {
                deselectButton(requireView().findViewById(ViewIds.mealLunch))
            }
            MealType.SNACK -> {
                deselectButton(requireView().findViewById(ViewIds.mealSnack))
            }
            else -> {
            }
        }
    }

    /**
     * selectButton and deselectButton differ only in background colour; this class keeps no other
     * selection state.
     */
    private fun selectButton(button: Button) {
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_1))
    }

    private fun deselectButton(button: Button) {
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_1_transparent_20))
    }

    private fun deselectButtons(buttons: List<Button>) {
        buttons.forEach { button ->
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_1_transparent_20))
        }
    }

    /**
     * The empty-state text is switched before the adapter is updated, and the adapter receives the
     * list in both cases.
     */
    override fun showMeals(meals: List<Meal>) {
        if (meals.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.noMeals).setVisible()
        } else {
            requireView().findViewById<TextView>(ViewIds.noMeals).setInvisible()
        }
        adapter.updateMeals(meals)
    }

    /**
     * A row tap only forwards the meal id to the presenter; navigation to the details screen
     * happens separately, in showAddToDiet.
     */
    override fun onMealClick(mealId: Int) {
        presenter.addMealsToDiet(mealId)
    }

    override fun showDietReset() {
        findNavController().navigateSafe(R.id.global_to_chooseDiet)
    }

    /**
     * Asks for confirmation through a two-button alert; the lambda given to
     * createDoubleButtonAlert is what calls presenter.resetDiet.
     */
    private fun showResetDialog() {
        createDoubleButtonAlert(R.string.reset_diet_question, R.string.reset_diet_message, R.string.reset_diet_positive, R.string.reset_diet_negative,
            { presenter.resetDiet() }).showDialog()
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // Arguments are applied only to a fresh presenter
        if (!fromStorage && arguments != null) {
            // Each key is checked with require, which throws IllegalArgumentException naming the
            // key and the presenter class; the category is then read with !!, so a present but
            // null value also throws.
            require(requireArguments().containsKey(MEAL_CATEGORY_KEY)) { "Failed to get $MEAL_CATEGORY_KEY argument necessary to populate: ${MealsPresenter::class.java.name}" }
            presenter.addCategory(requireArguments().getParcelable<MealType>(MEAL_CATEGORY_KEY)!!)

            require(requireArguments().containsKey(DIET_DATE_KEY)) { "Failed to get $DIET_DATE_KEY argument necessary to populate: ${MealsPresenter::class.java.name}" }
            // The date is stored as epoch milliseconds by createArguments and is rebuilt into a
            // Date here.
            presenter.setDate(Date(requireArguments().getLong(DIET_DATE_KEY)))

            require(requireArguments().containsKey(DIET_NAME_KEY)) { "Failed to get $DIET_NAME_KEY argument necessary to populate: ${MealsPresenter::class.java.name}" }
            // The diet name passed on here is the same value shown as the title in onViewCreated.
            presenter.onSearch(requireArguments().getString(DIET_NAME_KEY))
        }
    }

    /**
     * System back and the fit bar's back button both go through popBackstackOrFinishActivity.
     */
    override fun handleBackPress() {
        popBackstackOrFinishActivity(this)
    }

    /**
     * prepare runs first and show last, with the buttons and backgrounds set in between; the cart
     * button calls presenter.openCart, while the navigation to the cart is in showCart.
     */
    override fun bindFitBar(fitBar: FitBar) {
        fitBar.prepare()
        fitBar.addBoth()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        fitBar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.displayTitle(getString(R.string.meals_title))
        fitBar.addConfigureDietButton { showResetDialog() }
        fitBar.addBackButton { popBackstackOrFinishActivity(this) }
        fitBar.addCartButton { presenter.openCart() }
        fitBar.show()
    }

    override fun showCart() {
        findNavController().navigateSafe(R.id.global_to_cart)
    }

    companion object {

        /**
         * Bundle keys shared by createArguments, onViewCreated and onPresenterReady; the code that
         * writes the bundle and the code that reads it must use the same constants.
         */
        private const val MEAL_CATEGORY_KEY = "mck"

        private const val DIET_DATE_KEY = "ddk"

        private const val DIET_NAME_KEY = "dnk"

        /**
         * Builds the arguments this fragment needs: the category as a Parcelable, the date as its
         * millisecond time and the diet name, one per key. For a new presenter, onPresenterReady
         * rejects a bundle that lacks any of them.
         */
        @JvmStatic
        fun createArguments(mealCategory: MealType, dietDate: Date, dietName: String) = Bundle().apply {
            putParcelable(MEAL_CATEGORY_KEY, mealCategory)
            putLong(DIET_DATE_KEY, dietDate.time)
            putString(DIET_NAME_KEY, dietName)
        }
    }
}
