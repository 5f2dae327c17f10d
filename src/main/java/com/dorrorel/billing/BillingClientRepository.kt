package com.dorrorel.billing

import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.d_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l
import com.dorrorel.data.model.SubscriptionEvent
import f.c.b_2
import f.c.c_2
import f.c.i_2
import f.c.p
import f.c.q
import f.c.w
import f.c.x

/**
 * One billing client is shared by all callers through a caller count. Purchase updates arrive
 * through the forwarder and are republished on purchaseUpdateSubject.
 */
class BillingClientRepository(
        private val context: Context,
        private val purchaseUpdateSubject: f.c.k0.b_2<SubscriptionEvent>,
        private val paymentsDataListener: PurchaseUpdateForwarder
) : BillingRepository, k_2 {

    private var connectionSubject: f.c.k0.a = f.c.k0.a.y()

    // Number of connect() callers; disconnect() only closes the client once it drops to zero.
    private var refCount: Int = 0

    private var connecting = false

    init {
        // This must be set before any client is built, because the builder is handed the
        // forwarder, not this class.
        paymentsDataListener.delegate = this
    }

    private fun connectBillingClient(): b_2 =
            b_2.k { emitter: c_2 ->
                try {
                    // The count rises before the outcome is known, so a failed attempt still needs
                    // a matching disconnect().
                    refCount++
                    connecting = true
                    val builder = d_2.f(context)
                    builder.c(paymentsDataListener)
                    builder.b()
                    // Every new attempt builds a fresh client and replaces any previous one in
                    // billingClient.
                    billingClient = builder.a()

                    billingClient!!.i(object : f_2 {
                        override fun a(billingResult: h_2) {
                            // The flag is cleared on both outcomes so later connect() calls stop
                            // joining an attempt that has finished.
                            connecting = false
                            if (billingResult.c() == 0) {
                                emitter.b()
                            } else {
                                emitter.d(IllegalStateException("Failed to establish connection with billing service"))
                            }

                            connectionSubject!!.b()
                        }

                        override fun b() {
                            connecting = false
                            emitter.d(IllegalStateException("Failed to establish connection with billing service"))
                        }
                    })
                } catch (e: Throwable) {
                    emitter.d(e)
                }
            }.f(connectionSubject)

    override fun connect(): b_2 {
        if (billingClient != null) {
            when {
                // Callers arriving during an attempt, or while the client reports d() as true,
                // share connectionSubject instead of starting a second client.
                connecting -> {
                    refCount++
                    return connectionSubject!!
                }
                billingClient!!.d() -> {
                    refCount++
                    return connectionSubject!!
                }

                else -> return connectBillingClient()
            }
        } else return connectBillingClient()
    }

    override fun observePurchaseUpdates(): i_2<SubscriptionEvent> {
        return purchaseUpdateSubject.Q(f.c.a.BUFFER)
    }

    override fun disconnect(): b_2 {
        // Example: two connect() calls and one disconnect() leave the count at 1, and the client
        // stays open. The second disconnect() brings it to 0 and closes the client.
        refCount--
        if (refCount > 0) {
            return b_2.i()
        }
        return b_2.k { emitter: c_2 ->
            run {
                try {
                    if (billingClient != null) {
                        // A fresh subject is created before closing, so callers that connect later
                        // never receive the old one.
                        connectionSubject = f.c.k0.a.y()
                        billingClient!!.b()
                    }
                    emitter.b()
                } catch (e: Throwable) {
                    emitter.d(e)
                }
            }
        }
    }

    override fun isSubscriptionSupported(): w<Boolean> {
        return w.e { emitter: x<Boolean> ->
            try {
                // The same guard appears in every query below. Without a client, or when d() is
                // false, the call fails at once instead of waiting for a connection.
                if (billingClient == null || !billingClient!!.d()) {
                    throw Exception("Connection with Billing Client not yet " + "established!")
                } else {

                    val billingResult = billingClient!!.c("subscriptions")

                    // True only for a zero result code.
                    emitter.c(billingResult.c() == 0)

                }
            } catch (e: Throwable) {
                emitter.d(e)
            }
        }
    }

    override fun acknowledgePurchase(purchaseToken: String): b_2 {
        return b_2.k { emitter: c_2 ->
            try {
                if (billingClient == null || !billingClient!!.d()) {
                    throw Exception("Connection with Billing Client not yet " + "established!")
                } else {
                    val acknowledgePurchaseParams = com.android.billingclient.api.a.e().apply {
                        this.b(purchaseToken)
                    }.a()
                    billingClient!!.a(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.c() == 0) {
                            emitter.b()
                        } else {
                            emitter.b()
                        }
                    }
                }

            } catch (e: Throwable) {
                emitter.d(e)
            }
        }
    }

    override fun queryPurchases(): p<Purchase> {
        return p.l { emitter: q<Purchase> ->
            try {
                if (billingClient == null || !billingClient!!.d()) {
                    throw Exception("Connection with Billing Client not yet established!")
                } else {
                    val purchasesResult = billingClient!!.g("subs")
                    // A null purchase list completes without emitting any purchases.
                    if (purchasesResult.a() == null) {
                        emitter.b()
                        return@l
                    }

                    for (purchase in purchasesResult.a()) {
                        emitter.e(purchase)
                    }
                    emitter.b()
                }
            } catch (e: Throwable) {
                emitter.d(e)
            }

        }
    }

    override fun querySkuDetails(): p<SkuDetails> {
        return p.l { emitter: q<SkuDetails> ->
            try {
                if (billingClient == null || !billingClient!!.d()) {
                    throw Exception("Connection with Billing Client not yet " +
                            "established!")

                } else {
                    // These fixed subscription product ids are queried together with type "subs".
                    val skuList: MutableList<String> = ArrayList()
                    skuList.add("month_normal")
                    skuList.add("quarter_normal")
                    skuList.add("month_premium")
                    val params = l.e().apply {
                        this.b(skuList)
                        this.c("subs")
                    }.a()

                    billingClient!!.h(params) { billingResult, skuDetailsList ->
                        if (billingResult.c() == 0) {
                            for (item in skuDetailsList) {
                                emitter.e(item)
                            }
                            emitter.b()
                        } else {
                            // A nonzero result code fails the whole stream, and no items are
                            // emitted.
                            emitter.d(IllegalStateException(
                                    "Wrong result code for getting " +
                                            "product list"))
                        }
                    }
                }
            } catch (e: Throwable) {
                emitter.d(e)
            }

        }
    }

    override fun h(billingResult: h_2, purchases: MutableList<Purchase>?) {
        // A null list still produces one event, with a null purchase, so the result reaches
        // observers. Otherwise each purchase gets its own event, and an empty list produces none.
        if (purchases == null) {
            purchaseUpdateSubject.e(SubscriptionEvent(billingResult, null))
        } else {
            for (purchase in purchases) {
                purchaseUpdateSubject.e(
                        SubscriptionEvent(billingResult, purchase))
            }
        }
    }

    /**
     * Null until the first connect(). Each new connection attempt replaces it.
     */
    var billingClient: d_2? = null
}
