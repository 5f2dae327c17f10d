/*
 * Drives the subscription screen by chaining billing use cases and turning their results into view
 * actions. Binding starts the billing connection; once it completes, the presenter listens for
 * subscription events, and each event runs a confirmation of unconfirmed subscriptions followed by
 * a premium check that shows the active state only when it returns true. Pressing extend fetches
 * upgrade data, falling back to the first premium product when that lookup fails with
 * NoSuchElementException. Every subscription is added to the inherited disposables, and stopping
 * closes the billing connection.
 */
package com.dorrorel.billing.subscription

import com.dorrorel.base.BasePresenter
import com.dorrorel.model.AccountTier
import com.dorrorel.model.SubscriptionEvent
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.model.UpdateSubscriptionData
import com.dorrorel.f.f.payment.GetProductsByTypeUseCase
import com.dorrorel.f.f.payment.GetPurchasedProductsUseCase
import com.dorrorel.f.f.payment.GetSubscriptionUpdatesUseCase
import com.dorrorel.f.f.payment.PremiumPurchaseCheck
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.f.f.payment.SubscriptionUpdates
import java.util.NoSuchElementException
import timber.log.Timber

class SubscriptionPresenter(
    private val startBillingConnectionUseCase: StartSubscription,
    private val stopBillingConnectionUseCase: StopSubscription,
    private val listenForSubscriptionEventsUseCase: SubscriptionUpdates,
    private val confirmNotConfirmedSubscriptionsUseCase: GetSubscriptionUpdatesUseCase,
    private val hasPremiumSubscriptionUseCase: PremiumPurchaseCheck,
    private val getSubscriptionProductsUseCase: GetProductsByTypeUseCase,
    private val getUpdateToPremiumSubscriptionDataUseCase: GetPurchasedProductsUseCase
) : BasePresenter<SubscriptionView>() {

    /**
     * Billing work starts here, after the base class's own first-bind handling has run.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        startBillingConnection()
    }

    /**
     * The stop request is issued before the base class's onStop runs, and its subscription joins
     * the same disposables as all the others.
     */
    override fun onStop() {
        stopBillingConnection()
        super.onStop()
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")
        // Completion leads to billingConnectionEstablished, the only place event listening starts;
        // a failure is only logged, so no later step of the chain runs.
        disposables.add(
            startBillingConnectionUseCase.startSubscription()
                .subscribe(
                    InvokeAction(this::billingConnectionEstablished),
                    FunctionConsumer(this::billingConnectionFiled)
                )
        )
    }

    private fun billingConnectionEstablished() {
        Timber.d("Billing connection established")
        listenForSubscriptionEvents()
    }

    private fun billingConnectionFiled(throwable: Throwable) {
        Timber.e(throwable, "Billing connection filed")
    }

    private fun listenForSubscriptionEvents() {
        Timber.d("Trying to start listening fot subscription events")
        // Each emitted event starts a new confirmation chain, so three events produce three
        // confirmations and up to three premium checks; a stream error is logged and listening is
        // not restarted.
        disposables.add(
            listenForSubscriptionEventsUseCase.subscriptionUpdates()
                .subscribe(
                    FunctionConsumer(this::subscriptionEventReceived),
                    FunctionConsumer(this::subscriptionEventReceiveFailed)
                )
        )
    }

    private fun subscriptionEventReceived(subscriptionEvent: SubscriptionEvent) {
        Timber.d("Subscription event received: $subscriptionEvent")
        confirmNotConfirmedSubscriptions()
    }

    private fun confirmNotConfirmedSubscriptions() {
        Timber.d("Trying to confirm all not confirmed subscriptions")
        // Only successful completion moves on to the premium check; an error stops the chain here
        // after logging.
        disposables.add(
            confirmNotConfirmedSubscriptionsUseCase.getSubscriptionUpdates()
                .subscribe(
                    InvokeAction(this::confirmNotConfirmedSubscriptionsSuccess),
                    FunctionConsumer(this::confirmNotConfirmedSubscriptionsFiled)
                )
        )
    }

    private fun checkPremiumSubscription() {
        Timber.d("Trying to check if user have active premium subscription")
        // The emitted Boolean goes to checkIfUserHasSubscription; a failure is logged at warning
        // level and nothing is shown.
        disposables.add(
            hasPremiumSubscriptionUseCase.checkPremiumPurchase()
                .subscribe(
                    FunctionConsumer(this::checkIfUserHasSubscription),
                    FunctionConsumer(this::failedToCheckIfUserHasSubscription)
                )
        )
    }

    private fun checkIfUserHasSubscription(isActive: Boolean) {
        Timber.d("Premium subscription active: $isActive")
        // False leaves the view unchanged; there is no action for a missing subscription.
        if (isActive.not()) {
            return
        }
        executeViewChange(ShowPremiumActiveAction)
    }

    private fun fetchSubscriptionProducts() {
        Timber.d("Trying fetch subscription products")
        disposables.add(
            getSubscriptionProductsUseCase.getProductsByType(AccountTier.PREMIUM)
                .subscribe(
                    FunctionConsumer(this::subscriptionProductsReceived),
                    FunctionConsumer(this::subscriptionProductsReceiveFailed)
                )
        )
    }

    private fun subscriptionProductsReceived(subscriptionProducts: List<SubscriptionProduct>) {
        Timber.d("Subscription products received: $subscriptionProducts")
        // Only the first product is shown, so for [a, b] just a is displayed; an empty list
        // produces no view change.
        subscriptionProducts.firstOrNull()?.let {
            executeViewChange(ShowSubscriptionProductAction(it))
        }
    }

    private fun subscriptionEventReceiveFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to receive subscription event")
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")
        // The close outcome is only logged; nothing reaches the view.
        disposables.add(
            stopBillingConnectionUseCase.stopSubscription()
                .subscribe(
                    InvokeAction(this::billingConnectionClosed),
                    FunctionConsumer(this::billingConnectionCloseFiled)
                )
        )
    }

    private fun billingConnectionClosed() {
        Timber.d("Billing connection closed")
    }

    private fun subscriptionProductsReceiveFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to receive subscription products")
    }

    private fun billingConnectionCloseFiled(throwable: Throwable) {
        Timber.e(throwable, "Billing connection close filed")
    }

    private fun confirmNotConfirmedSubscriptionsFiled(throwable: Throwable) {
        Timber.e(throwable, "Failed to confirm not confirmed subscriptions")
    }

    private fun confirmNotConfirmedSubscriptionsSuccess() {
        Timber.d("All not confirmed subscriptions confirmed")
        // The premium check is reached only through this success path, never directly on bind.
        checkPremiumSubscription()
    }

    private fun failedToCheckIfUserHasSubscription(throwable: Throwable) {
        Timber.w(throwable, "Failed to check if user have active premium subscription")
    }

    fun onGoBackClicked() {
        Timber.d("Go back selected")
        // Navigation goes through executeViewChange like every other view update rather than
        // calling the view directly.
        executeViewChange(GoBackAction)
    }

    fun onExtendSubscriptionClicked() {
        Timber.d("Extend subscription selected")
        // Each click starts a new fetch, so repeated clicks can leave several requests running at
        // once.
        fetchUpgradeData()
    }

    private fun fetchUpgradeData() {
        Timber.d("Trying to get data to upgrade to premium subscription")
        disposables.add(
            getUpdateToPremiumSubscriptionDataUseCase.getPurchasedProducts()
                .subscribe(
                    FunctionConsumer(this::getUpdateToPremiumSubscriptionDataSuccess),
                    FunctionConsumer(this::getUpdateToPremiumSubscriptionData)
                )
        )
    }

    private fun getUpdateToPremiumSubscriptionDataSuccess(data: UpdateSubscriptionData) {
        Timber.d("Data to upgrade to premium subscription received successfully: $data")
        executeViewChange(ShowUpgradeDataAction(data))
    }

    private fun getUpdateToPremiumSubscriptionData(throwable: Throwable) {
        // Any other error type ends here after logging; only NoSuchElementException triggers the
        // product fetch.
        Timber.e(throwable, "Failed to get data to upgrade to premium subscription")
        // Without upgrade data, fall back to loading the premium products
        when (throwable) {
            is NoSuchElementException -> fetchSubscriptionProducts()
        }
    }
}
