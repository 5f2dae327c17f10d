/*
 * Drives a photo comparison screen. On first bind it loads a feed for photoType and shows it
 * beside the preset feed. On share it either shares at once or runs a Facebook login that ends in
 * a backend authentication. Results arrive through Rx subscriptions held in disposables, and every
 * view update goes through executeViewChange. photoType and feed must be assigned before the first
 * bind, since compareFeed and showFeedDifferences read these lateinit properties and would throw
 * if they were unset.
 */
package com.dorrorel.comparefeed.presenter

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dorrorel.model.ApiToken
import com.dorrorel.model.FacebookUser
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import com.dorrorel.mapper.parseError
import com.dorrorel.auth.usecase.AuthenticateUseCase
import com.dorrorel.f.f.facebook.FacebookProfileChangedFetcher
import com.dorrorel.f.f.facebook.FacebookProfileFetcher
import com.dorrorel.core.form.PhotoFeedSource
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class CompareFeedPresenter(
    private val compareFeedUseCase: PhotoFeedSource,
    private val isFacebookUserLoggedUseCase: FacebookProfileChangedFetcher,
    private val loginUserUseCase: AuthenticateUseCase,
    private val getFacebookProfileUseCase: FacebookProfileFetcher
) : BasePresenter<CompareFeedView>() {
    lateinit var photoType: PhotoAngle
    lateinit var feed: Feed

    /**
     * Null until the first successful load; onRebind redraws from it only when it is set, without
     * a new request.
     */
    private var receivedFeed: Feed? = null
    /**
     * Assigned in registerFacebookCallback, so reading it before the first bind throws because it
     * is lateinit.
     */
    lateinit var callbackManager: CallbackManager

    private fun facebookUserLogInError(throwable: Throwable) {
        Timber.e(throwable)

        executeViewChange {
            it.showError(1)
        }
    }

    /**
     * Called after the profile fetch for a successful login. It authenticates with the profile id,
     * the Facebook token and an e-mail, and routes the result to userLoggedIn or userLogInError.
     */
    private fun handleFacebookUser(facebookUser: FacebookUser, accessToken: AccessToken) {
        // Needs an id plus at least one of e-mail or name; otherwise the view gets the same
        // showError(1) as a cancelled login.
        if (facebookUser.id != null && (facebookUser.email != null || facebookUser.name != null)) {
            // Without an e-mail from Facebook, an address is built from the user's name
            loginUserUseCase.authenticate(
                facebookUser.id!!,
                accessToken.token,
                facebookUser.email
                    ?: "${facebookUser.name}@facebook.com",
                true)
                    .subscribe(this::userLoggedIn, this::userLogInError)
                    .disposeOn(disposables)

            Timber.i("Facebook user logged in: $facebookUser")
        } else {
            facebookUserLogInError(IllegalStateException())
        }
    }

    private fun facebookUserLoggedStatusError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if user is logged in")

        executeViewChange {
            it.showError(1)
        }
    }

    /**
     * Result of fetchProfileChanged: true shares at once, while false asks the view to log in with
     * Facebook, whose outcome returns through the callback set in registerFacebookCallback.
     */
    private fun facebookUserLoggedStatusReceived(isLoggedIn: Boolean) {
        Timber.d("Facebook user logged in received with value: $isLoggedIn")

        if (isLoggedIn) {
            executeViewChange {
                it.share()
            }
        } else if (!isLoggedIn) {
            executeViewChange {
                it.logInWithFacebook()
            }
        }
    }

    private fun compareFeed() {
        executeViewChange {
            it.showLoading()
        }

        // The success and error handlers both call hideLoading, so the spinner shown above is
        // always cleared.
        compareFeedUseCase.loadPhotos(photoType)
                .subscribe(this::compareFeedReceived, this::compareFeedReceiveError)
                .disposeOn(disposables)
    }

    /**
     * Picks the image URL of feed matching photoType, or an empty string when that image is null.
     * The when has no else, so it lists every PhotoAngle constant.
     */
    private fun pickPhotoUrl(feed: Feed): String {
        return when (photoType) {
            PhotoAngle.F -> feed.imageFront ?: ""
            PhotoAngle.B -> feed.imageBack ?: ""
            PhotoAngle.S -> feed.imageSide ?: ""
        }
    }

    private fun checkFacebookLoginStatus() {
        Timber.d("Trying to check if user is logged in")

        // addTo from RxKotlin adds the subscription's Disposable to disposables.
        isFacebookUserLoggedUseCase.fetchProfileChanged()
            .subscribe(this::facebookUserLoggedStatusReceived, this::facebookUserLoggedStatusError)
            .addTo(disposables)
    }

    /**
     * A null result from the SDK is ignored, and the view is left unchanged.
     */
    private fun onFacebookLoginResult(loginResult: LoginResult?) {
        if (loginResult != null) {
            getFacebookProfileUseCase.fetchProfile(loginResult.accessToken)
                .subscribe(Consumer { handleFacebookUser(it, loginResult.accessToken) }, this::facebookUserLogInError)
                .disposeOn(disposables)
        }
    }

    private fun registerFacebookCallback() {
        // Runs on every first bind and rebind, replacing the previous CallbackManager and
        // registering a callback again on the LoginManager singleton.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                onFacebookLoginResult(loginResult)
            }

            override fun onCancel() {
                executeViewChange {
                    it.showError(1)
                }
            }

            override fun onError(exception: FacebookException?) {
                executeViewChange {
                    it.showError(1)
                }
            }
        })
    }

    private fun userLogInError(throwable: Throwable) {
        Timber.e(throwable)
        // Only an HttpException yields a parsed error; for any other throwable error is null, so
        // showErrorMessage receives null.
        val error = (throwable as? HttpException)?.response()?.parseError()

        executeViewChange {
            it.showErrorMessage(error?.message)
        }
    }

    private fun userLoggedIn(token: ApiToken) {
        Timber.i("User logged in $token")

        executeViewChange {
            it.share()
        }
    }

    private fun compareFeedReceiveError(throwable: Throwable) {
        Timber.i("Compare Feed received Error")
        throwable.printStackTrace()

        // Parsed the same way as in userLogInError, so non-HTTP failures show a null message.
        val error = (throwable as? HttpException)?.response()?.parseError()

        executeViewChange {
            it.hideLoading()
        }

        executeViewChange {
            it.showErrorMessage(error?.message)
        }
    }

    private fun compareFeedReceived(compareFeed: Feed?) {
        // Pairs with showLoading in compareFeed; hideLoading runs on both success and error.
        executeViewChange {
            it.hideLoading()
        }

        // A null feed is treated as a failure and shows the same null message as a non-HTTP error.
        if (compareFeed == null) {
            executeViewChange {
                it.showErrorMessage(null)
            }
        } else {
            Timber.i("Compare Feed Received")

            receivedFeed = compareFeed
            showFeedDifferences(compareFeed, feed)
        }
    }

    /**
     * Each value is passed as a pair, with the loaded feed first and the preset feed second.
     */
    private fun showFeedDifferences(received: Feed, feed: Feed) {
        executeViewChange {
            it.showComparePhoto(pickPhotoUrl(received))
        }

        executeViewChange {
            it.showPhoto(pickPhotoUrl(feed))
        }

        executeViewChange {
            it.showDates(received.creationTimeMilliseconds, feed.creationTimeMilliseconds)
        }

        executeViewChange {
            it.showBellyCircumferences(received.bellyCircumference, feed.bellyCircumference)
        }

        executeViewChange {
            it.showHipCircumferences(received.hipCircumference, feed.hipCircumference)
        }

        executeViewChange {
            it.showThighCircumferences(received.thighCircumference, feed.thighCircumference)
        }
    }

    fun onShareSelected() {
        Timber.d("Share selected")

        checkFacebookLoginStatus()
    }

    /**
     * The feed is requested only here, once per presenter; rebinds reuse receivedFeed instead.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        compareFeed()

        registerFacebookCallback()
    }

    override fun onRebind() {
        super.onRebind()
        registerFacebookCallback()

        // If the load has not finished yet, nothing is drawn here; compareFeedReceived draws the
        // feed when it arrives.
        receivedFeed?.let { showFeedDifferences(it, feed) }
    }

    fun onBackSelected() {
        Timber.d("Back selected")

        // Only closes the view; pending subscriptions are left in disposables.
        executeViewChange {
            it.close()
        }
    }
}
