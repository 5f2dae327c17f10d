/*
 * Drives the splash screen as a chain of asynchronous steps, each started from the success
 * callback of the one before. After delaySplashStart waits 1500 ms, checkKeysEmpty decides the
 * path. When it emits true, the chain is: load the algorithm string, store it as the access token,
 * restore feeds to set feedType, then fetch the profile. When it emits false, the chain fetches
 * the profile directly. A profile that is not a subscriber first goes through the billing
 * connection and subscription check. The chosen view change is made by routeByUserProfile from the
 * shared userProfile and feedType.
 */
package com.dorrorel.k.details

import com.dorrorel.base.BasePresenter
import com.dorrorel.core.form.FeedListSource
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.f.f.payment.SubscriptionStatus
import com.dorrorel.f.f.profile.CompleteAfterUseCase
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.MyProfile
import com.dorrorel.session2.AccessTokenStorer
import com.dorrorel.session2.AlgorithmProvider
import com.dorrorel.session2.KeysChecker
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Each step subscribes with a success and a failure callback and keeps the subscription in the
 * inherited disposables.
 */
class SplashPresenter(
    private val startBillingConnectionUseCase: StartSubscription,
    private val stopBillingConnectionUseCase: StopSubscription,
    private val decodeSecretUseCase: AlgorithmProvider,
    private val storeVimeoAccessTokenUseCase: AccessTokenStorer,
    private val delayedTaskUseCase: CompleteAfterUseCase,
    private val shouldDecodeSecretUseCase: KeysChecker,
    private val getUserProfileUseCase: RestoreKeysAndProfileUseCase,
    private val restoreFeedsUseCase: FeedListSource,
    private val validateSubscriptionUseCase: SubscriptionStatus
) : BasePresenter<DetailsView>() {

    /**
     * Assigned only in fetchUserProfileSuccess. Every reader (routeByUserProfile,
     * validateSubscriptionSucceed) is reached only after that assignment, so it is initialised
     * whenever it is read.
     */
    private lateinit var userProfile: MyProfile
    /**
     * Stays FIRST unless the feed-restore step runs, which happens only on the path where
     * checkKeysEmpty emitted true.
     */
    private var feedType: EntryMode = EntryMode.FIRST

    /**
     * Only shows the start screen; the splash chain does not begin until delaySplashStart is
     * called.
     */
    override fun onFirstBind() {
        navigateToStart()
    }

    /**
     * Runs on every destroy, even if startBillingConnection never ran, because nothing records
     * whether billing was started.
     */
    override fun onDestroy() {
        stopBillingConnection()
        super.onDestroy()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange(NavigateBack)
    }

    /**
     * Entry point of the splash chain; the delay success continues with fetchShouldDecodeSecret.
     */
    fun delaySplashStart() {
        Timber.d("Trying to delay splash start")

        delayedTaskUseCase.completeAfter(
            1500L,
            TimeUnit.MILLISECONDS
        )
            .subscribe(
                ::delaySplashScreenSuccess,
                ::delaySplashScreenFailed
            )
            .addTo(disposables)
    }

    private fun navigateToStart() {
        executeViewChange(ShowStartScreen)
    }

    private fun decodeSecret() {
        Timber.d("Trying to decode secret")

        decodeSecretUseCase.loadAlgorithm()
            .subscribe(
                ::decodeSecretSuccess,
                ::decodeSecretFailed
            )
            .addTo(disposables)
    }

    /**
     * Only logs, so the chain stops here and no view change is made. The same holds for the other
     * failure callbacks that only log.
     */
    private fun decodeSecretFailed(throwable: Throwable) {
        Timber.w(throwable, "Failed to decode secret")
    }

    private fun decodeSecretSuccess(secret: String) {
        Timber.d("Secret decoded successfully")
        // The decoded string is used directly as the access token to store.
        storeAccessToken(secret)
    }

    private fun delaySplashScreenFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to delay spalsh start")
    }

    private fun delaySplashScreenSuccess() {
        Timber.d("Splash start delayed successfully")
        fetchShouldDecodeSecret()
    }

    private fun fetchShouldDecodeSecret() {
        Timber.d("Trying to check if should decode secret")

        shouldDecodeSecretUseCase.checkKeysEmpty()
            .subscribe(
                ::fetchShouldDecodeSecretSuccess,
                ::fetchShouldDecodeSecretFailed
            )
            .addTo(disposables)
    }

    private fun fetchShouldDecodeSecretFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if should decode secret")
    }

    /**
     * The two branches cover both values. On true, the route reaches fetchUserProfile only after
     * the token is stored and feeds are restored. On false, the profile is fetched directly and
     * feedType is left unchanged.
     */
    private fun fetchShouldDecodeSecretSuccess(shouldDecodeSecret: Boolean) {
        Timber.d("Success to check if should decode secret with value: $shouldDecodeSecret")
        when {
            shouldDecodeSecret -> decodeSecret()
            !shouldDecodeSecret -> fetchUserProfile()
        }
    }

    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user profile")

        getUserProfileUseCase.restoreKeysAndProfile()
            .subscribe(
                ::fetchUserProfileSuccess,
                ::fetchUserProfileError
            )
            .addTo(disposables)
    }

    private fun fetchUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")
        // A non-HTTP error makes the safe cast null, and null never equals 401. For example, an
        // IOException or an HTTP 500 both lead to ShowGenericError.
        if ((throwable as? HttpException)?.code() == 401)
            executeViewChange(ShowUnauthorized)
        else
            executeViewChange(ShowGenericError)
    }

    private fun fetchUserProfileSuccess(profile: MyProfile) {
        userProfile = profile
        // A non-subscriber is checked again through billing before routing; a subscriber is routed
        // at once.
        if (!userProfile.isSubscriber) {
            startBillingConnection()
        } else {
            routeByUserProfile()
        }
    }

    // Picks the next screen from the profile's intro, subscription, sync and completion state.
    private fun routeByUserProfile() {
        // Branch order decides the outcome. For example, showIntro wins even for a non-subscriber.
        // A synced profile with a blank name that is not complete matches no branch and falls to
        // Unit, so the view is left unchanged.
        return if (userProfile.showIntro)
            executeViewChange(ShowNetworkError)
        else if (!userProfile.isSubscriber)
            executeViewChange(ShowPaywall)
        else if (!userProfile.isSynced && userProfile.name.isBlank())
            executeViewChange {
                // Passes the current feedType, which is ONLY_NAME only if the feed-restore step
                // found at least one feed.
                it.showTags(feedType)
            }
        else if (!userProfile.isSynced && !userProfile.name.isBlank())
            executeViewChange {
                it.showPhoto(userProfile)
            }
        else if (userProfile.isSynced && !userProfile.name.isBlank() && !userProfile.isProfileComplete)
            executeViewChange(ShowFeedsList)
        else if (userProfile.isProfileComplete)
            executeViewChange(ShowNameScreen)
        else Unit
    }

    private fun restoreUserFeeds() {

        Timber.d("Trying to restore user feeds")

        restoreFeedsUseCase.restoreFeeds()
            .subscribe(
                ::restoreUserFeedsSuccess,
                ::restoreUserFeedsError
            )
            .addTo(disposables)
    }

    private fun restoreUserFeedsError(throwable: Throwable) {
        Timber.d(throwable)
        // A failed restore is treated like having no feeds, and the profile is still fetched.
        feedType = EntryMode.FIRST
        fetchUserProfile()
    }

    private fun restoreUserFeedsSuccess(feeds: List<Feed>) {
        // An empty list gives FIRST; one or more feeds give ONLY_NAME.
        feedType = if (feeds.isNullOrEmpty()) EntryMode.FIRST else EntryMode.ONLY_NAME
        fetchUserProfile()
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")

        startBillingConnectionUseCase.startSubscription()
            .subscribe(::billingConnectionEstablished, ::billingConnectionFiled)
            .addTo(disposables)
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")

        stopBillingConnectionUseCase.stopSubscription()
            .subscribe(::billingConnectionClosed, ::billingConnectionCloseFiled)
            .addTo(disposables)
    }

    private fun billingConnectionEstablished() {
        Timber.d("Billing connection established")
        validateSubscription()
    }

    private fun billingConnectionClosed() {
        Timber.d("Billing connection closed")
    }

    private fun billingConnectionFiled(throwable: Throwable) {
        // Only reached for a non-subscriber, so routing still sees isSubscriber false. It shows
        // ShowPaywall unless showIntro is set.
        Timber.e(throwable, "Billing connection filed")
        routeByUserProfile()
    }

    private fun billingConnectionCloseFiled(throwable: Throwable) {
        Timber.e(throwable, "Billing connection close filed")
    }

    private fun storeAccessToken(accessToken: String) {
        Timber.d("Trying to store access token")

        storeVimeoAccessTokenUseCase.storeAccessToken(accessToken)
            .subscribe(
                ::storeVimeoAccessTokenSuccess,
                ::storeVimeoAccessTokenFailed
            )
            .addTo(disposables)
    }

    private fun storeVimeoAccessTokenFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to store access token")
    }

    private fun storeVimeoAccessTokenSuccess() {
        Timber.d("Access token stored successfully")
        restoreUserFeeds()
    }

    private fun validateSubscription() {
        validateSubscriptionUseCase.checkSubscription()
            .subscribe(
                ::validateSubscriptionSucceed,
                ::validateSubscriptionError
            )
            .disposeOn(disposables)
    }

    private fun validateSubscriptionError(throwable: Throwable) {
        // Leaves isSubscriber false from the fetched profile, so the routing result matches the
        // billing-failure case.
        Timber.e(throwable, "Failed to validate subscription")
        routeByUserProfile()
    }

    private fun validateSubscriptionSucceed(hasSubscription: Boolean) {
        Timber.d("Validate subscription succeed - has subscription $hasSubscription")

        // Overwrites the fetched flag with the billing result. When this is true, routing passes
        // the paywall check and continues to the sync and name checks.
        userProfile.isSubscriber = hasSubscription
        routeByUserProfile()
    }
}
