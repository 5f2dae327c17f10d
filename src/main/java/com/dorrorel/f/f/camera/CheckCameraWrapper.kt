/*
 * Adapts a Boolean Single function into a SingleTransformer for compose, and apply only delegates
 * to it.
 */
package com.dorrorel.f.f.camera

import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class CheckCameraWrapper(private val function: (Single<Boolean>) -> Single<Boolean>) :
        SingleTransformer<Boolean, Boolean> {

    override fun apply(upstream: Single<Boolean>) = function(upstream)
}
