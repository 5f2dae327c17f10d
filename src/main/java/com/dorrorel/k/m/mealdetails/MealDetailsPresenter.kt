/*
 * Drives a meal details screen: on first bind it loads one meal by id, keeps it, and shows it.
 * Later actions add that meal to a diet, add an ingredient to a shopping list, or send a
 * navigation action. Each repository call's subscription is registered with the presenter's
 * disposables. Every result or failure becomes a view change through executeViewChange. mealId,
 * diet and selectedDate are set from outside and must be present before the calls that
 * force-unwrap them.
 */
package com.dorrorel.k.m.mealdetails

import com.dorrorel.mapper.parseError
import com.dorrorel.model.MealType
import com.dorrorel.diet.remote.MealByIdRepository
import com.dorrorel.diet.remote.MealCategoryRepository
import com.dorrorel.diet.remote.MealRepository
import com.dorrorel.domain.entity.diet.Ingredient
import com.dorrorel.domain.entity.diet.MealDetails
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import java.util.Date
import timber.log.Timber

class MealDetailsPresenter(
        private val getMealDetailsUseCase: MealByIdRepository,
        private val addMealToDietUseCase: MealCategoryRepository,
        private val addIngredientToShoppingListUseCase: MealRepository
) : BasePresenter<MealDetailsView>() {
    /**
     * Must be set before the first bind, because fetchMealDetails unwraps it with !!.
     */
    var mealId: Int? = null
    /**
     * Read only by addMealToDiet, which requires it to be non-null.
     */
    var diet: MealType? = null
    /**
     * Both addMealToDiet and addIngredientToShoppingList unwrap this with !!.
     */
    var selectedDate: Date? = null
    /**
     * Assigned only in onMealFetched; onRebind and addMealToDiet check isInitialized before using
     * it.
     */
    private lateinit var meal: MealDetails

    /**
     * False until a meal arrives, then true exactly when that meal's videoUrl is not blank.
     */
    var isDescriptionPresent: Boolean = false
        private set

    override fun onFirstBind() {
        super.onFirstBind()
        fetchMealDetails()
    }

    override fun onRebind() {
        super.onRebind()
        // Replays the loaded meal to a re-attached view; if the fetch has not completed yet,
        // nothing is replayed here.
        if (::meal.isInitialized)
            executeViewChange { it.showMeal(meal) }
    }

    fun selectCart() {
        Timber.d("Selected cart")
        executeViewChange(ShowCartAction)
    }

    fun resetDiet() {
        Timber.d("Selected reset diet")
        executeViewChange(ShowResetDietAction)
    }

    fun addMealToDiet() {
        // Ignores the request until a meal has been fetched, rather than touching the
        // uninitialized lateinit property.
        if (!::meal.isInitialized) return
        val disposable = addMealToDietUseCase.fetchMealByCategory(meal, diet!!, selectedDate!!)
                .subscribe(::onAddMealSucceeded, ::onAddMealFailed)
        disposable.disposeOn(disposables)
    }

    fun showDescription() {
        executeViewChange {
            // Reads meal without an initialization check, so this needs a fetched meal; a blank
            // videoUrl selects showNoIngredients.
            if (meal.videoUrl.isBlank()) it.showNoIngredients()
            else it.showIngredients(meal)
        }
    }

    /**
     * i is passed back unchanged to the view as the position of the added ingredient.
     */
    fun addIngredientToShoppingList(i: Int, ingredient: Ingredient) {
        val disposable = addIngredientToShoppingListUseCase.fetchMeal(ingredient.id, selectedDate!!)
                .subscribe({ showIngredientAdded(i, ingredient.ingredient, selectedDate!!) }, ::onAddIngredientFailed)
        disposable.disposeOn(disposables)
    }

    private fun showIngredientAdded(position: Int, ingredient: String, selectedDate: Date) {
        Timber.d("Ingredient added to shopping list successfully")
        executeViewChange { it.showIngredientAdded(position, ingredient, selectedDate) }
    }

    private fun onAddIngredientFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to add ingredient to shopping list")
        // Only an HttpException yields a parsed error; any other throwable leaves error null, so
        // showError receives a null message.
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(error?.message) }
    }

    private fun onMealFetched(meal: MealDetails) {
        Timber.d("Meal fetched successfully: $meal")
        this.meal = meal
        isDescriptionPresent = meal.videoUrl.isNotBlank()
        executeViewChange { it.showMeal(meal) }
    }

    private fun onFetchMealDetailsFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch meal details")
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(error?.message) }
    }

    private fun onAddMealSucceeded() {
        Timber.d("Meal added to diet successfully")
        executeViewChange(ShowMealAddedAction)
    }

    private fun onAddMealFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to add meal to diet")
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(error?.message) }
    }

    /**
     * Called only from onFirstBind; throws NullPointerException if mealId was never set.
     */
    private fun fetchMealDetails() {
        val disposable = getMealDetailsUseCase.fetchMealById(mealId!!)
                .subscribe(::onMealFetched, ::onFetchMealDetailsFailed)
        disposable.disposeOn(disposables)
    }


    /**
     * Stateless singletons, so the same action instance is passed on every call.
     */
    object ShowResetDietAction : (MealDetailsView) -> Unit {
        override fun invoke(view: MealDetailsView) = view.showResetDiet()
    }

    object ShowCartAction : (MealDetailsView) -> Unit {
        override fun invoke(view: MealDetailsView) = view.showCart()
    }

    object ShowMealAddedAction : (MealDetailsView) -> Unit {
        override fun invoke(view: MealDetailsView) = view.showMealAdded()
    }
}
