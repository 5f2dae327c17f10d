/*
 * Exposes the payment service's disconnect call as a Completable, passed through the inherited
 * runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class StopSubscription(private val paymentDataSource: PaymentService) : SchedulingCompletable() {

  fun stopSubscription(): Completable {
    return paymentDataSource.disconnect()
        .compose(this::runAsyncReturnOnMain)
  }

}
