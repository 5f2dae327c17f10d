/*
 * Exposes the payment service's connect call as a Completable, passed through the inherited
 * runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class StartSubscription(private val paymentDataSource: PaymentService) : SchedulingCompletable() {

  fun startSubscription(): Completable {
    return paymentDataSource.connect()
        .compose(this::runAsyncReturnOnMain)
  }

}
