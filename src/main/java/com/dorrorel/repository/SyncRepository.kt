/*
 * Write-only contract for sync data: each call stores one kind of content under a language code
 * and signals completion or error. Local statuses use the data-layer LocalVideoStatus type.
 */
package com.dorrorel.repository

import com.dorrorel.data.model.LocalVideoStatus
import com.dorrorel.model.Feed
import com.dorrorel.model.HydrationAlert
import io.reactivex.Completable

interface SyncRepository {
    fun saveHydrationAlert(languageCode: String,
                           hydrationAlert: HydrationAlert): Completable
    fun saveLocalStatusMap(languageCode: String,
                           localStatuses: Map<Int, List<LocalVideoStatus>>): Completable
    fun saveEntries(languageCode: String, entries: List<Feed>): Completable
}
