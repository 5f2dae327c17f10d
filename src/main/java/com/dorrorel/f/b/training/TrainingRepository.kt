/*
 * Declares training operations. Local flags and cache resets are exposed as Single and
 * Completable. Token-based server calls fetch, create and delete a training alert, read the
 * community status and load the training calendar. Fetching and creation emit through Observable,
 * while status and calendar use Single.
 */
package com.dorrorel.f.b.training

import com.dorrorel.model.TrainingAlert
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TrainingRepository {
    fun observeTrainingEnabled(): Single<Boolean>
    fun clearTrainingCache(): Completable
    fun resetTrainingCache(): Completable
    fun deleteTraining(authorization: String, trainingAlert: TrainingAlert): Completable
    fun createTraining(authorization: String, trainingAlert: TrainingAlert): Observable<TrainingAlert>
    fun getMyTraining(authorization: String): Observable<TrainingAlert>
    fun checkIfDorrorelCommunityMember(authorization: String): Single<CurrentDorrorelStatus>
    fun getTrainingCalendar(authorization: String): Single<List<TrainingSummaryCalendarItem>>
}
