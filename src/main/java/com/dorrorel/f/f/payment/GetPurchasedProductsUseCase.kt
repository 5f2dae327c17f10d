package com.dorrorel.f.f.payment

import com.dorrorel.model.AccountTier
import com.dorrorel.model.PurchaseState
import com.dorrorel.model.Subscription
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.model.UpdateSubscriptionData
import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.NoSuchElementException

class GetPurchasedProductsUseCase(
    private val paymentDataSource: PaymentService
) : SchedulingSingle<UpdateSubscriptionData>() {

  fun getPurchasedProducts(): Single<UpdateSubscriptionData> {

    val purchasedSubscriptionsObservable = paymentDataSource.getPurchases()
        .filter { it.subscriptionStatus == PurchaseState.PURCHASED }
    val subscriptionProductsObservable = paymentDataSource.getProducts()

    /**
     * We take [Single] list of purchased [Subscription]s plus [Single] list of
     * [SubscriptionProduct]s and obtain the [SubscriptionProduct] that matches
     * the most recent [Subscription] as a receipt.
     *
     * This case propably should never happen ( purchase without product ), but lets make sure that
     * if it happen, our app stops processing.
     */
    val updatedSubscription = Single.zip(
        purchasedSubscriptionsObservable
            .toList(),
        subscriptionProductsObservable
            .toList(),
        { receipts, products ->

          var subscriptionReceipt: Subscription?

          /**
           * Pick the recent purchase to match assigned product
           */
          subscriptionReceipt = if (receipts.size > 1) {

            // Keeps the receipt with the largest purchaseTime; the strict comparison keeps the
            // earlier one on ties. With times 100, 300, 300, index 1 wins.
            var mostRecent = receipts.first()

            for (index in 1 until receipts.size) {

              if (mostRecent.purchase.purchaseTime < receipts[index].purchase.purchaseTime) {
                mostRecent = receipts[index]
              }
            }
            mostRecent
          } else {
            // With one receipt, that receipt is used; with none, the result is null.
            receipts.firstOrNull()
          }

          // With no receipt, the lookup key is null and matches only a product whose id equals
          // null.
          val purchasedSubscription = products.firstOrNull { it.id == subscriptionReceipt?.purchase?.sku }

          // No matching product fails the zipped Single with NoSuchElementException.
          purchasedSubscription
              ?: throw NoSuchElementException("Looks like your subscription is not in list of available products?")
        })

    // The PREMIUM product is chosen on its own, without regard to the current subscription.
    val selectedPlan = subscriptionProductsObservable
        .filter { it.subscriptionType == AccountTier.PREMIUM }
        .firstOrError()

    // Both Singles must succeed; a failure in either fails the result.
    return Single.zip(updatedSubscription, selectedPlan, { currentSubscription, selected ->

      UpdateSubscriptionData(currentSubscriptionProduct = currentSubscription, newSubscriptionProduct = selected)
    })
  }
}
