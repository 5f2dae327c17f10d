/*
 * Action object that unpacks UpdateSubscriptionData into its current and new products and passes
 * them, in that order, to the view's upgrade offer.
 */
package com.dorrorel.billing.subscription

import com.dorrorel.model.UpdateSubscriptionData

internal class ShowUpgradeDataAction(
    private val updateSubscriptionData: UpdateSubscriptionData
) : (SubscriptionView) -> Unit {

    override fun invoke(view: SubscriptionView) {
        view.showUpgradeOffer(
            updateSubscriptionData.currentSubscriptionProduct,
            updateSubscriptionData.newSubscriptionProduct
        )
    }
}
