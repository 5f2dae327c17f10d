/*
 * Runs two presenters side by side. SubscriptionPresenter is the main one and drives the product
 * list, purchases and routing. An AccountPresenter handles only logout and error reports.
 * showItems turns each product into a button, a tap goes to selectSubscriptionProduct, and the
 * presenter answers with showItem, which starts the billing flow. The remaining callbacks either
 * fade the shared loading overlay, show a snackbar, or navigate to a single destination.
 */
package com.dorrorel.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.account.AccountListView
import com.dorrorel.k.account.AccountPresenter
import com.dorrorel.k.account.AccountView
import com.dorrorel.k.account.SubscriptionPresenter
import com.dorrorel.model.AccountTier
import com.dorrorel.model.EntryMode
import com.dorrorel.model.ErrorBody
import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.openErrorReportEmail
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.merge_data.MergeDataFragment
import com.dorrorel.view.trening.TrainingPagerFragment

/**
 * The paywall: lists the subscription products, starts the purchase of the chosen one, and once a
 * purchase is confirmed routes the user by profile state like the login screen does. A user who has
 * not paid can't reach settings, so this screen also logs out and reports an error.
 */
class SubscriptionFragment : BaseMvpFragment<SubscriptionPresenter, AccountListView>(),
    AccountListView, AccountView, BackPressHandler {

    /**
     * Created in onCreate and used only while it is bound, between onStart and onStop.
     */
    private lateinit var logoutPresenter: AccountPresenter

    override fun getPresenterClass(): Class<SubscriptionPresenter> = SubscriptionPresenter::class.java

    /**
     * The factory ignores presenterClass and returns whatever provideSubscriptionPresenter gives,
     * with an unchecked cast to T.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (context!!.applicationContext as DependenciesProvider).provideSubscriptionPresenter() as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so a recreated fragment gets back the stored
        // AccountPresenter, and the factory runs only when none is stored yet.
        logoutPresenter = ViewModelProvider(this, object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (context!!.applicationContext as DependenciesProvider).provideSubscriptionLogoutPresenter() as T
            }
        })[AccountPresenter::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.subscriptionLogout).setOnClickListener { logoutPresenter.logOut() }
        // app version code and version name, as settings sends them
        view.findViewById<Button>(R.id.subscriptionReportError).setOnClickListener { logoutPresenter.reportError(77, "2.4.9") }
    }

    /**
     * Binding follows the visible lifetime, so logout results and error bodies reach this fragment
     * only while it is started.
     */
    override fun onStart() {
        super.onStart()
        logoutPresenter.bind(this)
    }

    override fun onStop() {
        logoutPresenter.unbind()
        super.onStop()
    }

    /**
     * The presenter reads the product type on its first bind, so a new presenter gets it here.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        // A presenter restored from storage keeps its current tier; only a newly created one is
        // set to NORMAL.
        if (!fromStorage) {
            presenter.subscriptionType = AccountTier.NORMAL
        }
    }

    override fun showItems(items: List<SubscriptionProduct>) {
        // One button per product; a tap asks the presenter to buy it.
        val list = requireView().findViewById<LinearLayout>(R.id.subscriptionProducts)
        // Clearing first means a repeated showItems call replaces the buttons instead of adding a
        // second set.
        list.removeAllViews()
        items.forEach { product ->
            list.addView(Button(requireContext()).apply {
                // For example, a product with description "Monthly" and price "4.99" gets the
                // label "Monthly 4.99".
                text = "${product.description} ${product.price}"
                setOnClickListener { presenter.selectSubscriptionProduct(product) }
            })
        }
    }

    override fun showItem(item: SubscriptionProduct) {
        // With no context the purchase is quietly not started, and no error is shown.
        context?.let {
            val flowParams = BillingFlowParams.newBuilder().apply {
                setSkuDetails(item.source)
            }.build()
            (it.applicationContext as DependenciesProvider).billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Loading is shown by fading the overlay to full opacity, and hideLoading fades it back to
     * zero. A missing view makes either call do nothing.
     */
    override fun showLoading() {
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(1.0f)
    }

    override fun hideLoading() {
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(0.0f)
    }

    /**
     * Progress uses the same overlay as loading.
     */
    override fun showProgress() = showLoading()

    override fun onLogOutSuccess() {
        findNavController().navigateSafe(R.id.action_subscriptionFragment_to_loginFragment)
    }

    override fun showError(message: String?) = showMessage(message)

    /**
     * If no mail chooser can be opened, the user sees a snackbar instead.
     */
    override fun displayErrorBody(errorBody: ErrorBody) {
        openErrorReportEmail(errorBody) { showMessage(getString(R.string.support_failed_to_send_email)) }
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the generic API error text.
        SnackbarHelper.createStyledSnackbar(
            requireView().findViewById<FrameLayout>(R.id.subscriptionContainer),
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * A null entry mode opens the feed pager in FIRST mode.
     */
    override fun showTags(entryMode: EntryMode?) {
        findNavController().navigateSafe(
            R.id.action_subscriptionFragment_to_feedViewPager,
            FeedPagerFragment.newInstance(entryMode ?: EntryMode.FIRST)
        )
    }

    /**
     * A null profile leaves this screen in place. Otherwise the four sync flags go to
     * MergeDataFragment in this order.
     */
    override fun showPhoto(profile: MyProfile?) {
        val userProfile = profile ?: return
        findNavController().navigateSafe(
            R.id.action_subscriptionFragment_to_mergeDataFragment,
            MergeDataFragment.newInstance(
                userProfile.areSyncedVideoStatuses,
                userProfile.isSyncedHydration,
                userProfile.areSyncedFeeds,
                userProfile.isProfileComplete
            )
        )
    }

    override fun showRetry() {
        findNavController().navigateSafe(
            R.id.action_subscriptionFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }

    override fun hideRetry() {
        findNavController().navigateSafe(R.id.action_subscriptionFragment_to_dashboardFragment)
    }

    override fun close() {
        popBackstackOrFinishActivity(this)
    }

    /**
     * The back press is not handled here; the presenter decides what happens next.
     */
    override fun handleBackPress() {
        presenter.onBackSelected()
    }
}
