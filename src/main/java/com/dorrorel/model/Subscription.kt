/*
 * Subscription state pairing a tier, purchase state and confirmation flag with its billing library
 * Purchase and token.
 */
package com.dorrorel.model

import com.android.billingclient.api.Purchase

data class Subscription(val subscriptionType: AccountTier, val subscriptionStatus: PurchaseState, val isConfirmed: Boolean,
                        val purchaseToken: String, val purchase: Purchase)
