/*
 * Action object holding one SubscriptionProduct and passing it to the view's
 * showSubscriptionProduct when invoked.
 */
package com.dorrorel.billing.subscription

import com.dorrorel.model.SubscriptionProduct

internal class ShowSubscriptionProductAction(
    private val subscriptionProduct: SubscriptionProduct
) : (SubscriptionView) -> Unit {

    override fun invoke(view: SubscriptionView) {
        view.showSubscriptionProduct(subscriptionProduct)
    }
}
