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

/**
 * Drives the subscription screen. It connects to billing on first bind, then runs a confirmation
 * pass and a premium check after each subscription event.
 */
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
     * The billing connection starts only on the first bind, not on every rebind.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        startBillingConnection()
    }

    /**
     * The connection is stopped on every stop but started only on first bind, so nothing here
     * restarts it afterwards.
     */
    override fun onStop() {
        stopBillingConnection()
        super.onStop()
    }

    private fun startBillingConnection() {
        k.a.a.f("Trying to start billing connection")
        disposables.add(
            startBillingConnectionUseCase.startSubscription()
                .subscribe(
                    InvokeAction(this::billingConnectionEstablished),
                    FunctionConsumer(this::billingConnectionFiled)
                )
        )
    }

    /**
     * Events are listened for only once the connection exists. If connecting fails, none of the
     * later steps run.
     */
    private fun billingConnectionEstablished() {
        k.a.a.f("Billing connection established")
        listenForSubscriptionEvents()
    }

    private fun billingConnectionFiled(throwable: Throwable) {
        k.a.a.e(throwable, "Billing connection filed")
    }

    private fun listenForSubscriptionEvents() {
        k.a.a.f("Trying to start listening fot subscription events")
        disposables.add(
            listenForSubscriptionEventsUseCase.subscriptionUpdates()
                .subscribe(
                    FunctionConsumer(this::subscriptionEventReceived),
                    FunctionConsumer(this::subscriptionEventReceiveFailed)
                )
        )
    }

    /**
     * Every event triggers a full confirmation pass, whatever the event holds.
     */
    private fun subscriptionEventReceived(subscriptionEvent: SubscriptionEvent) {
        k.a.a.f("Subscription event received: $subscriptionEvent")
        confirmNotConfirmedSubscriptions()
    }

    private fun confirmNotConfirmedSubscriptions() {
        k.a.a.f("Trying to confirm all not confirmed subscriptions")
        disposables.add(
            confirmNotConfirmedSubscriptionsUseCase.getSubscriptionUpdates()
                .subscribe(
                    InvokeAction(this::confirmNotConfirmedSubscriptionsSuccess),
                    FunctionConsumer(this::confirmNotConfirmedSubscriptionsFiled)
                )
        )
    }

    private fun checkPremiumSubscription() {
        k.a.a.f("Trying to check if user have active premium subscription")
        disposables.add(
            hasPremiumSubscriptionUseCase.checkPremiumPurchase()
                .subscribe(
                    FunctionConsumer(this::checkIfUserHasSubscription),
                    FunctionConsumer(this::failedToCheckIfUserHasSubscription)
                )
        )
    }

    /**
     * An inactive result leaves the view unchanged. No non-premium state is shown.
     */
    private fun checkIfUserHasSubscription(isActive: Boolean) {
        k.a.a.f("Premium subscription active: $isActive")
        if (isActive.not()) {
            return
        }
        executeViewChange(ShowPremiumActiveAction)
    }

    private fun fetchSubscriptionProducts() {
        k.a.a.f("Trying fetch subscription products")
        disposables.add(
            getSubscriptionProductsUseCase.getProductsByType(AccountTier.PREMIUM)
                .subscribe(
                    FunctionConsumer(this::subscriptionProductsReceived),
                    FunctionConsumer(this::subscriptionProductsReceiveFailed)
                )
        )
    }

    /**
     * Only the first product is shown. An empty list leaves the view unchanged.
     */
    private fun subscriptionProductsReceived(subscriptionProducts: List<SubscriptionProduct>) {
        k.a.a.f("Subscription products received: $subscriptionProducts")
        subscriptionProducts.firstOrNull()?.let {
            executeViewChange(ShowSubscriptionProductAction(it))
        }
    }

    private fun subscriptionEventReceiveFailed(throwable: Throwable) {
        k.a.a.e(throwable, "Failed to receive subscription event")
    }

    private fun stopBillingConnection() {
        k.a.a.f("Trying to stop billing connection")
        disposables.add(
            stopBillingConnectionUseCase.stopSubscription()
                .subscribe(
                    InvokeAction(this::billingConnectionClosed),
                    FunctionConsumer(this::billingConnectionCloseFiled)
                )
        )
    }

    private fun billingConnectionClosed() {
        k.a.a.f("Billing connection closed")
    }

    private fun subscriptionProductsReceiveFailed(throwable: Throwable) {
        k.a.a.e(throwable, "Failed to receive subscription products")
    }

    private fun billingConnectionCloseFiled(throwable: Throwable) {
        k.a.a.e(throwable, "Billing connection close filed")
    }

    private fun confirmNotConfirmedSubscriptionsFiled(throwable: Throwable) {
        k.a.a.e(throwable, "Failed to confirm not confirmed subscriptions")
    }

    /**
     * The premium check runs only after confirming succeeds. A failed confirmation skips it.
     */
    private fun confirmNotConfirmedSubscriptionsSuccess() {
        k.a.a.f("All not confirmed subscriptions confirmed")
        checkPremiumSubscription()
    }

    private fun failedToCheckIfUserHasSubscription(throwable: Throwable) {
        k.a.a.g(throwable, "Failed to check if user have active premium subscription")
    }

    fun onGoBackClicked() {
        k.a.a.f("Go back selected")
        executeViewChange(GoBackAction)
    }

    fun onExtendSubscriptionClicked() {
        k.a.a.f("Extend subscription selected")
        fetchUpgradeData()
    }

    /**
     * Success shows the upgrade offer. Failure may fall back to listing premium products.
     */
    private fun fetchUpgradeData() {
        k.a.a.f("Trying to get data to upgrade to premium subscription")
        disposables.add(
            getUpdateToPremiumSubscriptionDataUseCase.getPurchasedProducts()
                .subscribe(
                    FunctionConsumer(this::getUpdateToPremiumSubscriptionDataSuccess),
                    FunctionConsumer(this::getUpdateToPremiumSubscriptionData)
                )
        )
    }

    private fun getUpdateToPremiumSubscriptionDataSuccess(data: UpdateSubscriptionData) {
        k.a.a.f("Data to upgrade to premium subscription received successfully: $data")
        executeViewChange(ShowUpgradeDataAction(data))
    }

    /**
     * Only NoSuchElementException triggers the fallback. Any other error is just logged and the
     * view stays as it is.
     */
    private fun getUpdateToPremiumSubscriptionData(throwable: Throwable) {
        k.a.a.e(throwable, "Failed to get data to upgrade to premium subscription")
        // Without upgrade data, fall back to loading the premium products
        when (throwable) {
            is NoSuchElementException -> fetchSubscriptionProducts()
        }
    }
}
