/*
 * Converts a billing SKU into a SubscriptionProduct with a comma-decimal price, a tier chosen by
 * product ID and a trial length in milliseconds.
 */
package com.dorrorel.mapper

import com.android.billingclient.api.SkuDetails
import com.dorrorel.model.AccountTier
import com.dorrorel.model.SubscriptionProduct
import org.threeten.bp.Duration

class SkuDetailsMapper {

    /**
     * Duration.parse accepts only the days-and-time ISO form, such as "P3D" for 259200000 ms, and
     * throws on other text; an ID outside the three listed throws too.
     */
    fun toSkuDetails(skuDetails: SkuDetails): SubscriptionProduct {
        val productId = skuDetails.sku
        // Micros are divided by a million and printed as a Double with a comma, so 4990000 gives
        // "4,99".
        val priceWithoutCurrency =
            (skuDetails.priceAmountMicros / 1E6).toString().replace('.', ',')
        return SubscriptionProduct(
            price = priceWithoutCurrency,
            id = productId,
            description = skuDetails.description,
            subscriptionType = when (productId) {
                "month_normal", "quarter_normal" ->
                    AccountTier.NORMAL
                "month_premium" ->
                    AccountTier.PREMIUM
                else ->
                    throw IllegalStateException("Unknown product type!")
            },
            trialDurationMilliseconds = Duration.parse(skuDetails.freeTrialPeriod).toMillis(),
            source = skuDetails
        )
    }
}
