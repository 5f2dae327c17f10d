/*
 * Base helper that subscribes a Flowable on io and moves delivery of items, errors and completion
 * to the main thread, where observeOn buffers items between threads.
 */
package com.dorrorel.scheduling

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class SchedulingFlowable<R> {

    fun runAsyncReturnOnMain(flowable: Flowable<R>): Flowable<R> {
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
