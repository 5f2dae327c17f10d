/*
 * Purchasable subscription offer: display price, id, description, tier, trial length in
 * milliseconds and its source SkuDetails.
 */
package com.dorrorel.model

import com.android.billingclient.api.SkuDetails

data class SubscriptionProduct(val price: String, val id: String, val description: String,
                               val subscriptionType: AccountTier, val trialDurationMilliseconds: Long, val source: SkuDetails)
