/*
 * Reports whether the payment service lists at least one subscription that is both purchased and
 * premium. Purchases pass two filters in turn, and the Boolean answer is emitted once as a Single.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.model.AccountTier
import com.dorrorel.model.PurchaseState
import com.dorrorel.model.Subscription
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class PremiumPurchaseCheck(private val paymentDataSource: PaymentService) : SchedulingSingle<Boolean>() {

  fun checkPremiumPurchase(): Single<Boolean> {
    return paymentDataSource.getPurchases()
        .filter(this::purchasedOnly)
        .filter(this::premiumOnly)
        .isEmpty()
        .map { !it }
        .compose(this::runAsyncReturnOnMain)
  }

  private fun purchasedOnly(subscription: Subscription): Boolean {
    return subscription.subscriptionStatus == PurchaseState.PURCHASED
  }

  private fun premiumOnly(subscription: Subscription): Boolean {
    return subscription.subscriptionType == AccountTier.PREMIUM
  }

}
