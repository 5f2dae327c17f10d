package com.dorrorel.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.h_2
import com.android.billingclient.api.k_2

/**
 * Passes purchase callbacks on to delegate. Updates that arrive while delegate is null are
 * dropped.
 */
class PurchaseUpdateForwarder: k_2 {

    var delegate: k_2? = null

    override fun h(billingResult: h_2?, purchases: MutableList<Purchase>?) {
        delegate?.h(billingResult, purchases)
    }
}
