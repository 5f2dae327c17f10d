/*
 * Forwards the repository's profile clearing as a Completable composed with the inherited
 * runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.profile

import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

/**
 * Use case which clears profile data
 */
class ClearProfileUseCase constructor(private val userProfileDataSource: ProfileRepository) :
        SchedulingCompletable() {

    /**
     * Each call fetches a fresh Completable from the repository.
     */
    fun clearProfile(): Completable= userProfileDataSource.clearProfile().compose(this::runAsyncReturnOnMain)
}
