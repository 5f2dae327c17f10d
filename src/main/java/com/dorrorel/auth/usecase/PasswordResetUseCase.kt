/*
 * Requests a password reset for an email through the repository, delaying completion by 500 ms
 * before the inherited runAsyncReturnOnMain transformer is applied.
 */
package com.dorrorel.auth.usecase

import com.dorrorel.repository.AuthRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class PasswordResetUseCase(private val authUserDataSource: AuthRepository) : SchedulingCompletable() {

    fun resetPassword(email: String): Completable =
        authUserDataSource.resetPassword(email)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
}
