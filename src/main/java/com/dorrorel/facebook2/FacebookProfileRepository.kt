package com.dorrorel.facebook2

import com.facebook.AccessToken
import com.dorrorel.model.FacebookUser
import f.c.w

/**
 * getProfile needs an AccessToken from the caller. This interface does not obtain one.
 */
interface FacebookProfileRepository {
    fun isLoggedIn(): w<Boolean>
    fun getProfile(accessToken: AccessToken): w<FacebookUser>
}
