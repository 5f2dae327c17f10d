/*
 * Logs a user in through one of the repository's login calls and returns a Single of the first
 * token it gives back. The provider variants and the email variant share one pipeline: take the
 * first emission, save the token with a blocking call, hold success for 500 ms, then apply the
 * inherited runAsyncReturnOnMain transformer.
 */
package com.dorrorel.auth.usecase

import com.dorrorel.model.ApiToken
import com.dorrorel.repository.AuthRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class AuthenticateUseCase(
    private val keysDataSource: TokenRepository,
    private val authUserDataSource: AuthRepository
) : SchedulingSingle<ApiToken>() {

    private fun signInWithProvider(
        userId: String,
        accessToken: String,
        authCode: String
    ): Single<ApiToken> {
        // firstOrError fails with NoSuchElementException if the login stream completes empty. A
        // failing save inside doOnSuccess turns the success into an error, and Single.delay holds
        // back only success, not errors.
        return authUserDataSource.loginWithFacebook(userId, accessToken, authCode)
            .firstOrError()
            .doOnSuccess { t -> keysDataSource.saveApiToken(t).blockingAwait() }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
    }

    private fun registerWithProvider(
        userId: String,
        accessToken: String,
        authCode: String
    ): Single<ApiToken> {
        return authUserDataSource.loginWithGoogle(userId, accessToken, authCode)
            .firstOrError()
            .doOnSuccess { t -> keysDataSource.saveApiToken(t).blockingAwait() }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
    }

    fun signInWithEmail(email: String, password: String): Single<ApiToken> {
        return authUserDataSource.loginWithPassword(email, password)
            .firstOrError()
            .doOnSuccess { t -> keysDataSource.saveApiToken(t).blockingAwait() }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
    }

    /**
     * Authenticates user via authentication provider, signing in or registering depending on [isSignIn].
     */
    fun authenticate(
        userId: String,
        accessToken: String,
        email: String,
        isSignIn: Boolean
    ): Single<ApiToken> {
        // True routes to loginWithFacebook and false to loginWithGoogle; in both cases email is
        // passed as the third argument.
        return if (isSignIn) {
            signInWithProvider(userId, accessToken, email)
        } else {
            registerWithProvider(userId, accessToken, email)
        }
    }
}
