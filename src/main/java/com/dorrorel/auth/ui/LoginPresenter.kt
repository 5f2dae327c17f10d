/*
 * Drives the login screen, where each Rx result handler subscribes the next step of one chain. A
 * login by email, Google or Facebook leads to a feed restore, which sets step, and then a profile
 * fetch into userProfile. Billing is opened and the subscription checked only when that profile is
 * not a subscriber. Any unsent video status is then marked and cleared before navigateToNextScreen
 * picks the view action. Most failures after login fall through to the next step, but a failed
 * login or profile fetch ends the chain with an error. Each subscription joins disposables, and
 * onDestroy stops billing.
 */
package com.dorrorel.auth.ui

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.dorrorel.base.BasePresenter
import com.dorrorel.model.ApiToken
import com.dorrorel.model.EntryMode
import com.dorrorel.model.FacebookUser
import com.dorrorel.model.Feed
import com.dorrorel.model.MyProfile
import com.dorrorel.model.VideoStatus
import com.dorrorel.mapper.parseError
import com.dorrorel.f.f.albums.ResetVideoStatusUseCase
import com.dorrorel.f.f.albums.VideoStatusCountUseCase
import com.dorrorel.f.f.albums.VideoStatusRepository
import com.dorrorel.auth.usecase.AuthenticateUseCase
import com.dorrorel.f.f.facebook.FacebookProfileFetcher
import com.dorrorel.core.form.FeedListSource
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.f.f.payment.SubscriptionStatus
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class LoginPresenter(
        private val startBillingConnectionUseCase: StartSubscription,
        private val stopBillingConnectionUseCase: StopSubscription,
        private val loginUserUseCase: AuthenticateUseCase,
        private val getFacebookProfileUseCase: FacebookProfileFetcher,
        private val getUserProfileUseCase: RestoreKeysAndProfileUseCase,
        private val restoreFeedsUseCase: FeedListSource,
        private val validateSubscriptionUseCase: SubscriptionStatus,
        private val getUnsentVideoStatusIdUseCase: VideoStatusCountUseCase,
        private val removeUnsentVideoStatusIdUseCase: ResetVideoStatusUseCase,
        private val updateVideoProgressUseCase: VideoStatusRepository)
    : BasePresenter<AuthView>() {

    /**
     * Set only in onProfileFetched. navigateToNextScreen and onSubscriptionValidated read it, so
     * they may run only after a successful profile fetch, or the lateinit access throws.
     */
    private lateinit var userProfile: MyProfile

    /**
     * Screen state passed to showState when the profile is unsynced with a blank name.
     * onFeedsRestored and onRestoreFeedsFailed set it before the profile is fetched.
     */
    private var step: EntryMode = EntryMode.FIRST
    /**
     * Assigned in setupFacebookLogin, which must run before anything reads this property, because
     * lateinit throws until then.
     */
    lateinit var callbackManager: CallbackManager

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange(GoBackAction)
    }

    /**
     * Success stores the profile and moves on to the billing or unsent-video step; failure ends
     * the chain and shows an error.
     */
    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user profile")
        getUserProfileUseCase.restoreKeysAndProfile()
                .subscribe(
                        this::onProfileFetched,
                        this::onFetchProfileFailed)
                .addTo(disposables)
    }

    /**
     * First step after a successful login. Both of its outcomes go on to fetchUserProfile, so a
     * feed failure never blocks login.
     */
    private fun restoreUserFeeds() {
        Timber.d("Trying to restore user feeds")
        restoreFeedsUseCase.restoreFeeds()
                .subscribe(
                        this::onFeedsRestored,
                        this::onRestoreFeedsFailed)
                .addTo(disposables)
    }

    /**
     * Reached only after billing connects. Either outcome continues to checkUnsentVideoStatus.
     */
    private fun validateSubscription() {
        validateSubscriptionUseCase.checkSubscription()
                .subscribe(
                        this::onSubscriptionValidated,
                        this::onValidateSubscriptionFailed
                ).disposeOn(disposables)
    }

    /**
     * Join point before navigation: reached directly for subscribers, or after the billing steps
     * for everyone else.
     */
    private fun checkUnsentVideoStatus() {
        getUnsentVideoStatusIdUseCase.getVideoStatusCount()
                .subscribe(
                        this::onUnsentCheckSucceeded,
                        this::onUnsentCheckFailed
                ).disposeOn(disposables)
    }

    /**
     * The Int id is widened to Long for markStatus, with true passed as the status flag.
     */
    private fun setVideoAsWatched(videoStatusId: Int) {
        Timber.d("Trying to set video as watched")
        updateVideoProgressUseCase.markStatus(videoStatusId.toLong(), true)
                .subscribe(
                        this::onVideoSetAsWatched,
                        this::onSetVideoAsWatchedError
                ).disposeOn(disposables)
    }

    /**
     * Runs only after markStatus succeeds, so the stored id is cleared only once it has been
     * applied.
     */
    private fun removeUnsentVideoStatus() {
        removeUnsentVideoStatusIdUseCase.resetVideoStatus()
                .subscribe(
                        this::onUnsentRemoved,
                        this::onRemoveUnsentFailed
                ).disposeOn(disposables)
    }

    /**
     * Any id other than the sentinel starts mark-then-remove. For example, id 42 leads to
     * markStatus(42L, true), then resetVideoStatus, then navigation.
     */
    private fun onUnsentCheckSucceeded(videoStatusId: Int) {
        Timber.d("Unsent video status exists with id: $videoStatusId")
        // -1 means there is no unsent video status
        if (videoStatusId != -1) {
            setVideoAsWatched(videoStatusId)
        } else {
            navigateToNextScreen()
        }
    }

    /**
     * A failed check is treated like having no unsent status, so navigation still happens.
     */
    private fun onUnsentCheckFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if unsent video status exists")
        navigateToNextScreen()
    }

    private fun onVideoSetAsWatched(videoStatus: VideoStatus) {
        Timber.d("Set video as watched succeed $videoStatus")
        removeUnsentVideoStatus()
    }

    /**
     * If marking fails, the stored id is left in place and the flow still navigates.
     */
    private fun onSetVideoAsWatchedError(throwable: Throwable) {
        Timber.e(throwable, "Failed to set video as watched")
        navigateToNextScreen()
    }

    private fun onUnsentRemoved() {
        Timber.d("Unsent video status removed successfully")
        navigateToNextScreen()
    }

    private fun onRemoveUnsentFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to remove unsent video status")
        navigateToNextScreen()
    }

    private fun onSubscriptionValidated(hasSubscription: Boolean) {
        Timber.d("Validate subscription succeed - has subscription $hasSubscription")

        // Replaces the flag from the profile with the billing answer, which navigateToNextScreen
        // checks first.
        userProfile.isSubscriber = hasSubscription
        checkUnsentVideoStatus()
    }

    /**
     * The flag keeps its profile value, which can only be false on this path, so navigation shows
     * the subscription-required action.
     */
    private fun onValidateSubscriptionFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to validate subscription")
        checkUnsentVideoStatus()
    }

    private fun onFeedsRestored(feeds: List<Feed>?) {
        // A null or empty list gives FIRST; for example, two restored feeds give ONLY_NAME.
        step = if (feeds == null || feeds.isEmpty()) EntryMode.FIRST else EntryMode.ONLY_NAME
        fetchUserProfile()
    }

    private fun onRestoreFeedsFailed(t: Throwable) {
        Timber.e(t)
        // A failed restore is treated the same as having no feeds.
        step = EntryMode.FIRST
        fetchUserProfile()
    }

    private fun onProfileFetched(userProfile: MyProfile) {
        this.userProfile = userProfile

        // Non-subscribers are rechecked through the billing use cases before navigation.
        // Subscribers skip billing entirely.
        if (!userProfile.isSubscriber) {
            startBillingConnection()
            return
        }

        checkUnsentVideoStatus()
    }

    private fun onFetchProfileFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")

        // Only an HttpException carries a response to parse. For any other throwable apiError is
        // null and showError receives null.
        val httpResponse = (throwable as? HttpException)?.response()
        val apiError = httpResponse?.parseError()

        executeViewChange(HideProgressAction)
        executeViewChange { showError(apiError?.message) }
    }

    private fun navigateToNextScreen() {
        executeViewChange(HideLoadingAction)

        // Branches are tested in order and the first match wins. A subscriber who is synced, has a
        // name and has an incomplete profile gets OpenProfileSetupAction. A synced subscriber with
        // a blank name and an incomplete profile matches no branch, so only loading is hidden.
        when {
            !userProfile.isSubscriber -> executeViewChange(ShowSubscriptionRequiredAction)
            !userProfile.isSynced && userProfile.name.isBlank()
            -> executeViewChange { showState(step) }
            !userProfile.isSynced && !userProfile.name.isBlank()
            -> executeViewChange { showUser(userProfile) }
            userProfile.isSynced && !userProfile.name.isBlank() && !userProfile.isProfileComplete
            -> executeViewChange(OpenProfileSetupAction)
            // An unsynced subscriber is always caught by one of the two branches above, so this
            // branch fires only for synced, complete profiles.
            userProfile.isProfileComplete -> executeViewChange(OpenSubscriptionAction)
        }
    }

    /**
     * Shared success handler for email, Google and Facebook login; all three continue with the
     * feed restore.
     */
    private fun onUserLoggedIn(token: ApiToken) {
        Timber.i("User logged in $token")
        restoreUserFeeds()
    }

    private fun onBillingEstablished() {
        Timber.d("Billing connection established")
        validateSubscription()
    }

    /**
     * Nothing follows a close, and it is requested only from onDestroy.
     */
    private fun onBillingClosed() {
        Timber.d("Billing connection closed")
    }

    /**
     * Skips validation, so isSubscriber stays false from the profile and navigation ends in the
     * subscription-required action.
     */
    private fun onBillingFailed(throwable: Throwable) {
        Timber.e(throwable, "Billing connection filed")
        checkUnsentVideoStatus()
    }

    private fun onBillingCloseFailed(throwable: Throwable) {
        Timber.e(throwable, "Billing connection close filed")
    }

    /**
     * Handles authenticate failures for all three login paths, parsing the error the same way as
     * onFetchProfileFailed.
     */
    private fun onUserLogInFailed(throwable: Throwable) {
        Timber.e(throwable)

        val httpResponse = (throwable as? HttpException)?.response()
        val apiError = httpResponse?.parseError()

        executeViewChange(HideLoadingAfterErrorAction)
        executeViewChange { showError(apiError?.message) }
    }

    /**
     * Covers a failed Facebook profile fetch and a Facebook user without an id or without both
     * email and name.
     */
    private fun onFacebookLoginError(throwable: Throwable) {
        Timber.e(throwable)
        executeViewChange(ShowFirstLoginErrorAction)
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")

        disposables.add(startBillingConnectionUseCase.startSubscription()
                .subscribe(
                        this::onBillingEstablished,
                        this::onBillingFailed
                ))
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")

        disposables.add(stopBillingConnectionUseCase.stopSubscription()
                .subscribe(
                        this::onBillingClosed,
                        this::onBillingCloseFailed
                ))
    }

    /**
     * Billing is stopped on every destroy, even when the profile was already a subscriber and
     * billing was never started.
     */
    override fun onDestroy() {
        stopBillingConnection()
        super.onDestroy()
    }

    fun setupFacebookLogin() {
        // Creates a fresh callback manager and logs out any previous Facebook session before
        // registering, so each setup starts signed out.
        callbackManager = CallbackManager.Factory.create()

        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut()
        }

        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException?) {
                // On an authorization error, an existing access token is also logged out. Other
                // errors leave the session as it is.
                if (error is FacebookAuthorizationException) {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    if (accessToken != null) {
                        LoginManager.getInstance().logOut()
                    }
                }

                executeViewChange(ShowFacebookErrorAction)
            }

            override fun onCancel() {
                executeViewChange(ShowFacebookCancelAction)
            }

            override fun onSuccess(result: LoginResult) {
                handleFacebookLogin(result)
            }
        })
    }


    fun handleGoogleLogin(result: GoogleSignInResult?) {

        val acct = result?.signInAccount

        // A null result, an unsuccessful result or a missing account shows the Google error action
        // and stops.
        if (result?.isSuccess != true || acct == null) {
            executeViewChange(ShowGoogleLoginErrorAction)
            return
        }

        // A null id, ID token or email throws NullPointerException here, outside the Rx chain, so
        // none of the error handlers run.
        val id = acct.id!!
        val token = acct.idToken!!
        val email = acct.email!!

        // The false flag distinguishes this Google call from the Facebook call, which passes true.
        loginUserUseCase.authenticate(
                id,
                token,
                email,
                false
        )
                .subscribe(
                        this::onUserLoggedIn,
                        this::onUserLogInFailed)
                .disposeOn(disposables)

        // Logged right after subscribing, before the authenticate result arrives.
        Timber.i("Google user logged in: $acct")
    }

    private fun handleFacebookLogin(result: LoginResult?) {

        // A null result does nothing, and no view action is shown.
        result?.let {
            getFacebookProfileUseCase.fetchProfile(it.accessToken)
                    .subscribe(
                            { facebookUser -> loginWithFacebookUser(facebookUser, it.accessToken) },
                            this::onFacebookLoginError
                    ).disposeOn(disposables)
        }
    }

    private fun loginWithFacebookUser(facebookUser: FacebookUser, accessToken: AccessToken) {
        val id = facebookUser.id
        val emailValue = facebookUser.email ?: facebookUser.name

        // Login needs an id and at least one of email or name; otherwise it goes to
        // onFacebookLoginError.
        if (id != null && emailValue != null) {
            loginUserUseCase.authenticate(
                    id,
                    accessToken.token,
                    facebookUser.email ?: "${facebookUser.name}@facebook.com",
                    true
            )
                    .subscribe(
                            this::onUserLoggedIn,
                            this::onUserLogInFailed).disposeOn(disposables)

            Timber.i("Facebook user logged in: $facebookUser")
        } else {
            onFacebookLoginError(IllegalStateException())
        }
    }

    fun loginWithEmail(email: String, password: String) {
        // Only email login shows the loading view here; the Google and Facebook paths call
        // authenticate without it.
        executeViewChange(ShowLoginInProgressAction)
        loginUserUseCase.signInWithEmail(email, password)
                .subscribe(
                        this::onUserLoggedIn,
                        this::onUserLogInFailed)
                .disposeOn(disposables)
    }

    /**
     * Requests an ID token and an email, the two account values that handleGoogleLogin reads
     * besides the id.
     */
    fun buildGoogleSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
    }
}
