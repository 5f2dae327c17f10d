/*
 * Adapts a plain function over a Single into a SingleTransformer so that it can be passed to
 * compose.
 */
package com.dorrorel.f.f.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class SingleReturnOnMainTransformer<T>(private val function: (upstream: Single<T>) -> SingleSource<T>) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return function(upstream)
    }
}
