package com.dorrorel.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dorrorel.data.model.SubscriptionEvent
import f.c.b_2
import f.c.i_2
import f.c.p
import f.c.w

/**
 * Each connect() should be balanced by one disconnect(). The implementation counts callers and
 * closes the client only when the count returns to zero.
 */
interface BillingRepository {

    fun connect(): b_2

    fun observePurchaseUpdates(): i_2<SubscriptionEvent>

    fun disconnect(): b_2

    fun isSubscriptionSupported(): w<Boolean>

    fun acknowledgePurchase(purchaseToken: String): b_2

    fun queryPurchases(): p<Purchase>

    fun querySkuDetails(): p<SkuDetails>

}
