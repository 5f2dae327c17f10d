/*
 * Holds a feed repository and a token repository on top of the Completable scheduling base, and
 * adds no methods of its own.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class FeedKeysUseCase(
        private val feedDataSource: FeedRepository,
        private val keysDataSource: TokenRepository) :
        SchedulingCompletable() {

}
