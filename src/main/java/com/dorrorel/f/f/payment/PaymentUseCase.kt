/*
 * Completable-scheduling use case that holds a payment service and declares no operations.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingCompletable

class PaymentUseCase(
    private val paymentDataSource: PaymentService
) : SchedulingCompletable() {

}
