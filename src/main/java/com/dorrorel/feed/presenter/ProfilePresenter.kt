/*
 * Loads the stored user profile once, on the first bind only, and passes its name to a
 * ProfileView. A failure is only logged.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.model.UserProfile
import com.dorrorel.f.f.restore2.RestoreProfileUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import timber.log.Timber

class ProfilePresenter(private val getUserLocalProfileUseCase: RestoreProfileUseCase) : BasePresenter<ProfileView>() {

    override fun onFirstBind() {
        super.onFirstBind()
        fetchUserProfile()
    }

    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user local profile")
        // disposeOn ties the subscription to the presenter's disposables, so it is handled with
        // the presenter's other subscriptions.
        getUserLocalProfileUseCase.loadProfile().subscribe(
            ::fetchUserProfileSucceed,
            ::fetchUserProfileError
        ).disposeOn(disposables)
    }

    /**
     * The view gets no call on error, so the name stays as it was.
     */
    private fun fetchUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user local profile")
    }

    private fun fetchUserProfileSucceed(userProfile: UserProfile) {
        Timber.d("User profile fetched")
        executeViewChange { it.showName(userProfile.name) }
    }
}
