/*
 * Gives callers a Completable that only signals completion once a caller-chosen delay has passed.
 */
package com.dorrorel.f.f.profile

import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * Use case which completes after a delay
 */
class CompleteAfterUseCase : SchedulingCompletable() {

    /**
     * Completable.delay times on RxJava's computation scheduler by default, before
     * runAsyncReturnOnMain is applied.
     */
    fun completeAfter(delay: Long, timeUnit: TimeUnit): Completable = Completable.complete()
        .delay(delay, timeUnit)
        .compose(this::runAsyncReturnOnMain)
}
