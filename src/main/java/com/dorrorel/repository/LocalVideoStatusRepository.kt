/*
 * Reads stored local video statuses grouped by integer key and saves one status at an index.
 */
package com.dorrorel.repository

import com.dorrorel.model.LocalVideoStatus
import io.reactivex.Completable
import io.reactivex.Single

interface LocalVideoStatusRepository {
    fun getLocalVideoStatuses(): Single<Map<Int, List<LocalVideoStatus>>>
    fun saveSelection(localVideoStatus: LocalVideoStatus, index: Int): Completable
}
