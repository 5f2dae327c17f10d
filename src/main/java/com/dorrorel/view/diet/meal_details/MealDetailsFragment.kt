/*
 * Shows one meal's details and acts as the view that a MealDetailsPresenter calls back. The
 * presenter comes from the application's DependenciesProvider, and on a fresh start it receives
 * the meal id, date and meal type read from the fragment arguments. showMeal fills the header
 * texts and both list adapters. Taps on ingredient rows, the add-to-diet and description buttons,
 * and the toolbar buttons go to the presenter. The presenter's callbacks answer with snackbars,
 * row highlights or navigation. The adapters live as long as the fragment and are detached from
 * their lists whenever the view is destroyed.
 */
package com.dorrorel.view.diet.meal_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.MealType
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.Ingredient
import com.dorrorel.domain.entity.diet.MealDetails
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.k.m.mealdetails.MealDetailsPresenter
import com.dorrorel.k.m.mealdetails.MealDetailsView
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addCartButton
import com.dorrorel.view.customviews.addConfigureDietButton
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.dashboard.SpaceItemDecoration
import com.dorrorel.view.diet.diet_player.DietPlayerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MealDetailsFragment :
    BaseMvpFragment<MealDetailsPresenter, MealDetailsView>(),
    MealDetailsView,
    FitBarListener,
    BackPressHandler,
    IngredientClickListener, BottomNavFragment {

    /**
     * These are fragment fields, so they outlive each view: setupRecyclerViews attaches them to
     * every new view and onDestroyView detaches them.
     */
    private val ingredientsAdapter = IngredientAdapter()
    private val recipesAdapter = RecipeAdapter()

    /**
     * Shows a long snackbar anchored to the scroll container and falls back to the unknown-error
     * text when message is null. onDismissAction runs on every dismissal, whatever caused it.
     */
    private fun showSnackbar(
        message: String?,
        onDismissAction: (() -> Unit)?
    ) {
        SnackbarHelper.createStyledSnackbar(
            requireView().findViewById<NestedScrollView>(R.id.mealDetailsContainer),
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismissAction?.invoke()
            }
        }).show()
    }

    /**
     * Both lists share one spacing decoration sized from margin_20. The fragment registers itself
     * as the ingredient click listener before the adapter is attached.
     */
    private fun setupRecyclerViews() {
        val margin = resources.getDimensionPixelSize(R.dimen.margin_20)
        val itemDecoration = SpaceItemDecoration(margin, SpaceItemDecoration.Orientation.VERTICAL)

        ingredientsAdapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.rvIngredients).apply {
            addItemDecoration(itemDecoration)
            adapter = ingredientsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rvSteps).apply {
            addItemDecoration(itemDecoration)
            adapter = recipesAdapter
        }
    }

    override fun showNoIngredients() {
        showSnackbar(getString(R.string.meal_video_unavailable)) {}
    }

    /**
     * Selects the bottom navigation entry on every resume, so the selection is set again after
     * returning from screens this one opened.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.selectBottomNavItem(4)
    }


    override fun getPresenterClass(): Class<MealDetailsPresenter> = MealDetailsPresenter::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()

        // When the presenter reports no description, the description button gets the transparent
        // purple background. Its click listener below is set in both cases.
        if (presenter.isDescriptionPresent) {
            requireView().findViewById<Button>(R.id.btn_meal_desc)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_1))
        } else {
            requireView().findViewById<Button>(R.id.btn_meal_desc).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.purple_1_transparent_20
                )
            )
        }

        requireView().findViewById<Button>(R.id.buttonAddToDiet).setOnClickListener {
            presenter.addMealToDiet()
        }
        requireView().findViewById<Button>(R.id.btn_meal_desc).setOnClickListener {
            presenter.showDescription()
        }
    }

    /**
     * The position travels with the request, and showIngredientAdded receives a position back to
     * highlight that row.
     */
    override fun onIngredientClick(position: Int, ingredient: Ingredient) {
        presenter.addIngredientToShoppingList(position, ingredient)
    }

    /**
     * Fills the title, name, calorie and macro texts, then replaces the contents of both lists.
     * no_recipe_steps is shown only when the recipe list is empty.
     */
    override fun showMeal(meal: MealDetails) {
        // Ustaw dane
        requireView().findViewById<android.widget.TextView>(R.id.dietDashboardTitle).text = meal.dietType
        requireView().findViewById<android.widget.TextView>(R.id.mealName).text = meal.name
        requireView().findViewById<android.widget.TextView>(R.id.mealKcal).text =
            getString(R.string.kcal, meal.calories.amount)
        requireView().findViewById<android.widget.TextView>(R.id.proteinsValue).text =
            getString(R.string.grams, meal.calories.protein)
        requireView().findViewById<android.widget.TextView>(R.id.carbohydratesValue).text =
            getString(R.string.grams, meal.calories.carbs)
        requireView().findViewById<android.widget.TextView>(R.id.fatsValue).text =
            getString(R.string.grams, meal.calories.fat)

        ingredientsAdapter.setIngredients(meal.ingredients)

        // Obsługa przepisu
        if (meal.recipe.isEmpty()) {
            requireView().findViewById<android.widget.TextView>(R.id.no_recipe_steps).setVisible()
        } else {
            requireView().findViewById<android.widget.TextView>(R.id.no_recipe_steps).setGone()
        }
        recipesAdapter.setRecipes(meal.recipe)
    }

    /**
     * Opens the diet player screen with the meal's name and video URL as arguments.
     */
    override fun showIngredients(meal: MealDetails) {
        findNavController().navigateSafe(
            R.id.action_mealDetailsFragment_to_dietPlayerFragment,
            DietPlayerFragment.createArguments(meal.name, meal.videoUrl)
        )
    }

    /**
     * When the confirmation snackbar is dismissed, the back stack is popped to the diet dashboard,
     * which stays on the stack. The current-fragment check stops the pop from running if another
     * screen is already showing by the time the snackbar goes away.
     */
    override fun showMealAdded() {
        showSnackbar(getString(R.string.meal_added_successfully)) {
            if ((activity as? MainActivity)?.getCurrentFragment() == this) {
                findNavController().popBackStack(R.id.dietDashboardFragment, false)
            }
        }
    }

    /**
     * The date is formatted with the dd.MM.yyyy pattern in the default locale. Highlighting the
     * row makes IngredientViewHolder hide that row's cart button when the row is bound again.
     */
    override fun showIngredientAdded(position: Int, ingredientName: String, date: Date) {
        showSnackbar(
            getString(
                R.string.ingredient_added_to_cart_successfully,
                ingredientName,
                SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
            )
        ) {

        }
        ingredientsAdapter.highlightItem(position)
    }

    override fun showError(message: String?) {
        showSnackbar(message) {

        }
    }

    override fun showResetDiet() {
        findNavController().navigateSafe(R.id.global_to_chooseDiet)
    }

    /**
     * Arguments are applied only to a new presenter, and a presenter restored from storage keeps
     * the values it already holds. A missing key makes require throw IllegalArgumentException. The
     * date arrives as epoch milliseconds and is rebuilt into a Date here. getParcelable can return
     * null, and that null is handed to presenter.diet as it is.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        if (fromStorage) return

        require(requireArguments().containsKey(MealDetailsFragment.MIK)) {
            "Failed to get mik argument necessary to populate: ${MealDetailsPresenter::class.java.name}"
        }
        val mealId = requireArguments().getInt(MealDetailsFragment.MIK)
        presenter.mealId = mealId

        require(requireArguments().containsKey(MealDetailsFragment.DDK)) {
            "Failed to get ddk argument necessary to populate: ${MealDetailsPresenter::class.java.name}"
        }
        val selectedDate = Date(requireArguments().getLong(MealDetailsFragment.DDK))
        presenter.selectedDate = selectedDate

        require(requireArguments().containsKey(MealDetailsFragment.MCK)) {
            "Failed to get mck argument necessary to populate: ${MealDetailsPresenter::class.java.name}"
        }
        val diet = requireArguments().getParcelable<MealType>(MealDetailsFragment.MCK)
        presenter.diet = diet
    }

    /**
     * Sets up the toolbar between prepare() and show(): both backgrounds, the title, and the back,
     * configure-diet and cart buttons. The back button takes the same popBackstackOrFinishActivity
     * path as handleBackPress.
     */
    override fun bindFitBar(bar: FitBar) {
        bar.prepare()

        bar.addBoth()
        bar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)

        bar.displayTitle(getString(R.string.meal_details_title))

        bar.addBackButton { popBackstackOrFinishActivity() }
        bar.addConfigureDietButton() { showResetDialog() }
        bar.addCartButton { presenter.selectCart() }

        bar.show()
    }

    override fun showCart() {
        findNavController().navigateSafe(R.id.global_to_cart)
    }

    /**
     * The factory ignores presenterClass and always returns the provider's MealDetailsPresenter
     * cast to T. context!! throws when the fragment has no context, and the cast throws when the
     * application does not implement DependenciesProvider.
     */
    override fun createPresenterFactory(): BasePresenterFactory =
        object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
                val provider = context!!.applicationContext as DependenciesProvider
                return provider.provideMealDetailsPresenter() as T
            }
        }

    override fun handleBackPress() = popBackstackOrFinishActivity()

    /**
     * Only the positive action gets a handler, and that handler calls presenter.resetDiet().
     */
    private fun showResetDialog() {
        createDoubleButtonAlert(
            R.string.reset_diet_question,
            R.string.reset_diet_message,
            R.string.reset_diet_positive,
            R.string.reset_diet_negative,
            { presenter.resetDiet() }
        ).showDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_meal_details, container, false)

    /**
     * Setting each adapter to null before super makes the RecyclerView unregister from an adapter
     * that, as a fragment field, outlives the view. requireView() still returns the view at this
     * point.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.rvIngredients).adapter = null
        requireView().findViewById<RecyclerView>(R.id.rvSteps).adapter = null
        super.onDestroyView()
    }

    /**
     * The keys are private, so callers can build these arguments only through newInstance.
     */
    companion object {
        private const val MIK = "mik"
        private const val DDK = "ddk"
        private const val MCK = "mck"

        /**
         * Returns an arguments Bundle, not a fragment. The date is stored as its epoch
         * milliseconds, so Date(0) is stored as 0L.
         */
        @JvmStatic
        fun newInstance(mealId: Int, dietDate: Date, mealCategory: MealType): Bundle {
            return Bundle().apply {
                putInt(MIK, mealId)
                putLong(DDK, dietDate.time)
                putParcelable(MCK, mealCategory)
            }
        }
    }
}
