/*
 * Returns the payment service's isConnected answer as a Single, so the Boolean reflects the
 * connection rather than any purchase.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class SubscriptionCheck(private val paymentDataSource: PaymentService) : SchedulingSingle<Boolean>() {

  fun checkSubscribed(): Single<Boolean> {
    return paymentDataSource.isConnected()
        .compose(this::runAsyncReturnOnMain)
  }

}
