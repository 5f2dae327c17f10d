/*
 * Drives a one-day diet screen by keeping a mutable calendar day, fetching that day's balance and
 * pushing the calorie goal, totals and one meal group per category to the view. Binding, shifting
 * the day or setting a date each trigger a reload, and the last two show the new date first. A
 * successful meal removal also reloads. Every subscription is tied to the shared disposables, and
 * failures reach the view as a parsed server message or null.
 */
package com.dorrorel.diet.meal.presenter

import com.dorrorel.base.BasePresenter
import com.dorrorel.diet.remote.DayDietRepository
import com.dorrorel.diet.remote.DietEntryLoader
import com.dorrorel.domain.entity.diet.DailyBalance
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.mapper.parseError
import com.dorrorel.model.MealType
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class DietPresenter(
    private val getDietForDayUseCase: DayDietRepository,
    private val removeMealFromDietUseCase: DietEntryLoader
) : BasePresenter<DietView>() {

    /**
     * Single mutable day shared by all loads and view calls; getCurrentCalendar returns this same
     * instance, so changes made through it affect the next load.
     */
    private val currentDay = Calendar.getInstance(Locale("en", "GB"))

    /**
     * Holds the last successfully fetched balance. It is unset until the first fetch succeeds and
     * is left unchanged when a later fetch fails.
     */
    private lateinit var dailyBalance: DailyBalance

    override fun onFirstBind() {
        super.onFirstBind()
        loadDietForCurrentDay()
        executeViewChange { it.showCurrentDay(currentDay.time) }
    }

    override fun onRebind() {
        super.onRebind()
        loadDietForCurrentDay()
        executeViewChange { it.showCurrentDay(currentDay.time) }
    }

    fun getCurrentCalendar(): Calendar = currentDay

    fun openMealPicker(mealCategory: MealType) {
        // Reading the lateinit field before any successful fetch would throw, so the picker does
        // not open until a diet has loaded.
        if (::dailyBalance.isInitialized) {
            executeViewChange {
                it.showMealPicker(mealCategory, currentDay.time, dailyBalance.diet.dietTypeName)
            }
        }
    }

    fun openCart() {
        Timber.d("Selected cart")
        executeViewChange { it.showCart() }
    }

    fun shiftDay(days: Int) {
        // Adding to the day of month rolls over month and year ends, e.g. 31 January plus 1 gives
        // 1 February; negative values move back.
        currentDay.add(Calendar.DAY_OF_MONTH, days)
        // The date is shown before the fetch starts, so it updates even if loading then fails.
        executeViewChange {
            it.showCurrentDay(currentDay.time)
        }
        loadDietForCurrentDay()
    }

    /**
     * month uses Calendar's zero-based numbering, so 0 is January; the time-of-day fields are left
     * unchanged.
     */
    fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        currentDay.set(Calendar.YEAR, year)
        currentDay.set(Calendar.MONTH, month)
        currentDay.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        executeViewChange {
            it.showCurrentDay(currentDay.time)
        }
        loadDietForCurrentDay()
    }

    fun resetDiet() {
        Timber.d("Selected reset diet")
        executeViewChange { it.showDietReset() }
    }

    fun removeMeal(mealId: Int) {
        // Only a successful removal reloads the day; on failure the screen keeps its current data
        // and shows the error.
        removeMealFromDietUseCase.restoreDiet(mealId)
            .subscribe(
                ::removeMealSuccess,
                ::removeMealError
            )
            .disposeOn(disposables)
    }

    private fun removeMealSuccess() {
        Timber.d("Meal removed successfully")
        loadDietForCurrentDay()
    }

    private fun removeMealError(throwable: Throwable) {
        Timber.e(throwable, "Failed to remove meal")
        // Only HTTP failures yield a parsed message; any other throwable reaches the view as null.
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(error?.message) }
    }

    private fun loadDietForCurrentDay() {
        getDietForDayUseCase.fetchDayDiet(currentDay.time)
            .subscribe(
                ::fetchDietForCurrentDaySuccess,
                ::fetchDietForCurrentDayError
            )
            .disposeOn(disposables)
    }

    private fun fetchDietForCurrentDaySuccess(dailyBalance: DailyBalance) {
        Timber.d("Diet fetched for ${currentDay.time} successfully: $dailyBalance")
        this.dailyBalance = dailyBalance
        // Only the first meal group of each category is used; a category with no group gives null,
        // which is passed to the view as is.
        val breakfast = dailyBalance.meals.meals.firstOrNull { it.mealTypeName == MealType.BREAKFAST }
        val secondBreakfast = dailyBalance.meals.meals.firstOrNull { it.mealTypeName == MealType.SECOND_BREAKFAST }
        val lunch = dailyBalance.meals.meals.firstOrNull { it.mealTypeName == MealType.LUNCH }
        val snack = dailyBalance.meals.meals.firstOrNull { it.mealTypeName == MealType.SNACK }
        val dinner = dailyBalance.meals.meals.firstOrNull { it.mealTypeName == MealType.DINNER }
        executeViewChange {
            it.showNutrition(
                dailyBalance.diet.calorie.amount,
                dailyBalance.meals.totalKcal,
                dailyBalance.meals.totalProtein,
                dailyBalance.meals.totalCarbs,
                dailyBalance.meals.totalFat,
                dailyBalance.diet.dietTypeName
            )
            it.showBreakfast(breakfast)
            it.showSecondBreakfast(secondBreakfast)
            it.showLunch(lunch)
            it.showSnack(snack)
            it.showDinner(dinner)
        }
    }

    private fun fetchDietForCurrentDayError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch diet for ${currentDay.time}")
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(error?.message) }
    }

    /**
     * Makes no call itself; it forwards the meal's id and category together with the current day
     * for the view to handle.
     */
    fun selectMeal(meal: Meal) {
        executeViewChange {
            it.addMealToDiet(meal.id, currentDay.time, meal.mealCategory)
        }
    }
}
