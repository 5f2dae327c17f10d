/*
 * Turns a function that maps a Completable to a CompletableSource into a transformer that can be
 * passed to a compose call on a Completable.
 */
package com.dorrorel.diet.remote

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/**
 * Wraps a function as a [io.reactivex.CompletableTransformer].
 */
internal class MarkCartItemAsBoughtAdapter(private val function: (Completable) -> CompletableSource)
    : CompletableTransformer {

    /**
     * Returns exactly what the stored function returns and adds no operators of its own.
     */
    override fun apply(upstream: Completable) = function(upstream)
}
