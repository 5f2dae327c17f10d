/*
 * Action object that tells a SubscriptionView to navigate back.
 */
package com.dorrorel.billing.subscription

internal object GoBackAction : (SubscriptionView) -> Unit {

    override fun invoke(view: SubscriptionView) {
        view.goBack()
    }
}
