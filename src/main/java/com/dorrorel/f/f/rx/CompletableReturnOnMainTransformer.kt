/*
 * Adapts a plain function over a Completable into a CompletableTransformer so that a chain can
 * pass it to compose.
 */
package com.dorrorel.f.f.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class CompletableReturnOnMainTransformer(private val function: (upstream: Completable) -> CompletableSource) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        return function(upstream)
    }
}
