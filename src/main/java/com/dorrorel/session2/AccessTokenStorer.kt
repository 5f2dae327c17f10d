/*
 * Wraps the given access token in a Single, saves it through saveVimeoAccessToken, and composes
 * the resulting Completable with the inherited runAsyncReturnOnMain.
 */
package com.dorrorel.session2

import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Single

class AccessTokenStorer(private val keysDataSource: TokenRepository) : SchedulingCompletable() {
    fun storeAccessToken(accessToken: String) = Single.just(accessToken).flatMapCompletable(keysDataSource::saveVimeoAccessToken).compose(this::runAsyncReturnOnMain)
}
