/*
 * Declares two calls that take an authorization token and complete without a value.
 */
package com.dorrorel.repository

import io.reactivex.Completable

interface AuthorizedApi {

    fun getSettings(authorization: String): Completable

    fun getReminders(authorization: String): Completable

}
