/*
 * Declares a login-state check and a profile fetch for a given Facebook AccessToken, both as
 * Singles.
 */
package com.dorrorel.facebook2

import com.facebook.AccessToken
import com.dorrorel.model.FacebookUser
import io.reactivex.Single

interface FacebookProfileRepository {
    fun isLoggedIn(): Single<Boolean>
    fun getProfile(accessToken: AccessToken): Single<FacebookUser>
}
