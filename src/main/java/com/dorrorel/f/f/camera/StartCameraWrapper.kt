/*
 * Adapts a Completable-to-Completable function into a CompletableTransformer, and apply only
 * delegates to it.
 */
package com.dorrorel.f.f.camera

import io.reactivex.Completable
import io.reactivex.CompletableTransformer

internal class StartCameraWrapper(private val function: (Completable) -> Completable) :
    CompletableTransformer {

    override fun apply(upstream: Completable) = function(upstream)
}
