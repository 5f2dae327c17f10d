/*
 * Screen operations the presenter triggers through its action objects: one product, active
 * premium, back navigation, and a current-versus-new upgrade offer.
 */
package com.dorrorel.billing.subscription

import com.dorrorel.base.BaseView
import com.dorrorel.model.SubscriptionProduct

interface SubscriptionView : BaseView {

    fun showSubscriptionProduct(subscriptionProduct: SubscriptionProduct)

    fun showPremiumSubscriptionActive()

    fun goBack()

    fun showUpgradeOffer(
        oldProduct: SubscriptionProduct,
        newProduct: SubscriptionProduct
    )
}
