/*
 * Combines a remote profile check with a local purchase flag to decide whether the user counts as
 * subscribed. execute verifies the purchase and then reads the profile, blocking the caller while
 * each step runs on the io scheduler. checkSubscription feeds execute the first local purchased
 * subscription.
 */
package com.dorrorel.f.f.payment

import com.dorrorel.repository.PaymentService
import com.dorrorel.repository.TokenRepository
import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.model.PurchaseState
import com.dorrorel.model.Subscription
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SubscriptionStatus(
  private val keysDataSource: TokenRepository,
  private val paymentDataSource: PaymentService,
  private val userProfileDataSource: ProfileRepository
) : SchedulingSingle<Boolean>() {

  fun execute(subscription: Subscription?, localSubscriptionActive: Boolean = false): Single<Boolean> {
    val accessTokenSingle = keysDataSource.getApiToken()
    // Blocks until the purchase is verified remotely; failures are only logged.
    try {
      accessTokenSingle
          .flatMapCompletable { paymentDataSource.verifyPurchase(it, subscription!!.purchase) }
          .subscribeOn(Schedulers.io())
          .doOnError { Timber.d(it) }
          .blockingAwait()
    } catch (e: Throwable) {
      Timber.d(e)
    }
    // True when the restored profile shows no non-subscriber entry.
    val remoteSubscriptionResponse = accessTokenSingle
        .flatMapObservable(userProfileDataSource::getMyProfile)
        .filter { !it.isSubscriber }
        .isEmpty()
        .subscribeOn(Schedulers.io())
        .blockingGet()
    // Example: a non-subscriber profile gives false, but localSubscriptionActive true still
    // returns true.
    return Single.just(remoteSubscriptionResponse || localSubscriptionActive)
        .compose(this::runAsyncReturnOnMain)
  }

  fun checkSubscription(): Single<Boolean> {
    val localSubscription = try {
      paymentDataSource.getPurchases()
          .filter(this::purchasedOnly)
          .subscribeOn(Schedulers.io())
          .blockingFirst()
    } catch (e: Throwable) {
      return Single.just(false)
          .compose(this::runAsyncReturnOnMain)
    }
    // Passing true means execute yields true whenever it returns normally.
    return execute(localSubscription, true)
        .compose(this::runAsyncReturnOnMain)
  }

  private fun purchasedOnly(subscription: Subscription): Boolean {
    return subscription.subscriptionStatus == PurchaseState.PURCHASED
  }

}
