/*
 * Base helper that subscribes a Single on io and hands its success value or error to Android's
 * main thread through observeOn.
 */
package com.dorrorel.scheduling

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class SchedulingSingle<R> {

    fun runAsyncReturnOnMain(single: Single<R>): Single<R> {
        return single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
