/*
 * Shows a screen that offers to extend or change the user's subscription through Google Play
 * Billing, and keeps no state of its own. Taps on the extend action and both back paths go to the
 * SubscriptionPresenter, which answers through the SubscriptionView calls here. showUpgradeOffer
 * and showSubscriptionProduct each launch a billing flow with the app-wide billing client,
 * showPremiumSubscriptionActive moves on to the live screen, and goBack leaves.
 */
package com.dorrorel.view.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingFlowParams
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.billing.subscription.SubscriptionPresenter
import com.dorrorel.billing.subscription.SubscriptionView
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2

class IncorrectSubscriptionFragment : BaseMvpFragment<SubscriptionPresenter, SubscriptionView>(),
        SubscriptionView,
        BackPressHandler,
        FitBarListener {

    /**
     * Hardware back is passed to the presenter instead of popping here, the same call the toolbar
     * back button makes.
     */
    override fun handleBackPress() {
        presenter.onGoBackClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_incorrect_subscription, container, false)
    }

    /**
     * Left empty: nothing is set up when the presenter attaches, and fromStorage is ignored.
     */
    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * Starts a Play purchase that replaces a subscription: setOldSku names the current product's
     * id, and the new product's SkuDetails come from its source. If the fragment has no context,
     * for example after it is detached, nothing is launched and the presenter is not told.
     */
    override fun showUpgradeOffer(currentSubscriptionProduct: SubscriptionProduct, newSubscriptionProduct: SubscriptionProduct) {
        context?.let {
            val flowParams = BillingFlowParams.newBuilder().apply {
                setOldSku(currentSubscriptionProduct.id)
                setSkuDetails(newSubscriptionProduct.source)
            }.build()
            (it.applicationContext as DependenciesProvider).billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    override fun showPremiumSubscriptionActive() {
        findNavController().navigateSafe(R.id.action_incorrectSubscriptionFragment_to_liveFragment)
    }

    /**
     * Same flow as showUpgradeOffer but without an old SKU, so Play treats it as a fresh purchase
     * of this product.
     */
    override fun showSubscriptionProduct(subscriptionProduct: SubscriptionProduct) {
        context?.let {
            val flowParams = BillingFlowParams.newBuilder().apply {
                setSkuDetails(subscriptionProduct.source)
            }.build()
            (it.applicationContext as DependenciesProvider).billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    override fun goBack() {
        popBackstackOrFinishActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button only reports the tap, and the presenter chooses whether an upgrade or a new
        // purchase follows.
        view.findViewById<TextView>(R.id.extend_subscription_action).setOnClickListener {
            presenter.onExtendSubscriptionClicked()
        }
    }

    override fun bindFitBar(bar: FitBar) {
        bar.prepare2()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.incorrect_subscription_title))
        // Routed to the same presenter call as handleBackPress, so both back paths behave alike.
        bar.addBackButton {
            presenter.onGoBackClicked()
        }
        bar.show2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPresenterClass() = SubscriptionPresenter::class.java

    override fun createPresenterFactory() = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            return (context!!.applicationContext as DependenciesProvider).reminderStore as T
        }
    }

}
