/*
 * Reads the stored API token, hands it to the repository's setAuthorization, and clears user data
 * from preferences once that completes.
 */
package com.dorrorel.auth.usecase

import com.dorrorel.repository.AuthRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable

/**
 * If reading the token or setting authorization fails, doOnComplete does not run, so nothing is
 * cleared; the clear blocks until it finishes.
 */
class KeysRestoreUseCase(
    private val keysDataSource: TokenRepository,
    private val sharedPreferencesData: PreferencesData,
    private val authUserDataSource: AuthRepository
) : SchedulingCompletable() {

    /**
     * Restores the stored API token and sets it as authorization.
     */
    fun restoreKeys(): Completable =
        keysDataSource.getApiToken()
            .flatMapCompletable { authUserDataSource.setAuthorization(it) }
            .doOnComplete { sharedPreferencesData.clearUserData().blockingAwait() }
            .compose(this::runAsyncReturnOnMain)
}
