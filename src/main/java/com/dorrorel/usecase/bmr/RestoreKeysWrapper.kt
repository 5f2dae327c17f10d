/*
 * Adapts a Completable function into a CompletableTransformer so compose can apply it, and apply
 * only delegates.
 */
package com.dorrorel.usecase.bmr

import io.reactivex.Completable
import io.reactivex.CompletableTransformer

internal class RestoreKeysWrapper(private val function: (Completable) -> Completable) :
        CompletableTransformer {

    override fun apply(upstream: Completable) = function(upstream)
}
