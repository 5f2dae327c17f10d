/*
 * Sends the locally stored video statuses, converted to data models, to the sync repository with
 * an API token. Unlike the other sync sources, nothing runs until the returned Completable is
 * subscribed.
 */
package com.dorrorel.f.f.rx

import com.dorrorel.mapper.toData
import com.dorrorel.model.LocalVideoStatus
import com.dorrorel.repository.LocalVideoStatusRepository
import com.dorrorel.repository.SyncRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import io.reactivex.functions.Function

class LocalVideoStatusSyncSource(
        private val keysDataSource: TokenRepository,
        private val mergeDataDataSource: SyncRepository,
        private val localVideoStatusDataSource: LocalVideoStatusRepository
) : SchedulingCompletable() {

    /**
     * firstOrError errors if the status source completes without emitting. The token is requested
     * only after the map has been converted.
     */
    fun syncLocalVideoStatuses(): Completable {
        // Takes the first emitted map and converts it to data models before any network call
        // is made.
        return localVideoStatusDataSource.getLocalVideoStatuses().map(VideoStatusMapper).toObservable().firstOrError()
                .flatMapCompletable { localVideoStatuses ->
                    keysDataSource.getApiToken()
                            .flatMapCompletable {
                                // Completion of this save completes the whole chain.
                                mergeDataDataSource.saveLocalStatusMap(it, localVideoStatuses)
                            }
                }
                .compose(CompletableReturnOnMainTransformer(::runAsyncReturnOnMain))
    }

    /**
     * mapValues keeps every key and converts each list element with toData. For example, {3: [a,
     * b]} becomes {3: [a.toData(), b.toData()]}, and an empty map stays empty.
     */
    private object VideoStatusMapper : Function<Map<Int, List<LocalVideoStatus>>, Map<Int, List<com.dorrorel.data.model.LocalVideoStatus>>> {
        override fun apply(statuses: Map<Int, List<LocalVideoStatus>>) = mapToVideoModels(statuses)

        private fun mapToVideoModels(statuses: Map<Int, List<LocalVideoStatus>>): Map<Int, List<com.dorrorel.data.model.LocalVideoStatus>> {
            return statuses.mapValues { it.value.map { it.toData() } }
        }
    }
}
