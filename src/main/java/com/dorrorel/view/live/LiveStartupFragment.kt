/*
 * Inflates a startup layout and leaves the choice of where to go to the BillingPresenter.
 * Depending on what the presenter reports, the fragment navigates to the subscription screen
 * through showPremiumOffer or to the live player through showPremiumContent, and navigateBack
 * leaves. It does not implement FitBarListener, so it gives the bar no setup.
 */
package com.dorrorel.view.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.player.live.BillingPresenter
import com.dorrorel.player.live.PremiumView
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment

class LiveStartupFragment : BaseMvpFragment<BillingPresenter, PremiumView>(), PremiumView, BackPressHandler {

    /**
     * Back is passed to the presenter instead of popping here, and leaving itself happens in
     * navigateBack.
     */
    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_startup, container, false)
    }

    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * This shows no offer itself; it moves to the subscription screen, which handles the purchase.
     */
    override fun showPremiumOffer() {
        findNavController().navigateSafe(R.id.action_liveStartupFragment_to_incorrectSubscriptionFragment)
    }

    override fun showPremiumContent() {
        findNavController().navigateSafe(R.id.action_liveStartupFragment_to_liveFragment)
    }

    override fun navigateBack() {
        popBackstackOrFinishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getPresenterClass() = BillingPresenter::class.java

    override fun createPresenterFactory() = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            return (context!!.applicationContext as DependenciesProvider).syncState as T
        }
    }

}
