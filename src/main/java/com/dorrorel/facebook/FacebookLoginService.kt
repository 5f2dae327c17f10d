/*
 * Declares reactive checks for a valid Facebook login and for fetching a token's user profile.
 */
package com.dorrorel.facebook

import com.facebook.AccessToken
import com.dorrorel.data.model.facebook.FacebookUserDTO
import io.reactivex.Single

interface FacebookLoginService {
    fun isLoggedIn(): Single<Boolean>
    fun fetchUserProfile(accessToken: AccessToken): Single<FacebookUserDTO>
}
