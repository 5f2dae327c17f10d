/*
 * Declares the billing calls the app uses. connect and disconnect bracket the other calls, the
 * queries and acknowledgement act on the connected client, and purchase updates stream as
 * SubscriptionEvent items.
 */
package com.dorrorel.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dorrorel.data.model.SubscriptionEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface BillingRepository {

    fun connect(): Completable

    fun observePurchaseUpdates(): Flowable<SubscriptionEvent>

    fun disconnect(): Completable

    fun isSubscriptionSupported(): Single<Boolean>

    fun acknowledgePurchase(purchaseToken: String): Completable

    fun queryPurchases(): Observable<Purchase>

    fun querySkuDetails(): Observable<SkuDetails>

}
