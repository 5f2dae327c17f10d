/*
 * Reports whether any purchase from the payment service has PURCHASED status. It uses the same
 * filter-then-negated-isEmpty chain as the premium check, without the tier filter.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.model.PurchaseState
import com.dorrorel.model.Subscription
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class PurchasedCheck(private val paymentDataSource: PaymentService) : SchedulingSingle<Boolean>() {

  fun checkPurchased(): Single<Boolean> {
    return paymentDataSource.getPurchases()
        .filter(this::purchasedOnly)
        .isEmpty()
        .map { !it }
        .compose(this::runAsyncReturnOnMain)
  }

  private fun purchasedOnly(subscription: Subscription): Boolean {
    return subscription.subscriptionStatus == PurchaseState.PURCHASED
  }
}
