/*
 * Stores and reads local video statuses in the preferences store, converting between domain and
 * data models at this boundary.
 */
package com.dorrorel.repository

import com.dorrorel.model.LocalVideoStatus
import com.dorrorel.mapper.toData
import com.dorrorel.mapper.toDomain
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable
import io.reactivex.Single

internal class LocalVideoStatusRepositoryImpl(
    private val sharedPreferencesData: PreferencesData
) : LocalVideoStatusRepository {

    override fun saveSelection(localVideoStatus: LocalVideoStatus, index: Int): Completable {
        return sharedPreferencesData.saveSelection(localVideoStatus.toData(), index)
    }

    override fun getLocalVideoStatuses(): Single<Map<Int, List<LocalVideoStatus>>> {
        // Keys stay as they are and each list is converted element by element, so {2: [a, b]}
        // becomes {2: [a', b']} and an empty map stays empty.
        return sharedPreferencesData.getMealsByDay()
            .map { data -> data.mapValues { entry -> entry.value.map { it.toDomain() } } }
    }

}
