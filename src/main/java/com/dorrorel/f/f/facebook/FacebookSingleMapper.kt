/*
 * Has the same shape as FacebookSingleAdapter: input and output share the type T, so
 * FacebookProfileFetcher keeps its FacebookUser type.
 */
package com.dorrorel.f.f.facebook

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Wraps a function as a [io.reactivex.SingleTransformer].
 */
internal class FacebookSingleMapper<T>(private val function: (Single<T>) -> SingleSource<T>)
    : SingleTransformer<T, T> {

    /**
     * Returns exactly what the stored function returns and adds no operators of its own.
     */
    override fun apply(upstream: Single<T>) = function(upstream)
}
