/*
 * Wraps the repository's email sign-in and sign-up Completables, passing rememberUser through
 * unchanged.
 */
package com.dorrorel.auth.usecase

import com.dorrorel.repository.AuthRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class EmailAuthUseCase(private val authUserDataSource: AuthRepository) : SchedulingCompletable() {

    /**
     * Completable.delay holds completion for 500 ms but by default passes errors on without
     * waiting; the result then goes through the inherited runAsyncReturnOnMain transformer.
     */
    fun signIn(email: String, password: String, rememberUser: Boolean): Completable =
        authUserDataSource.loginWithEmail(email, password, rememberUser)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)

    fun register(email: String, password: String, rememberUser: Boolean): Completable =
        authUserDataSource.signUp(email, password, rememberUser)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
}
