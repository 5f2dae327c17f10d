/*
 * Calls logout on the auth repository and passes the returned Completable through the inherited
 * runAsyncReturnOnMain by way of AuthUserCompletableAdapter.
 */
package com.dorrorel.f.f.facebook

import com.dorrorel.repository.AuthRepository
import com.dorrorel.scheduling.SchedulingCompletable

class AuthUserCompletableFetcher(
        private val authUserDataSource: AuthRepository)
    : SchedulingCompletable() {

    fun fetchAuthUser() =
            authUserDataSource.logout()
                    .compose(AuthUserCompletableAdapter(this::runAsyncReturnOnMain))
}
