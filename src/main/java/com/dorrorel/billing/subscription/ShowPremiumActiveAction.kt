/*
 * Action object that tells a SubscriptionView to display active premium status.
 */
package com.dorrorel.billing.subscription

internal object ShowPremiumActiveAction : (SubscriptionView) -> Unit {

    override fun invoke(view: SubscriptionView) {
        view.showPremiumSubscriptionActive()
    }
}
