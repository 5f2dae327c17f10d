/*
 * Holds a token repository and a payment service on SchedulingSingle<Any>, and declares no
 * methods.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle

class RestorePaymentUseCase(
    private val keysDataSource: TokenRepository,
    private val paymentDataSource: PaymentService
) : SchedulingSingle<Any>() {

}
