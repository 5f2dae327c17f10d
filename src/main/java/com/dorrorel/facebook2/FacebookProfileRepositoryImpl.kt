package com.dorrorel.facebook2

import com.facebook.AccessToken
import com.dorrorel.model.FacebookUser
import com.dorrorel.facebook.FacebookLoginService
import com.dorrorel.mapper.FacebookUserMapper
import com.dorrorel.mapper.ReservedMapper
import f.c.w

/**
 * Forwards to FacebookLoginService. Only getProfile converts its result, using FacebookUserMapper.
 */
class FacebookProfileRepositoryImpl(
    private val facebookProfileData: FacebookLoginService,
    private val facebookUserMapper: FacebookUserMapper,
    facebookLoginManagerOutputMapper: ReservedMapper
) : FacebookProfileRepository {
    override fun isLoggedIn(): w<Boolean> {
        return facebookProfileData.isLoggedIn()
    }

    override fun getProfile(accessToken: AccessToken): w<FacebookUser> {
        return facebookProfileData.getProfile(accessToken).r(facebookUserMapper::map)
    }
}
