/*
 * Forwards each call to ApiService with the token prefixed by "Bearer ". getSettings issues the
 * newsletter subscribe call and getReminders the unsubscribe call.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.ApiService
import io.reactivex.Completable

internal class AuthorizedApiImpl(
    private val apiData: ApiService
) : AuthorizedApi {

    override fun getSettings(authorization: String): Completable {
        return apiData.subscribeNewsletter("Bearer $authorization")
    }

    override fun getReminders(authorization: String): Completable {
        return apiData.unsubscribeNewsletter("Bearer $authorization")
    }
}
