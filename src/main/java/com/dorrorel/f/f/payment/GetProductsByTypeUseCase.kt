/*
 * Builds a Single list of the payment service's products whose tier equals the requested one, and
 * passes it through the inherited runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.model.AccountTier
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.repository.PaymentService
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import io.reactivex.functions.Predicate

class GetProductsByTypeUseCase(
    private val paymentDataSource: PaymentService
) : SchedulingSingle<List<SubscriptionProduct>>() {

  /**
   * Gets all [SubscriptionProduct]s of the given [subscriptionType].
   */
  fun getProductsByType(subscriptionType: AccountTier): Single<List<SubscriptionProduct>> {

    // Filtering keeps the source order. If no product matches, toList still emits an empty list
    // rather than failing.
    val productsList = paymentDataSource.getProducts()
        .filter(SubscriptionTypeFilter(subscriptionType))
        .toList()

    return productsList
        .compose(::runAsyncReturnOnMain)
  }

  /**
   * [Predicate] filtering [SubscriptionProduct] by subscription type.
   */
  private class SubscriptionTypeFilter(
      private val subscriptionType: AccountTier
  ) : Predicate<SubscriptionProduct> {

    override fun test(product: SubscriptionProduct): Boolean {
      return product.subscriptionType == subscriptionType
    }
  }
}
