/*
 * Loads the FacebookUser for a given Facebook SDK AccessToken from the profile repository and
 * passes that Single through the inherited runAsyncReturnOnMain by way of FacebookSingleMapper.
 */
package com.dorrorel.f.f.facebook

import com.facebook.AccessToken
import com.dorrorel.model.FacebookUser
import com.dorrorel.facebook2.FacebookProfileRepository
import com.dorrorel.scheduling.SchedulingSingle

class FacebookProfileFetcher(private val facebookProfileDataSource: FacebookProfileRepository)
    : SchedulingSingle<FacebookUser>() {

    fun fetchProfile(accessToken: AccessToken) =
            facebookProfileDataSource.getProfile(accessToken)
                    .compose(FacebookSingleMapper(this::runAsyncReturnOnMain))
}
