/*
 * Shows one day of a diet plan: calorie and macro totals with an animated progress bar, plus five
 * meal-category lists that each have their own MealsAdapter. Button, date-picker and toolbar
 * actions go to the DietPresenter. The DietView methods implemented here fill in the screen or
 * navigate to meal picking, meal details, the cart or diet selection. Meal rows report taps and
 * delete requests back here through MealInteractions, and both deletion and diet reset wait for a
 * confirmation dialog. The presenter comes from the application's DependenciesProvider.
 */
package com.dorrorel.view.diet.dashboard

import android.animation.ObjectAnimator
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.diet.meal.presenter.DietPresenter
import com.dorrorel.diet.meal.presenter.DietView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.domain.entity.diet.MealsFromCategory
import com.dorrorel.model.MealType
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addCartButton
import com.dorrorel.view.customviews.addConfigureDietButton
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.dashboard.SpaceItemDecoration
import com.dorrorel.view.diet.meal_details.MealDetailsFragment
import com.dorrorel.view.diet.meals_list.MealsListFragment
import kotlinx.android.synthetic.main.fragment_diet_dashboard.*
import java.util.Calendar
import java.util.Date

class DietDashboardFragment : BaseMvpFragment<DietPresenter, DietView>(),
  DietView,
  FitBarListener,
  BackPressHandler,
  MealInteractions,
  BottomNavFragment {

  /**
   * The adapters are created with the fragment, not with its view, so they keep their meals when
   * the view is recreated. Each one gets this fragment as the MealInteractions its rows call back.
   */
  private val breakfastAdapter = MealsAdapter(this)
  private val lunchAdapter = MealsAdapter(this)
  private val dinnerAdapter = MealsAdapter(this)
  private val secondBreakfastAdapter = MealsAdapter(this)
  private val snackAdapter = MealsAdapter(this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_diet_dashboard, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerViews()
    view.apply {
      previousDayButton.setOnClickListener {
        // Asks the presenter to shift the shown day by -1; the next-day button passes +1.
        presenter.shiftDay(-1)
      }
      nextDayButton.setOnClickListener {
        presenter.shiftDay(1)
      }
      dietDashboardDate.setOnClickListener { showDatePicker() }
      // Each add button opens the meal picker for one MealType, the same category that the
      // matching list and adapter show.
      addBreakfastButton.setOnClickListener { presenter.openMealPicker(MealType.BREAKFAST) }
      addLunchButton.setOnClickListener { presenter.openMealPicker(MealType.LUNCH) }
      addDinnerButton.setOnClickListener { presenter.openMealPicker(MealType.DINNER) }
      addSecondBreakfastButton.setOnClickListener { presenter.openMealPicker(MealType.SECOND_BREAKFAST) }
      addSnackButton.setOnClickListener { presenter.openMealPicker(MealType.SNACK) }
    }
  }

  /**
   * Sets up the shared top bar for this screen with gradient backgrounds and the diet title. Its
   * configure button opens the reset confirmation, and its cart button asks the presenter to open
   * the cart.
   */
  override fun bindFitBar(bar: FitBar) {
    bar.apply {
      prepare()
      addBoth()
      setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
      toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
      displayTitle(getString(R.string.diet_title))
      addConfigureDietButton { showResetDialog() }
      addCartButton { presenter.openCart() }
      show()
    }
  }

  override fun showNutrition(
    limitCalories: Int,
    totalCalories: Int,
    totalProtein: Int,
    totalCarbs: Int,
    totalFat: Int,
    dietName: String
  ) {
    dietDashboardTitle.text = dietName
    currentDailyBalance.text = totalCalories.toString()
    // The limit label is "/" followed by the kcal-formatted limit, so next to currentDailyBalance
    // it reads as eaten over allowed.
    dailyBalance.text = "/" + getString(R.string.kcal, limitCalories)
    proteinsValue.text = getString(R.string.grams, totalProtein)
    carbohydratesValue.text = getString(R.string.grams, totalCarbs)
    fatsValue.text = getString(R.string.grams, totalFat)
    // Max is set before animating so that progress is measured against the daily limit; with a
    // limit of 2000 and 1500 eaten, the bar ends three quarters full.
    dietProgress.max = limitCalories
    // With a single target value, the animator starts from the bar's current progress, so a
    // refresh moves on from the previous total rather than from zero. It runs for 800 ms after a
    // 500 ms delay.
    ObjectAnimator.ofInt(dietProgress, "progress", totalCalories).apply {
      duration = 800
      startDelay = 500
      interpolator = LinearInterpolator()
      start()
    }
  }

  override fun showBreakfast(breakfastMeals: MealsFromCategory?) {
    // A null category is ignored and the section keeps its previous label and rows, as in the
    // other four category methods.
    if (breakfastMeals == null) return
    breakfastValue.text = getString(R.string.kcal, breakfastMeals.totalKcal)
    breakfastAdapter.setMeals(breakfastMeals.meals)
  }

  override fun showLunch(lunchMeals: MealsFromCategory?) {
    if (lunchMeals == null) return
    lunchValue.text = getString(R.string.kcal, lunchMeals.totalKcal)
    lunchAdapter.setMeals(lunchMeals.meals)
  }

  override fun showDinner(dinnerMeals: MealsFromCategory?) {
    if (dinnerMeals == null) return
    dinnerValue.text = getString(R.string.kcal, dinnerMeals.totalKcal)
    dinnerAdapter.setMeals(dinnerMeals.meals)
  }

  override fun showError(message: String?) {
    // A null message falls back to the generic unknown-error text, shown as a long snackbar on the
    // dashboard container.
    SnackbarHelper
      .createStyledSnackbar(
        dietDashboardContainer,
        message ?: getString(R.string.api_unknown_error),
        Snackbar.LENGTH_LONG
      )
      .show()
  }

  override fun showSecondBreakfast(secondBreakfastMeals: MealsFromCategory?) {
    if (secondBreakfastMeals == null) return
    secondBreakfastValue.text = getString(R.string.kcal, secondBreakfastMeals.totalKcal)
    secondBreakfastAdapter.setMeals(secondBreakfastMeals.meals)
  }

  override fun showSnack(snackMeals: MealsFromCategory?) {
    if (snackMeals == null) return
    snackValue.text = getString(R.string.kcal, snackMeals.totalKcal)
    snackAdapter.setMeals(snackMeals.meals)
  }

  override fun showMealPicker(mealCategory: MealType, currentDay: Date, dietName: String) {
    // Passes the category, the current day and the diet name to the meal list as its arguments.
    findNavController().navigateSafe(R.id.action_dietDashboardFragment_to_mealsListFragment, MealsListFragment.createArguments(mealCategory, currentDay, dietName))
  }

  override fun showCart() {
    findNavController().navigateSafe(R.id.global_to_cart)
  }

  override fun showDietReset() {
    findNavController().navigateSafe(R.id.global_to_chooseDiet)
  }

  override fun onPresenterReady(fromStorage: Boolean) {
    if (!fromStorage && arguments == null) {
    }
  }

  override fun handleBackPress() {
    popBackstackOrFinishActivity(this)
  }

  override fun addMealToDiet(mealId: Int, date: Date, mealCategory: MealType) {
    findNavController().navigateSafe(R.id.action_dietDashboardFragment_to_mealDetailsFragment, MealDetailsFragment.newInstance(mealId, date, mealCategory))
  }

  override fun onMealClicked(meal: Meal) {
    presenter.selectMeal(meal)
  }

  override fun onDeleteMeal(mealId: Int) {
    // The meal is removed only through the positive button; the negative button or dismissing the
    // dialog leaves it in place.
    createDoubleButtonAlert(
      titleRes = R.string.delete_meal_question,
      messageRes = R.string.delete_meal_message,
      positiveRes = R.string.delete_meal_positive,
      negativeRes = R.string.delete_meal_negative,
      positiveAction = { presenter.removeMeal(mealId) }
    ).showDialog()
  }

  override fun showCurrentDay(date: Date) {
    dietDashboardDate.text = DateFormatter.formatLongDate(date)
  }

  /**
   * Ignores presenterClass and returns the mealPlanner held by the application, which must
   * implement DependenciesProvider. The fragment must be attached so that context is non-null.
   */
  override fun createPresenterFactory() =
    object : BasePresenterFactory() {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
        return context!!.applicationContext.let { it as DependenciesProvider }.mealPlanner as T
      }
    }

  override fun getPresenterClass(): Class<DietPresenter> = DietPresenter::class.java

  /**
   * On every resume, selects bottom navigation item 4 when the host is MainActivity; the safe cast
   * skips any other host.
   */
  override fun onResume() {
    super.onResume()
    (activity as? MainActivity)?.selectBottomNavItem(4)
  }

  /**
   * The diet is reset only when the user picks the positive button.
   */
  private fun showResetDialog() {
    createDoubleButtonAlert(
      titleRes = R.string.reset_diet_question,
      messageRes = R.string.reset_diet_message,
      positiveRes = R.string.reset_diet_positive,
      negativeRes = R.string.reset_diet_negative,
      positiveAction = { presenter.resetDiet() }
    ).showDialog()
  }

  private fun showDatePicker() {
    // The dialog opens on the presenter's current day. Calendar.MONTH and the picker callback both
    // use zero-based months, so the chosen month is forwarded unchanged.
    val now = presenter.getCurrentCalendar()
    val datePickerDialog = DatePickerDialog(
      requireContext(),
      { _, year, month, day ->
        presenter.setDate(year, month, day)
      },
      now.get(Calendar.YEAR),
      now.get(Calendar.MONTH),
      now.get(Calendar.DAY_OF_MONTH)
    )
    datePickerDialog.show()
  }

  private fun setupRecyclerViews() {
    // One decoration instance, with margin_12 vertical spacing, is shared by all five lists.
    val spaceDecoration = SpaceItemDecoration(
      resources.getDimensionPixelSize(R.dimen.margin_12),
      SpaceItemDecoration.Orientation.VERTICAL
    )
    breakfastList.apply {
      addItemDecoration(spaceDecoration)
      adapter = breakfastAdapter
    }
    lunchList.apply {
      addItemDecoration(spaceDecoration)
      adapter = lunchAdapter
    }
    dinnerList.apply {
      addItemDecoration(spaceDecoration)
      adapter = dinnerAdapter
    }
    secondBreakfastList.apply {
      addItemDecoration(spaceDecoration)
      adapter = secondBreakfastAdapter
    }
    snackList.apply {
      addItemDecoration(spaceDecoration)
      adapter = snackAdapter
    }
  }

  /**
   * The adapters outlive the view, so detaching them lets each RecyclerView unregister from its
   * adapter. Otherwise the retained adapters would keep the destroyed views reachable.
   */
  override fun onDestroyView() {
    breakfastList.adapter = null
    lunchList.adapter = null
    dinnerList.adapter = null
    secondBreakfastList.adapter = null
    snackList.adapter = null
    super.onDestroyView()
  }
}
