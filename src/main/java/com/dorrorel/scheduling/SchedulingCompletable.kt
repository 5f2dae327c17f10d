/*
 * Base for use cases that offers one helper: it subscribes a Completable on the io scheduler and
 * delivers completion or error on Android's main thread.
 */
package com.dorrorel.scheduling

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class SchedulingCompletable {

    fun runAsyncReturnOnMain(completable: Completable): Completable {
        return completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
