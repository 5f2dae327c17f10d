/*
 * Answers the login state straight from FacebookLoginService. It fetches a profile for the given
 * AccessToken and converts the result to a FacebookUser with the injected FacebookUserMapper.
 */
package com.dorrorel.facebook2

import com.facebook.AccessToken
import com.dorrorel.model.FacebookUser
import com.dorrorel.facebook.FacebookLoginService
import com.dorrorel.mapper.FacebookUserMapper
import com.dorrorel.mapper.ReservedMapper
import io.reactivex.Single

class FacebookProfileRepositoryImpl(
    private val facebookProfileData: FacebookLoginService,
    private val facebookUserMapper: FacebookUserMapper,
    facebookLoginManagerOutputMapper: ReservedMapper
) : FacebookProfileRepository {
    override fun isLoggedIn(): Single<Boolean> {
        return facebookProfileData.isLoggedIn()
    }

    override fun getProfile(accessToken: AccessToken): Single<FacebookUser> {
        // A failed fetch reaches the caller as the Single's error, because map is applied only to
        // successful values.
        return facebookProfileData.fetchUserProfile(accessToken).map(facebookUserMapper::toDomain)
    }
}
