/*
 * Wraps one Play Billing client behind Rx types. connect() and disconnect() change refCount under
 * this object's lock. The first connect builds and starts a client, and callers arriving while it
 * starts or is ready join connectionSubject. The close waits until the returned Completable runs
 * with the count at zero. The queries and acknowledgePurchase check readiness when subscribed and
 * fail at once otherwise, while purchase updates reach onPurchasesUpdated through the forwarder
 * and go out on the shared subject.
 */
package com.dorrorel.billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dorrorel.data.model.SubscriptionEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

/**
 * One billing client is shared by all callers through a caller count. Purchase updates arrive
 * through the forwarder and are republished on purchaseUpdateSubject. Connecting and closing run
 * on background threads under one lock, so a close never ends a client that a connect has just
 * built or joined.
 */
class BillingClientRepository(
        private val context: Context,
        private val purchaseUpdateSubject: PublishSubject<SubscriptionEvent>,
        private val paymentsDataListener: PurchaseUpdateForwarder
) : BillingRepository, PurchasesUpdatedListener {

    /**
     * Completion signal for callers that join an attempt or an open client. Setup completes it and
     * a close swaps in a fresh one, so a later connect waits for its own new setup rather than
     * passing through a signal that has already completed.
     */
    private var connectionSubject: CompletableSubject = CompletableSubject.create()

    // Number of connect() callers; disconnect() only closes the client once it drops to zero.
    private var refCount: Int = 0

    /**
     * True from the start of a setup until the client reports setup finished or service lost;
     * connect() reads it to join an attempt in progress.
     */
    private var connecting = false

    init {
        // Each new client gets the forwarder as its listener, so this link is what routes purchase
        // updates into onPurchasesUpdated.
        paymentsDataListener.delegate = this
    }

    /**
     * Work happens on subscription, not on the call: refCount rises and a new client replaces
     * billingClient only then. startConnection returns at once, so the lock covers the build and
     * start but not the wait. andThen takes the subject held in the field at call time.
     */
    private fun connectBillingClient(): Completable =
            Completable.create { emitter: CompletableEmitter -> synchronized(this) {
                try {
                    refCount++
                    connecting = true
                    val builder = BillingClient.newBuilder(context)
                    builder.setListener(paymentsDataListener)
                    builder.enablePendingPurchases()
                    billingClient = builder.build()

                    billingClient!!.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            connecting = false
                            if (billingResult.responseCode == 0) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(IllegalStateException("Failed to establish connection with billing service"))
                            }

                            // Runs after either branch and releases the callers that joined
                            // through connect() while this setup ran.
                            connectionSubject!!.onComplete()
                        }

                        // Fails this caller and clears connecting, so a later connect() builds a
                        // new client unless isReady is true.
                        override fun onBillingServiceDisconnected() {
                            connecting = false
                            emitter.onError(IllegalStateException("Failed to establish connection with billing service"))
                        }
                    })
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            } }.andThen(connectionSubject)

    @Synchronized
    override fun connect(): Completable {
        // Example: with no client, the first call builds one. A second call during that setup
        // takes the connecting branch and gets the shared subject. Once setup finishes, calls take
        // the isReady branch, and after a close isReady is false, so a new client is built.
        if (billingClient != null) {
            when {
                // Callers arriving during an attempt, or while the client reports isReady as true,
                // share connectionSubject instead of starting a second client.
                connecting -> {
                    refCount++
                    return connectionSubject!!
                }
                billingClient!!.isReady -> {
                    refCount++
                    return connectionSubject!!
                }

                else -> return connectBillingClient()
            }
        } else return connectBillingClient()
    }

    override fun observePurchaseUpdates(): Flowable<SubscriptionEvent> {
        // The subject replays nothing, so subscribers see only updates that arrive after they
        // subscribe; BUFFER holds every update for a slow consumer.
        return purchaseUpdateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    @Synchronized
    override fun disconnect(): Completable {
        // Example: two connect() calls and one disconnect() leave the count at 1, and the client
        // stays open. The second disconnect() brings it to 0 and closes the client. A disconnect()
        // without a connect() (the splash's and a screen's stop) leaves the count at 0, not below.
        if (refCount > 0) refCount--
        if (refCount > 0) {
            // Other callers still use the client, so nothing is closed.
            return Completable.complete()
        }
        return Completable.create { emitter: CompletableEmitter ->
            synchronized(this) {
                try {
                    // The close runs later than the count drops: a caller that connected in between
                    // shares the open client, so it stays open.
                    if (billingClient != null && refCount == 0) {
                        connectionSubject = CompletableSubject.create()
                        // billingClient keeps the ended client, and connect() then sees isReady
                        // false and builds another.
                        billingClient!!.endConnection()
                    }
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun isSubscriptionSupported(): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> ->
            try {
                // The same guard appears in every query below. Without a client, or when isReady is
                // false, the call fails at once instead of waiting for a connection.
                if (billingClient == null || !billingClient!!.isReady) {
                    throw Exception("Connection with Billing Client not yet " + "established!")
                } else {

                    // A synchronous check, true only for a response code of 0; any other code
                    // yields false, not an error.
                    val billingResult = billingClient!!.isFeatureSupported("subscriptions")

                    emitter.onSuccess(billingResult.responseCode == 0)

                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    override fun acknowledgePurchase(purchaseToken: String): Completable {
        return Completable.create { emitter: CompletableEmitter ->
            try {
                if (billingClient == null || !billingClient!!.isReady) {
                    throw Exception("Connection with Billing Client not yet " + "established!")
                } else {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().apply {
                        this.setPurchaseToken(purchaseToken)
                    }.build()
                    // The Completable ends only when the client's callback runs, not when this
                    // call returns.
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == 0) {
                            emitter.onComplete()
                        } else {
                            emitter.onComplete()
                        }
                    }
                }

            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    override fun queryPurchases(): Observable<Purchase> {
        return Observable.create { emitter: ObservableEmitter<Purchase> ->
            try {
                if (billingClient == null || !billingClient!!.isReady) {
                    throw Exception("Connection with Billing Client not yet established!")
                } else {
                    // A synchronous query for subscription purchases. A null list gives an empty
                    // stream; otherwise each purchase is emitted in list order before completion.
                    val purchasesResult = billingClient!!.queryPurchases("subs")
                    if (purchasesResult.purchasesList == null) {
                        emitter.onComplete()
                        return@create
                    }

                    for (purchase in purchasesResult.purchasesList) {
                        emitter.onNext(purchase)
                    }
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }

        }
    }

    override fun querySkuDetails(): Observable<SkuDetails> {
        return Observable.create { emitter: ObservableEmitter<SkuDetails> ->
            try {
                if (billingClient == null || !billingClient!!.isReady) {
                    throw Exception("Connection with Billing Client not yet " +
                            "established!")

                } else {
                    // Only these three subscription ids are requested.
                    val skuList: MutableList<String> = ArrayList()
                    skuList.add("month_normal")
                    skuList.add("quarter_normal")
                    skuList.add("month_premium")
                    val params = SkuDetailsParams.newBuilder().apply {
                        this.setSkusList(skuList)
                        this.setType("subs")
                    }.build()

                    // The result arrives on the callback. With a code of 0 each item is emitted
                    // and the stream completes, and any other code ends it with an error and no
                    // items.
                    billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == 0) {
                            for (item in skuDetailsList) {
                                emitter.onNext(item)
                            }
                            emitter.onComplete()
                        } else {
                            emitter.onError(IllegalStateException(
                                    "Wrong result code for getting " +
                                            "product list"))
                        }
                    }
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }

        }
    }

    /**
     * Example: a result carrying two purchases gives two events sharing that billingResult. A null
     * list gives one event with a null purchase, so the result still reaches subscribers, and an
     * empty list gives none.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (purchases == null) {
            purchaseUpdateSubject.onNext(SubscriptionEvent(billingResult, null))
        } else {
            for (purchase in purchases) {
                purchaseUpdateSubject.onNext(
                        SubscriptionEvent(billingResult, purchase))
            }
        }
    }

    /**
     * Null until the first connect is subscribed. Each new setup replaces it, and closing leaves
     * it set.
     */
    var billingClient: BillingClient? = null
}
