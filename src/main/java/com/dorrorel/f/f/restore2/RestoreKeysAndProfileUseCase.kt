/*
 * Fetches the user's profile with the API token and stores two of its fields locally before
 * returning it. Only the first profile emitted by getMyProfile is used, and runAsyncReturnOnMain
 * is applied through compose.
 */
package com.dorrorel.f.f.restore2

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.model.MyProfile
import com.dorrorel.repository.TokenRepository
import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Observable
import io.reactivex.Single

class RestoreKeysAndProfileUseCase(private val keysDataSource: TokenRepository, private val userProfileDataSource: ProfileRepository, private val sharedPreferencesData: PreferencesData) : SchedulingSingle<MyProfile>() {

    fun restoreKeysAndProfile(): Single<MyProfile> {
        return keysDataSource.getApiToken()
                .flatMapObservable(RestoreProfileReference(userProfileDataSource))
                .firstOrError()
                .doOnSuccess({
                    // Both writes are subscribed and left running, and the profile goes downstream
                    // without waiting for them. The profile id goes to setSelectedAlbumId and the
                    // newsletter flag goes to setPushEnabled.
                    sharedPreferencesData.setSelectedAlbumId(it.id).subscribe()
                    sharedPreferencesData.setPushEnabled(it.isNewsletterSubscriber).subscribe()
                })
                .compose(this::runAsyncReturnOnMain)
    }

    private class RestoreProfileReference(private val userProfileDataSource: ProfileRepository) : (String) -> Observable<MyProfile> {
        override fun invoke(p1: String): Observable<MyProfile> {
            return userProfileDataSource.getMyProfile(p1)
        }
    }

}
