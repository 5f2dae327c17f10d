/*
 * Implements DietLocalStore over the API service and the preferences store. Local methods hand
 * converted models to the preferences store or call it directly. Network methods add the Bearer
 * prefix to the caller's token and map each response to the domain VideoStatus. They then turn the
 * single response into an Observable that emits once and completes, or errors.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.ApiService
import com.dorrorel.model.TrainingSummary
import com.dorrorel.model.VideoStatus
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.mapper.toData
import com.dorrorel.mapper.TrainingMapper.toData
import com.dorrorel.mapper.toDomain
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class VideoStatusRepositoryImpl(
    private val apiData: ApiService,
    private val sharedPreferencesData: PreferencesData
) : DietLocalStore {

    override fun insertDiet(dorrorelStatus: CurrentDorrorelStatus): Completable {
        return sharedPreferencesData.saveDorrorelStatus(dorrorelStatus.toData())
    }

    override fun deleteAllMeals(): Completable {
        return sharedPreferencesData.clearApiToken()
    }

    override fun getMeal(authorization: String, videoId: Long): Observable<VideoStatus> {
        // The caller passes the bare token, so "abc" becomes the header "Bearer abc"; a token that
        // already has the prefix would be sent as "Bearer Bearer abc".
        return apiData.setVideoStatusWatched(videoId, "Bearer $authorization")
            .map { it.toDomain() }
            .toObservable()
    }

    override fun getMealByDate(authorization: String, videoId: Long): Observable<VideoStatus> {
        // Same shape as getMeal, but calls the locked endpoint for the video.
        return apiData.setVideoStatusLocked(videoId, "Bearer $authorization")
            .map { it.toDomain() }
            .toObservable()
    }

    override fun getMealsForDiet(authorization: String): Observable<List<VideoStatus>> {
        // Items of the response list are converted in order, and an empty response emits an empty
        // list.
        return apiData.getVideoStatuses("Bearer $authorization")
            .map { list -> list.map { it.toDomain() } }
            .toObservable()
    }

    override fun getMealsByDate(authorization: String, videoId: Long): Observable<List<VideoStatus>> {
        // Statuses are fetched for the one video id and converted the same way as in
        // getMealsForDiet.
        return apiData.getVideoStatusesByVideo("Bearer $authorization", videoId)
            .map { list -> list.map { it.toDomain() } }
            .toObservable()
    }

    override fun countMeals(): Single<Int> {
        return sharedPreferencesData.getVersion()
    }

    override fun queryMeals(
        authorization: String,
        albumId: Long,
        videoOrderId: Int,
        position: Int,
        isIntro: Boolean
    ): Observable<VideoStatus> {
        // All five arguments go to createVideoStatus unchanged except the token, which gets the
        // Bearer prefix; the created status is emitted once.
        return apiData.createVideoStatus("Bearer $authorization", albumId, videoOrderId, position, isIntro)
            .map { it.toDomain() }
            .toObservable()
    }

    override fun insertMeal(trainingSummary: TrainingSummary): Completable {
        // The summary is converted to its data form before being stored through saveUser.
        return sharedPreferencesData.saveUser(trainingSummary.toData())
    }
}
