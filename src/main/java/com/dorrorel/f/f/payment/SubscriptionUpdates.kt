/*
 * Relays the payment service's stream of purchase events as a Flowable, passed through the
 * inherited runAsyncReturnOnMain transformer, without filtering or mapping the events.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.model.SubscriptionEvent
import com.dorrorel.scheduling.SchedulingFlowable
import io.reactivex.Flowable

class SubscriptionUpdates(private val paymentDataSource: PaymentService) : SchedulingFlowable<SubscriptionEvent>() {

  fun subscriptionUpdates(): Flowable<SubscriptionEvent> {
    return paymentDataSource.listenForPurchaseEvents()
        .compose(this::runAsyncReturnOnMain)
  }

}
