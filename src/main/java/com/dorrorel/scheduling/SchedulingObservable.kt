/*
 * Base helper that subscribes an Observable on io and delivers every item, error and completion
 * downstream of observeOn on Android's main thread.
 */
package com.dorrorel.scheduling

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class SchedulingObservable<R> {

    fun runAsyncReturnOnMain(observable: Observable<R>): Observable<R> {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
