/*
 * Runs a subscription screen's purchase flow over a billing connection, reporting progress to an
 * AccountListView. On first bind it opens the connection; once connected, it fetches the products
 * for subscriptionType and starts listening for subscription events. Each event is validated, then
 * pending subscriptions are confirmed, then the active-subscription check runs. An active
 * subscription leads to feed restore, which sets subscriptionStep, and then to a profile fetch
 * that picks the next view. Every Rx subscription is added to the inherited disposables container,
 * and subscriptionType must be assigned before the connection succeeds.
 */
package com.dorrorel.k.account

import com.dorrorel.model.AccountTier
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.MyProfile
import com.dorrorel.model.SubscriptionEvent
import com.dorrorel.model.SubscriptionProduct
import com.dorrorel.mapper.parseError
import com.dorrorel.core.form.FeedListSource
import com.dorrorel.f.f.payment.GetProductsByTypeUseCase
import com.dorrorel.f.f.payment.GetSubscriptionUpdatesUseCase
import com.dorrorel.f.f.payment.PurchasedCheck
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.f.f.payment.SubscriptionCheck
import com.dorrorel.f.f.payment.SubscriptionStatus
import com.dorrorel.f.f.payment.SubscriptionUpdates
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

/**
 * Each constructor dependency is a use case returning an Rx source, which this presenter
 * subscribes to and routes to one success and one error handler.
 */
class SubscriptionPresenter(
        private val startBillingConnectionUseCase: StartSubscription,
        private val stopBillingConnectionUseCase: StopSubscription,
        private val getSubscriptionProductsUseCase: GetProductsByTypeUseCase,
        private val isSubscriptionSupportedUseCase: SubscriptionCheck,
        private val listenForSubscriptionEventsUseCase: SubscriptionUpdates,
        private val confirmNotConfirmedSubscriptionsUseCase: GetSubscriptionUpdatesUseCase,
        private val hasSubscriptionUseCase: PurchasedCheck,
        private val getUserProfileUseCase: RestoreKeysAndProfileUseCase,
        private val validateSubscriptionUseCase: SubscriptionStatus,
        private val restoreFeedsUseCase: FeedListSource
) : BasePresenter<AccountListView>() {

    /**
     * Holds the product list and stays null until the first successful fetch, so onRebind can show
     * it again without fetching it a second time.
     */
    private var subscriptionProducts: List<SubscriptionProduct>? = null
    /**
     * Assigned only in selectSubscriptionProduct, just before the support check that later reads
     * it, so it is set whenever onSubscriptionFeatureSupportChecked runs.
     */
    private lateinit var selectedProduct: SubscriptionProduct
    /**
     * Read by fetchSubscriptionProducts once billing connects, so a caller must assign it first or
     * the read throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionType: AccountTier
    /**
     * Passed to showTags when an unsynced profile has a blank name; it starts as FIRST and is
     * reset by each feed-restore outcome.
     */
    private var subscriptionStep: EntryMode = EntryMode.FIRST

    private fun onBillingCloseError(throwable: Throwable) {
        Timber.e(throwable, "Billing connection close filed")
    }

    private fun onBillingClosed() {
        Timber.d("Billing connection closed")
    }

    private fun onBillingConnected() {
        Timber.d("Billing connection established")
        // Products and the event listener are set up only after a successful connection; on a
        // connection error neither starts and only a log entry is written.
        fetchSubscriptionProducts()
        startListeningForSubscriptionEvents()
    }

    private fun onBillingConnectionError(throwable: Throwable) {
        Timber.e(throwable, "Billing connection filed")
    }

    private fun checkSubscriptionFeatureSupport() {
        Timber.d("Trying to check if subscription feature is supported on this device")
        val disposable = isSubscriptionSupportedUseCase
                .checkSubscribed()
                .subscribe(
                        this::onSubscriptionFeatureSupportChecked,
                        this::onSubscriptionSupportCheckError
                )
        disposables.add(disposable)
    }

    private fun onSubscriptionFeatureSupportChecked(isSupported: Boolean) {
        Timber.d("Subscription supported: $isSupported")
        // When the feature is unsupported, or the check fails, the selected product is never shown
        // and the view gets no signal.
        if (isSupported) {
            executeViewChange { showItem(selectedProduct) }
        }
    }

    private fun checkUserSubscription() {
        Timber.d("Trying to check if user have active subscription")
        val disposable = hasSubscriptionUseCase
                .checkPurchased()
                .subscribe(
                        this::onUserSubscriptionChecked,
                        this::onUserSubscriptionCheckError
                )
        disposables.add(disposable)
    }

    private fun onUserSubscriptionChecked(isActive: Boolean) {
        Timber.d("Normal subscription active: $isActive")
        // An inactive subscription ends the chain here by hiding loading, while an active one
        // continues through feed restore to the profile fetch, which hides loading itself.
        if (!isActive) {
            executeViewChange { hideLoading() }
            return
        } else {
            restoreUserFeeds()
        }
    }

    private fun confirmNotConfirmedSubscriptions() {
        Timber.d("Trying to confirm all not confirmed subscriptions")
        val disposable = confirmNotConfirmedSubscriptionsUseCase
                .getSubscriptionUpdates()
                .subscribe(
                        this::onConfirmSubscriptionsSuccess,
                        this::onConfirmSubscriptionsError
                )
        disposables.add(disposable)
    }

    private fun onConfirmSubscriptionsError(throwable: Throwable) {
        executeViewChange { hideLoading() }
        Timber.e(throwable, "Failed to confirm not confirmed subscriptions")
    }

    private fun onConfirmSubscriptionsSuccess() {
        Timber.d("All not confirmed subscriptions confirmed")
        // Success moves on to the active-subscription check, while failure hides loading and
        // stops, so the check never runs after a failed confirmation.
        checkUserSubscription()
    }

    private fun onSubscriptionSupportCheckError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if subscription is supported on this device")
    }

    private fun onUserSubscriptionCheckError(throwable: Throwable) {
        executeViewChange { hideLoading() }
        Timber.w(throwable, "Failed to check if user have active subscription")
    }

    private fun fetchSubscriptionProducts() {
        Timber.d("Trying fetch subscription products")
        getSubscriptionProductsUseCase
                .getProductsByType(subscriptionType)
                .subscribe(
                        this::onSubscriptionProductsReceived,
                        this::onSubscriptionProductsError
                )
                .addTo(disposables)
    }

    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user profile")
        executeViewChange { showLoading() }
        getUserProfileUseCase
                .restoreKeysAndProfile()
                .subscribe(
                        this::handleUserProfile,
                        this::onUserProfileError
                )
                .addTo(disposables)
    }

    private fun onUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")
        // A non-HTTP failure or an unparseable body yields a null apiError, so showMessage
        // receives null.
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { hideLoading() }
        executeViewChange { showMessage(apiError?.message) }
    }

    // Routes the view according to the profile's sync and completion state
    private fun handleUserProfile(userProfile: MyProfile) {
        executeViewChange { hideLoading() }
        when {
            // The first matching branch wins. An unsynced profile goes to tags or photo by whether
            // its name is blank. A synced, named, incomplete profile goes to retry. A synced
            // profile with a blank name that is not complete matches no branch, so only loading is
            // hidden.
            !userProfile.isSynced && userProfile.name.isBlank() -> executeViewChange { showTags(subscriptionStep) }
            !userProfile.isSynced && !userProfile.name.isBlank() -> executeViewChange { showPhoto(userProfile) }
            userProfile.isSynced && userProfile.name.isNotBlank() && !userProfile.isProfileComplete -> executeViewChange { showRetry() }
            userProfile.isProfileComplete -> executeViewChange { hideRetry() }
        }
    }

    private fun startListeningForSubscriptionEvents() {
        Timber.d("Trying to start listening fot subscription events")
        // Each emitted event starts a separate validation. An error ends this stream, so no later
        // events are processed until the listener is started again.
        val disposable = listenForSubscriptionEventsUseCase
                .subscriptionUpdates()
                .subscribe(
                        this::processSubscriptionEvent,
                        this::onSubscriptionEventError
                )
        disposables.add(disposable)
    }

    private fun restoreUserFeeds() {
        Timber.d("Trying to restore user feeds")
        restoreFeedsUseCase
                .restoreFeeds()
                .subscribe(
                        this::handleRestoredFeeds,
                        this::handleRestoreFeedsError
                )
                .addTo(disposables)
    }

    private fun handleRestoreFeedsError(throwable: Throwable) {
        Timber.d(throwable)
        // A failed restore is treated like an empty feed list, so the user still reaches the
        // profile step with FIRST.
        subscriptionStep = EntryMode.FIRST
        fetchUserProfile()
    }

    private fun handleRestoredFeeds(feeds: List<Feed>) {
        // For example, an empty list gives FIRST, while a list of three feeds gives ONLY_NAME; the
        // value is read later by handleUserProfile.
        subscriptionStep =
                if (feeds.isEmpty()) EntryMode.FIRST else EntryMode.ONLY_NAME
        fetchUserProfile()
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")
        val disposable = startBillingConnectionUseCase
                .startSubscription()
                .subscribe(
                        this::onBillingConnected,
                        this::onBillingConnectionError
                )
        disposables.add(disposable)
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")
        val disposable = stopBillingConnectionUseCase
                .stopSubscription()
                .subscribe(
                        this::onBillingClosed,
                        this::onBillingCloseError
                )
        disposables.add(disposable)
    }

    private fun onSubscriptionEventError(throwable: Throwable) {
        executeViewChange { hideLoading() }
        Timber.e(throwable, "Failed to receive subscription event")
    }

    private fun processSubscriptionEvent(subscriptionEvent: SubscriptionEvent) {
        Timber.d("Subscription event received: $subscriptionEvent")
        // This loading indicator is hidden further down the chain: by a confirmation or check
        // error, by an inactive subscription, or by the profile handlers.
        executeViewChange { showLoading() }
        validateSubscriptionUseCase
                .execute(subscriptionEvent.subscription)
                .subscribe(
                        this::onValidateSubscriptionSucceeded,
                        this::onValidateSubscriptionError
                )
                .disposeOn(disposables)
    }

    private fun onSubscriptionProductsError(throwable: Throwable) {
        Timber.e(throwable, "Failed to receive subscription products")
    }

    private fun onSubscriptionProductsReceived(subscriptionProducts: List<SubscriptionProduct>) {
        Timber.d("Subscription products received: $subscriptionProducts")
        this.subscriptionProducts = subscriptionProducts
        executeViewChange { showItems(subscriptionProducts) }
    }

    private fun onValidateSubscriptionError(throwable: Throwable) {
        Timber.e(throwable, "Failed to validate subscription")
        // A validation error and a validation success both lead to confirmation; the boolean
        // result is only written to the log.
        confirmNotConfirmedSubscriptions()
    }

    private fun onValidateSubscriptionSucceeded(hasSubscription: Boolean) {
        Timber.d("Validate subscription succeed - has subscription: $hasSubscription")
        confirmNotConfirmedSubscriptions()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { close() }
    }

    override fun onStop() {
        // The connection is closed on every stop, while startBillingConnection is called only from
        // onFirstBind, so onRebind does not reopen it.
        stopBillingConnection()
        super.onStop()
    }

    override fun onFirstBind() {
        super.onFirstBind()
        startBillingConnection()
    }

    override fun onRebind() {
        super.onRebind()
        // The null check comes right before the !!, and the cached list is shown again without a
        // new product request.
        if (subscriptionProducts != null) executeViewChange { showItems(subscriptionProducts!!) }
        // On rebind, the active-subscription check runs directly, without the validation and
        // confirmation steps an event would trigger.
        checkUserSubscription()
    }

    fun selectSubscriptionProduct(subscriptionProduct: SubscriptionProduct) {
        Timber.d("Subscription selected for product: $subscriptionProduct")
        selectedProduct = subscriptionProduct
        // The product is stored before the check starts, because the support callback reads it to
        // call showItem.
        checkSubscriptionFeatureSupport()
    }
}
