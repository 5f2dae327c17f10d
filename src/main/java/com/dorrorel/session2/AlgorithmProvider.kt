/*
 * Defers PathDataReader.readPathString until subscription via fromCallable, so its exceptions
 * arrive as onError, then composes the Single with runAsyncReturnOnMain.
 */
package com.dorrorel.session2

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.vector.PathDataReader
import io.reactivex.Single

class AlgorithmProvider(private val findSecretLogic: PathDataReader) : SchedulingSingle<String>() {
    fun loadAlgorithm() = Single.fromCallable(findSecretLogic::readPathString).compose(this::runAsyncReturnOnMain)
}
