/*
 * Bundles a Play Billing result with the purchase it concerns, where the purchase may be null.
 */
package com.dorrorel.data.model

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class SubscriptionEvent(
    val billingResult: BillingResult,
    val purchase: Purchase?
){
    override fun toString(): String {
        return "SubscriptionEventDTO(billingResult=$billingResult, purchase=$purchase)"
    }
}
