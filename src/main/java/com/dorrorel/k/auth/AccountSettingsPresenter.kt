/*
 * Drives an account settings screen through an AuthView. Binding checks the Facebook login status
 * and fetches the newsletter status. Menu callbacks either hand the view a fixed document URL or
 * start Rx requests, whose success and error handlers update the view. The newsletterSubscribed
 * flag is the only state the handlers share and decides which dialog a toggle opens. A Facebook
 * login runs as a chain: startFacebookLogin registers a callback, a success fetches the profile,
 * and loginWithFacebookUser authenticates with the backend, with every subscription handed to
 * disposables from BasePresenter.
 */
package com.dorrorel.k.auth

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dorrorel.model.ApiToken
import com.dorrorel.model.ErrorBody
import com.dorrorel.model.FacebookUser
import com.dorrorel.mapper.parseError
import com.dorrorel.auth.usecase.AuthenticateUseCase
import com.dorrorel.auth.usecase.KeysRestoreUseCase
import com.dorrorel.f.f.facebook.AuthUserCompletableFetcher
import com.dorrorel.f.f.facebook.FacebookProfileChangedFetcher
import com.dorrorel.f.f.facebook.FacebookProfileFetcher
import com.dorrorel.f.f.payment.RestorePaymentUseCase
import com.dorrorel.f.f.restore.NewsletterStatusUseCase
import com.dorrorel.f.f.restore.RestoreKeysAndNewsletterUseCase
import com.dorrorel.f.f.restore.RestoreKeysUseCase
import com.dorrorel.sync.SyncSnapshotUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import retrofit2.HttpException

/**
 * Parameter names and the types they hold do not match one to one, so go by the method each
 * handler calls: for example, deleteAccountUseCase holds a KeysRestoreUseCase and is driven
 * through restoreKeys().
 */
class AccountSettingsPresenter constructor(
    private val isFacebookUserLoggedUseCase: FacebookProfileChangedFetcher,
    private val logOutUserUseCase: AuthUserCompletableFetcher,
    private val loginUserUseCase: AuthenticateUseCase,
    private val getFacebookProfileUseCase: FacebookProfileFetcher,
    private val deleteAccountUseCase: KeysRestoreUseCase,
    private val reportErrorUseCase: SyncSnapshotUseCase,
    private val getNewsletterSubscriberUseCase: NewsletterStatusUseCase,
    private val enableNewsletterUseCase: RestoreKeysAndNewsletterUseCase,
    private val disableNewsletterUseCase: RestoreKeysUseCase,
    getApiSubscriptionUseCase: RestorePaymentUseCase
) : BasePresenter<AuthView>() {

    /**
     * Starts false, so until checkNewsletterSubscription succeeds a toggle opens the enable
     * dialog; a failed status fetch leaves the last value in place.
     */
    private var newsletterSubscribed = false

    /**
     * Assigned only in startFacebookLogin, so reading it before the first login attempt throws
     * UninitializedPropertyAccessException; each attempt replaces it, and the callback is
     * registered on the newest instance only.
     */
    lateinit var callbackManager: CallbackManager

    /**
     * Both bind paths run the same two checks, so every rebind refreshes the newsletter switch
     * and, when no Facebook user is logged in, starts a fresh login.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        checkFacebookLoginStatus()
        checkNewsletterSubscription()
    }

    override fun onRebind() {
        super.onRebind()
        checkFacebookLoginStatus()
        checkNewsletterSubscription()
    }

    fun onApplicationVersionSelected() {
        Timber.d("Application version selected")
        executeViewChange { v -> v.showEmpty() }
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { v -> v.closeScreen() }
    }

    fun onConfirmAgreementSelected() {
        Timber.d("Confirm agreement selected")
        executeViewChange { v -> v.showTitle("https://docs.example/potwierdzenie-zawarcia-umowy/") }
    }

    fun onContactSelected() {
        Timber.d("Contact selected")
        executeViewChange { v -> v.showTitle("http://docs.example/kontakt-aplikacja") }
    }

    /**
     * Shows loading before the request; disableNewsletterSuccess and disableNewsletterError both
     * hide it again.
     */
    fun onDisableNewsletterSelected() {
        executeViewChange { v -> v.showLoading() }
        val disposable = disableNewsletterUseCase.restoreKeys()
            .subscribe(
                {
                    disableNewsletterSuccess()
                },
                { disableNewsletterError(it) }
            )
        disposable.disposeOn(disposables)
    }

    fun onFaqSelected() {
        Timber.d("Frequently asked questions selected")
        executeViewChange { v -> v.showTitle("http://docs.example/aplikacja-faq") }
    }

    fun onLogoutSelected() {
        Timber.d("Logout selected")
        logOutUser()
    }

    fun onManageSubscriptionSelected() {
        Timber.d("Manage subscription selected")
        executeViewChange { view -> view.showTitle("http://docs.example/zarzadzanie-subskrypcja-aplikacja-android") }
    }

    fun onNewRegulationsSelected() {
        Timber.d("New regulations selected")
        executeViewChange { view -> view.showTitle("https://docs.example/regulamin-aplikacji-nowy/") }
    }

    fun onRegulationsSelected() {
        Timber.d("Regulations selected")
        executeViewChange { view -> view.showTitle("http://docs.example/regulamin-aplikacja") }
    }

    /**
     * On success the loading indicator stays up, because removeAccountSuccess only calls
     * logOutUser, whose handlers hide it; on failure removeAccountError hides it.
     */
    fun onRemoveAccountConfirmed() {
        Timber.d("Confirmed removing account")
        executeViewChange { v -> v.showLoading() }
        val disposable = deleteAccountUseCase.restoreKeys()
            .subscribe(
                {
                    removeAccountSuccess()
                },
                { removeAccountError(it) }
            )
        disposable.disposeOn(disposables)
    }

    fun onRemoveAccountSelected() {
        Timber.d("Remove account selected")
        executeViewChange { view -> view.hideRetry() }
    }

    /**
     * The version values go unchanged to fetchSnapshot, and the resulting ErrorBody is shown
     * through showItem.
     */
    fun onReportErrorSelected(versionCode: Int, versionName: String) {
        Timber.d("Report error selected")
        sendErrorReport(versionCode, versionName)
    }

    fun onEnableNewsletterSelected() {
        executeViewChange { v -> v.showLoading() }
        val disposable = enableNewsletterUseCase.restoreKeys()
            .subscribe(
                {
                    enableNewsletterSuccess()
                },
                { enableNewsLetterError(it) }
            )
        disposable.disposeOn(disposables)
    }

    fun onTermsSelected() {
        Timber.d("Terms and conditions selected")
        executeViewChange { v -> v.showTitle("http://docs.example/polityka-prywatnosci-aplikacja") }
    }

    /**
     * Reads the cached flag instead of asking the backend: true opens the disable dialog, false
     * (including the initial value) opens the enable dialog.
     */
    fun onNewsletterToggled() {
        if (newsletterSubscribed) executeViewChange { view -> view.showDisableNewsletterDialog() }
        else executeViewChange { view -> view.showEnableNewsletterDialog() }
    }

    private fun disableNewsletterError(error: Throwable) {
        // Only an HttpException has a response to parse; any other error leaves problem null, so
        // showMessage is called with null; the other error handlers below use the same pattern.
        val body = (error as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { v ->
            v.hideLoading()
            v.showMessage(problem?.message)
        }
    }

    private fun disableNewsletterSuccess() {
        newsletterSubscribed = false
        executeViewChange { v ->
            v.hideLoading()
            // Passes the flag just set, so the switch shows false after a successful disable,
            // mirroring enableNewsletterSuccess with true.
            v.setEnabled(newsletterSubscribed)
        }
    }

    private fun enableNewsLetterError(error: Throwable) {
        val body = (error as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { v ->
            v.hideLoading()
            v.showMessage(problem?.message)
        }
    }

    private fun enableNewsletterSuccess() {
        newsletterSubscribed = true
        executeViewChange { v ->
            v.hideLoading()
            v.setEnabled(newsletterSubscribed)
        }
    }

    private fun facebookUserLogInError(e: Throwable) {
        Timber.e(e)
        // Every Facebook failure path in this presenter passes the same argument, 1, to
        // showFacebookLoginError.
        executeViewChange { v -> v.showFacebookLoginError(1) }
    }

    private fun loginWithFacebookUser(facebookUser: FacebookUser, accessToken: AccessToken) {
        // Requires an id plus at least one of email or name: id present with only a name passes
        // and uses the fallback below; id present with both missing, or no id at all, goes to
        // facebookUserLogInError.
        if (facebookUser.id != null && (facebookUser.email != null || facebookUser.name != null)) {
            val loginSingle = loginUserUseCase.authenticate(
                facebookUser.id!!,
                accessToken.token,
                // Without an e-mail in the profile a synthetic Facebook address is used
                facebookUser.email ?: (facebookUser.name + "@facebook.com"),
                isSignIn = true
            )
            val disposable = loginSingle
                .subscribe(
                    {
                        userLoggedIn(it)
                    },
                    { userLogInError(it) }
                )
            disposable.disposeOn(disposables)
            // Logged as soon as the authentication request is subscribed, before its outcome is
            // known; the result arrives later in userLoggedIn or userLogInError.
            Timber.i("Facebook user logged in: $facebookUser")
        } else {
            // The exception carries no message and only sends an incomplete profile to the same
            // error display as a failed profile fetch.
            val exception = IllegalStateException()
            facebookUserLogInError(exception)
        }

    }

    private fun facebookUserLoggedStatusError(e: Throwable) {
        Timber.e(e, "Failed to check if user is logged in")
        // A failed status check is treated like a logged-out user and starts the login flow, but
        // the view's visibility is left unchanged.
        startFacebookLogin()
    }

    private fun facebookUserLoggedStatusReceived(loggedIn: Boolean) {
        Timber.d("Facebook user logged in received with value: $loggedIn")
        // Visibility follows the status; false additionally triggers startFacebookLogin.
        executeViewChange { v -> v.setVisible(loggedIn) }
        if (!loggedIn) startFacebookLogin()
    }

    private fun checkFacebookLoginStatus() {
        Timber.d("Trying to check if user is logged in")
        val disposable = isFacebookUserLoggedUseCase.fetchProfileChanged()
            .subscribe(
                {
                    facebookUserLoggedStatusReceived(it)
                },
                { facebookUserLoggedStatusError(it) }
            )
        disposable.addTo(disposables)
    }

    private fun checkNewsletterSubscription() {
        val disposable = getNewsletterSubscriberUseCase.getNewsletterStatus()
            .subscribe(
                {
                    isNewsletterSubscriberSuccess(it)
                },
                { isNewsletterSubscriberError(it) }
            )
        disposable.disposeOn(disposables)
    }

    private fun isNewsletterSubscriberError(error: Throwable) {
        // Only logged: the view is not told, and newsletterSubscribed keeps its previous value.
        Timber.e(error, "Failed to fetched newsletter subscriber")
    }

    private fun isNewsletterSubscriberSuccess(subscriber: Boolean) {
        // Caches the status so onNewsletterToggled can choose a dialog without another request.
        newsletterSubscribed = subscriber
        executeViewChange { v -> v.setEnabled(subscriber) }
    }

    /**
     * No loading is shown here, yet both handlers call hideLoading, which clears the indicator
     * left by onRemoveAccountConfirmed when reached through removeAccountSuccess.
     */
    private fun logOutUser() {
        Timber.d("Trying to logout user")
        val disposable = logOutUserUseCase.fetchAuthUser()
            .subscribe(
                { logOutUserSuccess() },
                { logOutUserFailed(it) }
            )
        disposable.addTo(disposables)
    }

    private fun logOutUserFailed(e: Throwable) {
        Timber.w(e, "Failed to logout user")
        val body = (e as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { v ->
            v.hideLoading()
            v.showMessage(problem?.message)
        }
    }

    private fun logOutUserSuccess() {
        Timber.d("User logged out successfully")
        executeViewChange { v ->
            v.hideLoading()
            v.showLogOutSuccess()
        }
    }

    private fun sendErrorReport(versionCode: Int, versionName: String) {
        val disposable = reportErrorUseCase.fetchSnapshot(versionCode, versionName)
            .subscribe(
                { prepareErrorBodySuccess(it) },
                { prepareErrorBodyError(it) }
            )
        disposable.disposeOn(disposables)
    }

    /**
     * Unlike the other failure handlers this one does not call hideLoading, matching
     * sendErrorReport, which never shows it.
     */
    private fun prepareErrorBodyError(error: Throwable) {
        Timber.e(error, "Report error failed")
        val body = (error as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { v -> v.showMessage(problem?.message) }
    }

    private fun prepareErrorBodySuccess(it: ErrorBody) {
        executeViewChange { v -> v.showItem(it) }
    }

    private fun removeAccountError(error: Throwable) {
        val body = (error as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { v ->
            v.hideLoading()
            v.showMessage(problem?.message)
        }
    }

    private fun removeAccountSuccess() {
        // Account removal ends by logging the user out, so the view ends in showLogOutSuccess, or
        // in an error message if logout fails.
        logOutUser()
    }

    private fun onFacebookLoginSuccess(loginResult: LoginResult?) {
        // A null result is ignored: no profile fetch happens and the view gets no error.
        if (loginResult != null) {
            val fetchProfileSingle = getFacebookProfileUseCase.fetchProfile(loginResult.accessToken)
            val disposable = fetchProfileSingle
                .subscribe(
                    { loginWithFacebookUser(it, loginResult.accessToken) },
                    { facebookUserLogInError(it) }
                )
            disposable.disposeOn(disposables)
        }

    }

    private fun startFacebookLogin() {
        // A new manager on each call, so callbacks registered on earlier managers are not reused.
        callbackManager = CallbackManager.Factory.create()
        // Clears any current session before registering, so the flow starts from a logged-out
        // state.
        LoginManager.getInstance()?.logOut()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                executeViewChange { v -> v.showFacebookLoginError(1) }
            }

            override fun onSuccess(loginResult: LoginResult?) {
                onFacebookLoginSuccess(loginResult)
            }

            override fun onError(error: FacebookException?) {
                // Only an authorization failure clears the session, and only when a current access
                // token exists; other errors just show the error.
                if (error is FacebookAuthorizationException) {
                    AccessToken.getCurrentAccessToken()?.let { LoginManager.getInstance().logOut() }
                }
                executeViewChange { v -> v.showFacebookLoginError(1) }
            }
        })
    }

    private fun userLogInError(e: Throwable) {
        Timber.e(e)
        val body = (e as? HttpException)?.response()
        val problem = body?.parseError()
        executeViewChange { view -> view.showMessage(problem?.message) }
    }

    /**
     * The received token is only logged; no view change follows a successful backend login.
     */
    private fun userLoggedIn(it: ApiToken) {
        Timber.i("User logged in $it")
    }

}
