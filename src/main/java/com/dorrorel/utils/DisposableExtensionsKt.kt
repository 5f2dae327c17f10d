/*
 * Lets a subscription add itself to a CompositeDisposable for later disposal.
 */
package com.dorrorel.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposeOn(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
