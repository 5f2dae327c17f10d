/*
 * Builds an ErrorBody snapshot by zipping three lookups, each starting from its own getApiToken
 * call: the user's profile, the diet's meals and the training. The combined Single passes through
 * runAsyncReturnOnMain.
 */
package com.dorrorel.sync

import android.os.Build
import com.dorrorel.model.ErrorBody
import com.dorrorel.model.TrainingAlert
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.repository.TokenRepository
import com.dorrorel.f.b.profile.ProfileRepository
import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.rxkotlin.Singles

class SyncSnapshotUseCase(private val keysDataSource: TokenRepository, private val userProfileDataSource: ProfileRepository,
                          private val videoStatusDataSource: DietLocalStore, private val trainingDataSource: TrainingRepository) : SchedulingSingle<ErrorBody>() {
    /**
     * firstOrError keeps only each stream's first emission, so a stream that completes empty, or a
     * failed profile or meal lookup, fails the whole zip.
     */
    fun fetchSnapshot(appBuild: Int, versionName: String) = Singles.zip(
        keysDataSource.getApiToken().flatMapObservable(userProfileDataSource::getMyProfile).firstOrError(),
        keysDataSource.getApiToken().flatMapObservable(videoStatusDataSource::getMealsForDiet).firstOrError(),
        keysDataSource.getApiToken()
            .flatMapObservable(trainingDataSource::getMyTraining)
            // a failed training restore is replaced by an empty default training
            .onErrorReturn { TrainingAlert.TrainingAlertBuilder().build() }
            .firstOrError()
    ) { myProfile, videoStatusList, trainingAlert ->
        ErrorBody(
            myProfile.id,
            "$versionName ($appBuild)",
            osVersion = Build.VERSION.RELEASE,
            trainingDays = trainingAlert.days.filterValues { it }.keys.toList(),
            lastWatchedVideoDate = videoStatusList.maxByOrNull { it.watchedDateTime?.time ?: 0L }?.watchedDateTime,
            lastLockedVideoDate = videoStatusList.maxByOrNull { it.lockedDateTime?.time ?: 0L }?.lockedDateTime,
            deviceInfo = "${Build.BRAND} ${Build.MODEL}"
        )
    }.compose(this::runAsyncReturnOnMain)
}
