/*
 * Adapts a BillingRepository and an ApiService to PaymentService. Billing calls pass straight
 * through. The injected mappers convert each item of a billing result stream into the app's
 * subscription models. Only verifyPurchase goes to the backend: it sends the purchase's package
 * name, SKU and token under a Bearer header. isConnected answers with the billing repository's
 * subscription-support check.
 */
package com.dorrorel.repository

import com.android.billingclient.api.Purchase
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.Subscription
import com.dorrorel.model.SubscriptionEvent
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.mapper.PurchaseEventMapper
import com.dorrorel.mapper.SkuDetailsMapper
import com.dorrorel.mapper.SubscriptionMapper
import com.dorrorel.billing.BillingRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

internal class PaymentServiceImpl(
    private val paymentsData: BillingRepository,
    private val subscriptionProductMapper: SkuDetailsMapper,
    private val subscriptionMapper: SubscriptionMapper,
    private val subscriptionEventMapper: PurchaseEventMapper,
    private val apiData: ApiService
) : PaymentService {

    override fun connect(): Completable {
        return paymentsData.connect()
    }

    /**
     * Each billing purchase update becomes one SubscriptionEvent, and errors from the source
     * stream pass through unchanged.
     */
    override fun listenForPurchaseEvents(): Flowable<SubscriptionEvent> {
        return paymentsData.observePurchaseUpdates()
            .map(subscriptionEventMapper::toPurchaseEvent)
    }

    override fun disconnect(): Completable {
        return paymentsData.disconnect()
    }

    override fun isConnected(): Single<Boolean> {
        return paymentsData.isSubscriptionSupported()
    }

    override fun acknowledgePurchase(paymentToken: String): Completable {
        return paymentsData.acknowledgePurchase(paymentToken)
    }

    override fun getProducts(): Observable<SubscriptionProduct> {
        return paymentsData.querySkuDetails()
            .map(subscriptionProductMapper::toSkuDetails)
    }

    override fun verifyPurchase(
        authorization: String,
        purchase: Purchase
    ): Completable {
        // The receipt is sent as three separate arguments (package name, SKU and purchase token)
        // rather than as the raw purchase object.
        return apiData.sendAndroidReceipt("Bearer $authorization",
            purchase.packageName,
            purchase.sku,
            purchase.purchaseToken
        )
    }

    override fun getPurchases(): Observable<Subscription> {
        return paymentsData.queryPurchases()
            .map(subscriptionMapper::toSubscription)
    }
}
