/*
 * Adapts a function over Single<MyProfile> into a SingleTransformer, so that it can be applied
 * with compose.
 */
package com.dorrorel.f.f.restore2

import com.dorrorel.model.MyProfile
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class KeysSingleAdapter(private val function: (Single<MyProfile>) -> SingleSource<MyProfile>) : SingleTransformer<MyProfile, MyProfile> {
    override fun apply(upstream: Single<MyProfile>): SingleSource<MyProfile> {
        return function(upstream)
    }
}
