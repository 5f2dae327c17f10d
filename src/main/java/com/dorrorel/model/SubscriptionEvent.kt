/*
 * Outcome of a subscription operation, carrying the subscription when one is present.
 */
package com.dorrorel.model

data class SubscriptionEvent(val eventStatus: OperationResult, val subscription: Subscription?)
