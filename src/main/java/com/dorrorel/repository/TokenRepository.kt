/*
 * Reads and saves the Vimeo access token and the API token; saving takes an ApiToken, but reading
 * yields only a String.
 */
package com.dorrorel.repository

import com.dorrorel.model.ApiToken
import io.reactivex.Completable
import io.reactivex.Single

interface TokenRepository {
    fun getVimeoAccessToken(): Single<String>
    fun saveVimeoAccessToken(token: String): Completable
    fun getApiToken(): Single<String>
    fun saveApiToken(tokens: ApiToken): Completable
}
