/*
 * Adapts a plain function over a Single into a SingleTransformer so that it can be passed to
 * compose.
 */
package com.dorrorel.f.f.live

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class ReturnOnMainTransformer<T>(private val function: (upstream: Single<T>) -> SingleSource<T>) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return function(upstream)
    }
}
