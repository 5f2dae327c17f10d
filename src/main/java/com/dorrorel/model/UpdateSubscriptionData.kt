/*
 * Pairs the current subscription product with the one to switch to.
 */
package com.dorrorel.model

data class UpdateSubscriptionData(
    val currentSubscriptionProduct: SubscriptionProduct,
    val newSubscriptionProduct: SubscriptionProduct
)
