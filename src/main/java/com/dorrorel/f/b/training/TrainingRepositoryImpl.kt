/*
 * Implements TrainingRepository by splitting work between PreferencesData, for local flags and
 * cache clearing, and ApiService, for server calls that each carry a Bearer header built from the
 * given token. Outgoing alerts are converted to ApiTrainingAlertDTO and serialized by Moshi into a
 * JSON request body. Responses are mapped back to domain types through private mapper objects.
 * Single API results are converted to Observable wherever the interface expects one.
 */
package com.dorrorel.f.b.training

import com.dorrorel.data.model.ApiTrainingAlertDTO
import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.data.model.NotificationType
import com.dorrorel.data.model.TrainingSummaryCalendarItemDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.mapper.TrainingSummaryMapper.toDomain
import com.dorrorel.mapper.toApiTrainingAlertDTO
import com.dorrorel.mapper.toDomain
import com.dorrorel.mapper.toTrainingAlert
import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.model.TrainingAlert
import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class TrainingRepositoryImpl(
    private val sharedPreferencesData: PreferencesData,
    private val moshi: Moshi,
    private val apiData: ApiService,
    // accepted but not kept by this repository
    actionSubject: PublishSubject<NotificationType>
) : TrainingRepository {

    private object DorrorelStatusMapper: Function<CurrentDorrorelStatusDTO, CurrentDorrorelStatus> {
        override fun apply(status: CurrentDorrorelStatusDTO): CurrentDorrorelStatus =
            status.toDomain()
    }

    /**
     * A plain object rather than a Function because it maps a whole list, converting each DTO in
     * order; an empty list yields an empty list.
     */
    private object TrainingCalendarMapper {
        fun toDomainList(list: List<TrainingSummaryCalendarItemDTO>): List<TrainingSummaryCalendarItem> = list.map {
            it.toDomain()
        }
    }

    private object TrainingAlertMapper: Function<ApiTrainingAlertDTO, TrainingAlert> {
        override fun apply(trainingAlert: ApiTrainingAlertDTO): TrainingAlert =
            trainingAlert.toTrainingAlert()
    }

    private object CreatedTrainingAlertMapper: Function<ApiTrainingAlertDTO, TrainingAlert> {
        override fun apply(trainingAlert: ApiTrainingAlertDTO): TrainingAlert =
            trainingAlert.toTrainingAlert()
    }

    /**
     * Reports the stored authorization flag as the enabled state.
     */
    override fun observeTrainingEnabled(): Single<Boolean> {
        return sharedPreferencesData.isAuthorized()
    }

    override fun clearTrainingCache(): Completable {
        return sharedPreferencesData.clearVimeoCache()
    }

    /**
     * Clears the stored tokens, whereas clearTrainingCache clears the video cache.
     */
    override fun resetTrainingCache(): Completable {
        return sharedPreferencesData.clearTokens()
    }

    override fun getMyTraining(authorization: String): Observable<TrainingAlert> {
        return apiData.getMyTraining("Bearer $authorization")
            .map(TrainingAlertMapper)
            .toObservable()
    }

    override fun checkIfDorrorelCommunityMember(authorization: String): Single<CurrentDorrorelStatus> {
        return apiData.getCurrentTrainingStage("Bearer $authorization")
            .map(DorrorelStatusMapper)
    }

    override fun deleteTraining(authorization: String, trainingAlert: TrainingAlert): Completable {
        // The adapter is built on each call, and the body is sent with media type
        // application/json.
        val jsonAdapter = moshi.adapter<ApiTrainingAlertDTO>(ApiTrainingAlertDTO::class.java)
        val json = jsonAdapter.toJson(trainingAlert.toApiTrainingAlertDTO())
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), json)

        // Sends the serialized alert as an update to its id; the resulting Completable carries no
        // payload.
        return apiData.updateTraining(trainingAlert.id, "Bearer $authorization", requestBody)
    }

    override fun createTraining(authorization: String, trainingAlert: TrainingAlert): Observable<TrainingAlert> {
        val jsonAdapter = moshi.adapter<ApiTrainingAlertDTO>(ApiTrainingAlertDTO::class.java)
        val json = jsonAdapter.toJson(trainingAlert.toApiTrainingAlertDTO())
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), json)

        // Unlike deletion, the server reply is decoded into a TrainingAlert and emitted once.
        return apiData.createTraining("Bearer $authorization", requestBody)
            .map(CreatedTrainingAlertMapper)
            .toObservable()
    }

    override fun getTrainingCalendar(authorization: String): Single<List<TrainingSummaryCalendarItem>> {
        // The whole week list is converted in one map step, so an empty response gives an empty
        // list.
        return apiData.getTrainingWeek("Bearer $authorization")
            .map(TrainingCalendarMapper::toDomainList)
    }
}
