/*
 * Adapts a BmrData Single function into a SingleTransformer for compose, and apply only calls that
 * function on the upstream.
 */
package com.dorrorel.usecase.bmr

import com.dorrorel.model.BmrData
import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class BmrStoreWrapper(private val function: (Single<BmrData>) -> Single<BmrData>) :
        SingleTransformer<BmrData, BmrData> {

    override fun apply(upstream: Single<BmrData>) = function(upstream)
}
