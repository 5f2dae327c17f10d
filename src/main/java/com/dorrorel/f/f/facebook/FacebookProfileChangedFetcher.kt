/*
 * Returns the Single from isLoggedIn on the Facebook profile repository, passed through the
 * inherited runAsyncReturnOnMain by way of FacebookSingleAdapter.
 */
package com.dorrorel.f.f.facebook

import com.dorrorel.facebook2.FacebookProfileRepository
import com.dorrorel.scheduling.SchedulingSingle

class FacebookProfileChangedFetcher(
        private val facebookProfileDataSource: FacebookProfileRepository)
    : SchedulingSingle<Boolean>() {

    fun fetchProfileChanged() =
            facebookProfileDataSource.isLoggedIn()
                    .compose(FacebookSingleAdapter(this::runAsyncReturnOnMain))
}
