/*
 * Wraps a function from Completable to Completable as an RxJava CompletableTransformer, so that
 * the function can be passed to compose.
 */
package com.dorrorel.f.f.albums

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class CompletableMapper(private val dataSource: (Completable) -> Completable) :
    CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return dataSource(upstream)
    }
}
