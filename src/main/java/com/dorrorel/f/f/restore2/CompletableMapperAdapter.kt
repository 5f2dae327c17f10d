/*
 * Lets a lambda from Completable to CompletableSource serve as a CompletableTransformer by handing
 * apply straight to it.
 */
package com.dorrorel.f.f.restore2

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class CompletableMapperAdapter(private val function: (Completable) -> CompletableSource) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return function(upstream)
    }

}
