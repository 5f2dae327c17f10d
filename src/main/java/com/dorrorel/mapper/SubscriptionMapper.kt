/*
 * Converts a billing Purchase into a domain Subscription. The tier is chosen from the SKU and the
 * purchase state is mapped, while acknowledgement, token and the purchase itself are carried over.
 */
package com.dorrorel.mapper

import com.android.billingclient.api.Purchase
import com.dorrorel.model.AccountTier
import com.dorrorel.model.PurchaseState
import com.dorrorel.model.Subscription

class SubscriptionMapper {

    /**
     * Uses the same three product IDs as SkuDetailsMapper; any other SKU throws
     * IllegalStateException.
     */
    fun toSubscription(purchase: Purchase): Subscription =
        Subscription(
            subscriptionType = when (purchase.sku) {
                "month_normal", "quarter_normal" ->
                    AccountTier.NORMAL
                "month_premium" ->
                    AccountTier.PREMIUM
                else ->
                    throw IllegalStateException("Unknown product type!")
            },
            subscriptionStatus = when (purchase.purchaseState) {
                // Only PURCHASED and PENDING map through; every other state becomes UNKNOWN.
                Purchase.PurchaseState.PURCHASED ->
                    PurchaseState.PURCHASED
                Purchase.PurchaseState.PENDING ->
                    PurchaseState.PENDING
                else ->
                    PurchaseState.UNKNOWN
            },
            isConfirmed = purchase.isAcknowledged,
            purchaseToken = purchase.purchaseToken,
            purchase = purchase
        )
}
