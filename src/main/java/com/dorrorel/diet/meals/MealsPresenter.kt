/*
 * Holds the filter state for the meals screen and sends it to a MealsView through
 * executeViewChange. Meals are fetched once on first bind and cached in meals. Every later display
 * goes through filterMeals, which applies the kcal index and the selected categories to that
 * cache. The toggle methods change the filter fields and update the chips, while onRebind replays
 * the chips and the filtered list from the stored state. addMealsToDiet needs setDate and
 * addCategory to have run first.
 */
package com.dorrorel.diet.meals

import com.dorrorel.base.BasePresenter
import com.dorrorel.diet.remote.DelayedDietRepository
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.mapper.parseError
import com.dorrorel.model.MealType
import com.dorrorel.utils.disposeOn
import java.util.Date
import timber.log.Timber
import retrofit2.HttpException

class MealsPresenter(private val getMealsUseCase: DelayedDietRepository) : BasePresenter<MealsView>() {

    /**
     * Null until setDate is called; addMealsToDiet dereferences it with !!, so it must be set
     * before that call.
     */
    private var date: Date? = null
    private var meals = emptyList<Meal>()
    private val selectedCategories = ArrayList<MealType>()
    /**
     * Index of the chosen calorie band, or null for no calorie filter; filterMeals turns the index
     * into bounds.
     */
    private var kcalRange: Int? = null
    /**
     * Set only by addCategory; reading it in addMealsToDiet before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalMealCategory: MealType

    fun getDate(): Date? = date

    fun setDate(date: Date?) {

        this.date = date
    }

    fun openCart() {

        Timber.d("Selected cart")
        executeViewChange { showCart() }
    }

    fun resetDiet() {

        Timber.d("Selected reset diet")
        executeViewChange { showDietReset() }
    }

    /**
     * Choosing the band that is already set clears it: calling with 2 twice leaves kcalRange null
     * and the chip cleared.
     */
    fun setKcalRange(kcalRange: Int) {

        if (this.kcalRange != kcalRange) {
            this.kcalRange = kcalRange
            executeViewChange { setKcalChip(kcalRange) }
        } else {
            this.kcalRange = null
            executeViewChange { setKcalChip(null) }
        }
    }

    /**
     * Adds the category if it is absent; otherwise removes it and reports that category through
     * setSelectedCategory.
     */
    fun toggleCategory(mealCategory: MealType) {

        if (!selectedCategories.contains(mealCategory)) {
            selectedCategories.add(mealCategory)
            executeViewChange { addCategoryChip(mealCategory) }
        } else {
            deselectCategory(mealCategory)
        }
    }

    private fun deselectCategory(category: MealType) {

        if (selectedCategories.contains(category)) {
            selectedCategories.remove(category)
            executeViewChange { setSelectedCategory(category) }
        }
    }

    fun clearFilters() {

        selectedCategories.clear()
        kcalRange = null

        executeViewChange {
            setSelectedCategory(null)
            setKcalChip(null)
        }
    }

    fun onSearch(query: String?) {

    }

    /**
     * Unlike toggleCategory, this adds without checking for an existing entry, and it also
     * remembers the category that addMealsToDiet passes on.
     */
    fun addCategory(mealCategory: MealType) {

        originalMealCategory = mealCategory

        selectedCategories.add(mealCategory)

        executeViewChange {
            addCategoryChip(mealCategory)
        }
    }

    fun refreshMeals() {

        executeViewChange { showMeals(filterMeals(meals)) }
    }

    fun addMealsToDiet(position: Int) {

        executeViewChange { showAddToDiet(position, date!!, originalMealCategory) }
    }

    /**
     * The calorie band is applied first, then the categories. An empty category list means no
     * category filtering, and a meal is kept only if it passes both filters.
     */
    private fun filterMeals(from: List<Meal>): List<Meal> {

        var meals = from

        kcalRange?.let { kcalIndex ->

            val mealsIterator: (Meal) -> Boolean
            // Index 1 starts at 50 kcal; index 5 has no upper bound
            val from = when (kcalIndex) {
                1 -> 50
                else -> kcalIndex * 100
            }
            val to = when (kcalIndex) {
                5 -> -1
                else -> (kcalIndex + 1) * 100 - 1
            }
            // Worked bounds: index 0 keeps 0–99 kcal, 1 keeps 50–199, 2 keeps 200–299, 3 keeps
            // 300–399, 4 keeps 400–499. Index 5 sets to = -1 below from = 500, so it keeps
            // calories of 500 and above and negative values.
            mealsIterator = { meal: Meal -> if (to >= from) from <= meal.calories.amount && to >= meal.calories.amount else from <= meal.calories.amount || 0 > meal.calories.amount }
            meals = meals.filter(mealsIterator)
        }

        if (selectedCategories.isNotEmpty()) {

            meals = meals.filter {

                selectedCategories.contains(it.mealCategory)
            }
        }

        return meals
    }

    override fun onFirstBind() {
        super.onFirstBind()

        loadMeals()
    }

    private fun loadMeals() {

        executeViewChange { showLoading() }

        // Called only from onFirstBind; the result is cached in meals, so refreshMeals and
        // onRebind re-filter without fetching again.
        getMealsUseCase.fetchDelayedDiet()
            .subscribe(
                CallbackConsumer(::fetchMealsSuccess),
                CallbackConsumer(::fetchMealsError)
            ).disposeOn(disposables)
    }

    private fun fetchMealsSuccess(meals: List<Meal>) {

        Timber.d("Meals fetched successfully")

        this.meals = meals
        executeViewChange {
            hideLoading()
            showMeals(filterMeals(meals))
        }
    }

    private fun fetchMealsError(t: Throwable) {

        Timber.e(t, "Failed to fetch meals")

        // Only HTTP errors get a parsed message; any other Throwable leads to showError(null).
        val error = (t as? HttpException)?.response()?.parseError()

        executeViewChange {
            hideLoading()
            showError(error?.message)
        }
    }

    /**
     * Rebuilds the chips and the list from the stored filter state.
     */
    override fun onRebind() {
        super.onRebind()

        executeViewChange {
            selectedCategories.forEach {
                addCategoryChip(it)
            }
            setKcalChip(kcalRange)
            showMeals(filterMeals(meals))
        }
    }
}
