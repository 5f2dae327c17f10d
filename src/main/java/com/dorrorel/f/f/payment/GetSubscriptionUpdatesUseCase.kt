/*
 * Acknowledges every purchase that is PURCHASED but not yet confirmed. The Completable finishes
 * once all acknowledgements complete and fails as soon as any one fails.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.model.PurchaseState
import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class GetSubscriptionUpdatesUseCase(
  private val paymentDataSource: PaymentService
) : SchedulingCompletable() {

  fun getSubscriptionUpdates(): Completable {
    return paymentDataSource.getPurchases()
        .filter { it.subscriptionStatus == PurchaseState.PURCHASED }
        .filter { !it.isConfirmed }
        .flatMapCompletable { paymentDataSource.acknowledgePurchase(paymentToken = it.purchaseToken) }
        .compose(::runAsyncReturnOnMain)
  }
}
