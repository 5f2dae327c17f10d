/*
 * Updates the user's name on the server. The profile id is read synchronously from the stored
 * value returned by getLastSyncTime. The API token is then fetched and flatMapped into
 * updateUserName, and the outer Completable completes or fails with that inner chain.
 */
package com.dorrorel.f.f.restore2

import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.repository.TokenRepository
import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable

class CreateProfileUseCase(private val keysDataSource: TokenRepository,
                           private val sharedPreferencesData: PreferencesData,
                           private val userProfileDataSource: ProfileRepository) : SchedulingCompletable() {

    fun createProfile(userName: String): Completable {
        return Completable.create {
            try {
                // blockingGet holds the subscribing thread until the value arrives; any error it
                // raises is caught below and passed to onError.
                val myProfileId = sharedPreferencesData.getLastSyncTime().blockingGet()

                keysDataSource.getApiToken().flatMapCompletable({ apiToken: String ->
                    userProfileDataSource.updateUserName(apiToken, myProfileId, userName)
                })
                        .subscribe({ it.onComplete() }, { error: Throwable -> it.onError(error) })

                // Signalled when the name update finishes; its errors reach this
                // Completable.
            } catch (exception: Throwable) {
                it.onError(exception)
            }
        }.compose(this::runAsyncReturnOnMain)
    }
}
