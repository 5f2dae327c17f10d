/*
 * Turns a BmrData Single function into a SingleTransformer so compose can use it, and apply only
 * forwards to it.
 */
package com.dorrorel.usecase.bmr

import com.dorrorel.model.BmrData
import io.reactivex.Single
import io.reactivex.SingleTransformer

internal class BmrRestoreWrapper(private val function: (Single<BmrData>) -> Single<BmrData>) :
        SingleTransformer<BmrData, BmrData> {

    override fun apply(upstream: Single<BmrData>) = function(upstream)
}
