/*
 * Emits true when the stored Vimeo access token is an empty string and false otherwise, composed
 * through runAsyncReturnOnMain.
 */
package com.dorrorel.session2

import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle

class KeysChecker(private val keysDataSource: TokenRepository) : SchedulingSingle<Boolean>() {
    fun checkKeysEmpty() = keysDataSource.getVimeoAccessToken().map { it.isEmpty() }.compose(this::runAsyncReturnOnMain)
}
