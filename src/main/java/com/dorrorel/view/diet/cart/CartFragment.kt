/*
 * Shows the cart for one day and forwards user actions to a CartPresenter taken from the
 * application's DependenciesProvider. Taps, removal confirmations, date changes and diet reset
 * only call the presenter; the list changes when the presenter calls back through the DietPlanView
 * methods here. showDiets replaces all rows and toggles the empty label. showSelectedDiet removes
 * one row and showDietDetails flips its bought state. A FitBar toolbar gives back and reset-diet
 * buttons, and the system back press uses the same exit path as the toolbar's back button.
 */
package com.dorrorel.view.diet.cart

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.diet.view.CartPresenter
import com.dorrorel.diet.view.DietPlanView
import com.dorrorel.domain.entity.diet.CartItem
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addConfigureDietButton
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.dashboard.SpaceItemDecoration
import java.util.Calendar
import java.util.Date

class CartFragment : BaseMvpFragment<CartPresenter, DietPlanView>(), DietPlanView, FitBarListener, BackPressHandler, CartItemListener, BottomNavFragment {

    /**
     * Created once per fragment instance, so it outlives any single view and is attached to each
     * new RecyclerView in setupRecycler.
     */
    private val adapter = CartAdapter()

    /**
     * presenter.resetDiet runs only from the positive button; the negative button makes no
     * presenter call.
     */
    private fun showResetDialog() {
        val alert = createDoubleButtonAlert(
            R.string.reset_diet_question,
            R.string.reset_diet_message,
            R.string.reset_diet_positive,
            R.string.reset_diet_negative,
            positiveAction = { presenter.resetDiet() },
        )
        alert.showDialog()
    }

    override fun showSelectedDiet(cartItem: CartItem) {
        // Removing the last row makes the adapter call onCartEmpty, which shows the empty label.
        adapter.removeItem(cartItem)
    }

    private fun showDatePicker() {
        // Calendar.MONTH and DatePickerDialog both count months from zero, so the picked month is
        // passed to setDate unchanged.
        val calendar = presenter.currentDay
        val datePickerListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            presenter.setDate(year, month, day)
        }
        DatePickerDialog(
            requireContext(),
            datePickerListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun bindFitBar(bar: FitBar) {
        bar.apply {
            prepare()
            addBoth()
            setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
            toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
            val title = getString(R.string.cart_title)
            displayTitle(title)
            // Uses the same exit as handleBackPress, so the toolbar arrow and the system back
            // press behave alike.
            addBackButton { popBackstackOrFinishActivity() }
            addConfigureDietButton { showResetDialog() }
            show()
        }
    }

    /**
     * Ignores presenterClass and returns the application's cartPresenter; the unchecked cast holds
     * because getPresenterClass asks for CartPresenter. context!! throws if the fragment is not
     * attached.
     */
    override fun createPresenterFactory(): BasePresenterFactory = object : BasePresenterFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            val rp = context!!.applicationContext as DependenciesProvider
            return rp.cartPresenter as T
        }
    }

    private fun setupRecycler() {
        val padding = resources.getDimensionPixelSize(R.dimen.margin_24)
        val itemDecoration = SpaceItemDecoration(padding, SpaceItemDecoration.Orientation.VERTICAL)
        // The listener is set before the adapter is attached, so the first bound rows already get
        // it.
        adapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.cartRecyclerView).apply {
            // The RecyclerView is new for each view, so the spacing decoration is added once per
            // view.
            addItemDecoration(itemDecoration)
            adapter = this@CartFragment.adapter
        }
    }

    override fun showDate(date: Date) {
        requireView().findViewById<TextView>(R.id.cartDate).text = DateFormatter.formatDayAndDate(date)
    }

    override fun onPresenterReady(isPresenterSavedFirstLaunch: Boolean) {
        if (!isPresenterSavedFirstLaunch && arguments == null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        with(requireView()) {
            findViewById<TextView>(R.id.cartDate).setOnClickListener {
                showDatePicker()
            }
            // The arrows move the presenter's day by one in each direction.
            findViewById<ImageButton>(R.id.previousDayButton).setOnClickListener { presenter.shiftDays(-1) }
            findViewById<ImageButton>(R.id.nextDayButton).setOnClickListener { presenter.shiftDays(1) }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.selectBottomNavItem(4)
    }

    override fun getPresenterClass(): Class<CartPresenter> = CartPresenter::class.java

    /**
     * A null message falls back to the api_unknown_error string, so a snackbar is always shown.
     */
    override fun showError(message: String?) {
        if (message != null) {
            SnackbarHelper.createStyledSnackbar(
                requireView().findViewById<ConstraintLayout>(R.id.cartContainer),
                message,
                0
            ).show()
        } else {
            SnackbarHelper.createStyledSnackbar(
                requireView().findViewById<ConstraintLayout>(R.id.cartContainer),
                getString(R.string.api_unknown_error),
                0
            ).show()
        }
    }

    override fun hideProgress() {
        findNavController().navigateSafe(R.id.global_to_chooseDiet)
    }

    override fun showDiets(cartItems: List<CartItem>) {
        val tvCartEmpty = requireView().findViewById<TextView>(R.id.noCartItems)
        // The label is set before the items are replaced, so an empty list shows it at once;
        // setItems then redraws every row.
        if (cartItems.isEmpty()) tvCartEmpty.setVisible()
        else tvCartEmpty.setGone()
        adapter.setItems(cartItems)
    }

    override fun onItemClick(cartItem: CartItem) {
        // The row is not changed here; it changes only when the presenter calls showDietDetails.
        presenter.markItemAsBought(cartItem)
    }

    override fun showDietDetails(cartItem: CartItem) {
        adapter.toggleBought(cartItem)
    }

    override fun handleBackPress() {
        popBackstackOrFinishActivity()
    }

    override fun onRemoveClick(cartItem: CartItem) {
        // The row stays until the presenter answers through showSelectedDiet after the positive
        // button.
        val alert = createDoubleButtonAlert(
            R.string.remove_cart_item_question,
            R.string.remove_cart_item_message,
            R.string.remove_cart_item_positive,
            R.string.remove_cart_item_negative,
            positiveAction = { presenter.removeItem(cartItem) }
        )
        alert.showDialog()
    }

    override fun onCartEmpty() {
        // Only shows the label; showDiets hides it again when a non-empty list arrives.
        requireView().findViewById<TextView>(R.id.noCartItems).setVisible()
    }
}
