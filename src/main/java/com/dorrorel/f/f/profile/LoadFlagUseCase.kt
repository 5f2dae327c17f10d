/*
 * Reads one Boolean from the profile repository and hands it back as a Single with the shared
 * scheduling applied.
 */
package com.dorrorel.f.f.profile

import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

/**
 * Use case which fetches flag from user profile
 */
class LoadFlagUseCase constructor(private val userProfileDataSource: ProfileRepository) :
        SchedulingSingle<Boolean>() {

    /**
     * The value read is whatever observeProfileComplete emits, not the public setting that
     * SetFlagUseCase writes.
     */
    fun loadFlag(): Single<Boolean> = userProfileDataSource.observeProfileComplete()
        .compose(this::runAsyncReturnOnMain)
}
