/*
 * Passes each purchase update to delegate when one is set and drops it otherwise. The billing
 * repository installs itself as delegate.
 */
package com.dorrorel.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateForwarder: PurchasesUpdatedListener {

    var delegate: PurchasesUpdatedListener? = null

    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        delegate?.onPurchasesUpdated(billingResult, purchases)
    }
}
