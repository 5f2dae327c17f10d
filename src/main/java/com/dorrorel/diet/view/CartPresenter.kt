/*
 * Loads the cart items for one selected day and lets the view move or set that day, mark an item
 * as bought or remove one. Every request subscribes to a use case, passes the subscription to
 * disposeOn(disposables) and reports back through executeViewChange: the items or the affected
 * item on success, and on failure a message parsed from the HTTP error response, else null.
 * currentDay is the only shared state; each fetch and each displayed date reads it, so the setters
 * change it before fetching.
 */
package com.dorrorel.diet.view

import com.dorrorel.diet.remote.DateMealsRepository
import com.dorrorel.diet.remote.MarkCartItemAsBoughtUseCase
import com.dorrorel.diet.remote.RemoveCartItemUseCase
import com.dorrorel.mapper.parseError
import com.dorrorel.domain.entity.diet.CartItem
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

/**
 * Presenter that takes care of the screen that allows user to mark items as bought or that
 * allows to remove them.
 *
 */
class CartPresenter(
        getCartForDayUseCase: DateMealsRepository,
        removeCartItemUseCase: RemoveCartItemUseCase,
        markCartItemAsBoughtUseCase: MarkCartItemAsBoughtUseCase
) : BasePresenter<DietPlanView>() {

    private val getCartForDayUseCase = getCartForDayUseCase
    private val removeCartItemUseCase = removeCartItemUseCase
    private val markCartItemAsBoughtUseCase = markCartItemAsBoughtUseCase

    /**
     * Starts at the moment the presenter is created; shiftDays and setDate change this one
     * Calendar in place rather than replacing it.
     */
    val currentDay = Calendar.getInstance(Locale("en", "GB"))

    /**
     * Loads items for currentDay and shows that date; onRebind repeats both steps so a returning
     * view is filled again.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        fetchCartForDay()
        executeViewChange { view -> view.showDate(currentDay.time) }
    }

    override fun onRebind() {
        super.onRebind()
        fetchCartForDay()
        executeViewChange { view -> view.showDate(currentDay.time) }
    }

    fun resetDiet() {
        Timber.d("Selected reset diet")
        executeViewChange { view -> view.hideProgress() }
    }

    /**
     * Calendar.add carries over into month and year: shifting 31 January by 1 gives 1 February,
     * and a negative value moves back.
     */
    fun shiftDays(days: Int) {
        currentDay.add(Calendar.DAY_OF_MONTH, days)
        fetchCartForDay()
        executeViewChange { view -> view.showDate(currentDay.time) }
    }

    /**
     * month is zero-based as in Calendar.MONTH, so 0 is January; the time of day is kept, and
     * out-of-range days roll over because Calendar is lenient by default.
     */
    fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        currentDay.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        fetchCartForDay()
        executeViewChange { view -> view.showDate(currentDay.time) }
    }

    private fun fetchCartForDay() {
        getCartForDayUseCase.fetchMealsByDate(currentDay.time).subscribe(
                this::fetchCartForCurrentDaySuccess,
                this::fetchCartForCurrentDayError
        ).disposeOn(disposables)
    }

    private fun fetchCartForCurrentDaySuccess(cartItems: List<CartItem>) {
        Timber.d("Cart fetched for ${currentDay.time} successfully: $cartItems")
        executeViewChange { view -> view.showDiets(cartItems) }
    }

    /**
     * Only an HttpException has its response parsed; any other throwable leaves apiError null, so
     * showError receives null.
     */
    private fun fetchCartForCurrentDayError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch cart for ${currentDay.time}")
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { view -> view.showError(apiError?.message) }
    }

    private fun onItemRemoved(cartItem: CartItem) {
        Timber.d("Cart item removed successfully")
        executeViewChange { view -> view.showSelectedDiet(cartItem) }
    }

    private fun removeCartItemError(throwable: Throwable) {
        Timber.e(throwable, "Failed to remove cart item")
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { view -> view.showError(apiError?.message) }
    }

    private fun onItemMarked(cartItem: CartItem) {
        Timber.d("Cart item marked as bought successfully")
        executeViewChange { view -> view.showDietDetails(cartItem) }
    }

    private fun markCartItemAsBoughtError(throwable: Throwable) {
        Timber.e(throwable, "Failed to mark cart item as bought")
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { view -> view.showError(apiError?.message) }
    }

    /**
     * Only the id is sent; the success callback ignores anything the use case emits and hands the
     * caller's own cartItem back to the view.
     */
    fun markItemAsBought(cartItem: CartItem) {
        markCartItemAsBoughtUseCase.markCartItemAsBought(cartItem.id).subscribe(
                { onItemMarked(cartItem) },
                this::markCartItemAsBoughtError
        ).disposeOn(disposables)
    }

    fun removeItem(cartItem: CartItem) {
        removeCartItemUseCase.removeCartItem(cartItem.id).subscribe(
                { onItemRemoved(cartItem) },
                this::removeCartItemError
        ).disposeOn(disposables)
    }
}
