/*
 * Loads the profile from ProfileRepository.getFacebookProfile and returns it with
 * runAsyncReturnOnMain applied through compose.
 */
package com.dorrorel.f.f.restore2

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.model.UserProfile
import com.dorrorel.f.b.profile.ProfileRepository
import io.reactivex.Single

class RestoreProfileUseCase(private val userProfileDataSource: ProfileRepository) :
    SchedulingSingle<UserProfile>() {
    fun loadProfile(): Single<UserProfile> {
        return userProfileDataSource.getFacebookProfile().compose(this::runAsyncReturnOnMain)
    }

}
