/*
 * Declares in-app subscription billing operations as Rx streams: connecting and disconnecting, a
 * stream of purchase events, listing products and owned purchases, backend purchase verification
 * with an authorization token, and acknowledging a purchase by its token.
 */
package com.dorrorel.repository

import com.android.billingclient.api.Purchase
import com.dorrorel.model.Subscription
import com.dorrorel.model.SubscriptionEvent
import com.dorrorel.model.SubscriptionProduct
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface PaymentService {

    fun connect(): Completable

    fun listenForPurchaseEvents(): Flowable<SubscriptionEvent>

    fun disconnect(): Completable

    fun isConnected(): Single<Boolean>

    fun getProducts(): Observable<SubscriptionProduct>

    fun getPurchases(): Observable<Subscription>

    fun verifyPurchase(authorization: String, purchase: Purchase): Completable

    fun acknowledgePurchase(paymentToken: String): Completable

}
