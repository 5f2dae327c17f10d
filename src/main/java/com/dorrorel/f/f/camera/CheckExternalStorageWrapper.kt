/*
 * Adapts a Boolean Single function into a SingleTransformer so compose can use it, and apply does
 * nothing beyond calling it.
 */
package com.dorrorel.f.f.camera

import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class CheckExternalStorageWrapper(private val function: (Single<Boolean>) -> Single<Boolean>) :
        SingleTransformer<Boolean, Boolean> {

    override fun apply(upstream: Single<Boolean>) = function(upstream)
}
