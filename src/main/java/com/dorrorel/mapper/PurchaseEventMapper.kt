/*
 * Turns a billing event DTO into a domain subscription event. The billing response code maps to
 * OK, CANCELLED or ERROR. When a purchase is present, it is converted through the injected
 * SubscriptionMapper.
 */
package com.dorrorel.mapper

import com.android.billingclient.api.BillingClient
import com.dorrorel.data.model.SubscriptionEvent as SubscriptionEventDTO
import com.dorrorel.model.OperationResult
import com.dorrorel.model.SubscriptionEvent

class PurchaseEventMapper(
    private val subscriptionMapper: SubscriptionMapper
) {

    fun toPurchaseEvent(subscriptionEventDTO: SubscriptionEventDTO): SubscriptionEvent {
        val billingResult = subscriptionEventDTO.billingResult
        val purchase = subscriptionEventDTO.purchase
        // A null purchase leaves subscription null; an unknown SKU throws inside
        // SubscriptionMapper and aborts the whole mapping.
        val subscription = purchase?.let { subscriptionMapper.toSubscription(purchase) }
        return SubscriptionEvent(
            eventStatus = when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK ->
                    OperationResult.OK
                BillingClient.BillingResponseCode.USER_CANCELED ->
                    OperationResult.CANCELLED
                else ->
                    OperationResult.ERROR
            },
            subscription = subscription,
        )
    }
}
