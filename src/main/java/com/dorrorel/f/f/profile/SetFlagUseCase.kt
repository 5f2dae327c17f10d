/*
 * Writes one Boolean into the profile repository and returns the resulting Completable with the
 * shared scheduling applied.
 */
package com.dorrorel.f.f.profile

import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

/**
 * Use case which sets flag in user profile
 */
class SetFlagUseCase constructor(private val userProfileDataSource: ProfileRepository) :
    SchedulingCompletable() {

    /**
     * The flag is passed to setProfilePublic, so it is the value that observeProfileComplete does
     * not return.
     */
    fun setFlag(flag: Boolean): Completable = userProfileDataSource.setProfilePublic(flag)
        .compose(this::runAsyncReturnOnMain)
}
